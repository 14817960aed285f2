/*
 * Keeps one process-wide Properties set of cache settings that all callers share through static
 * methods. It is filled either from a location string that starts with classpath: or file:, or
 * from a ready Properties object, and is read through getValue. One of the init methods must run
 * before any getter, because props starts null. A location with neither prefix, or a null
 * location, loads nothing.
 */
package th.co.zaltefen.cpac.common.cache;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class CacheConfiguration {
    public static final String DEFAULT_PROPERTIES_FILE = "jdg.properties";
    private static final String CLASS_PATH_INPUT = "classpath:";
    private static final String FILE_PATH_INPUT = "file:";
    private static final String EMPTY_STRING = "";
    private static Properties props = null;

    public static void initCacheConfiguration(String configurationFile) {

        try {

            if (configurationFile != null) {
                if (configurationFile.startsWith(CLASS_PATH_INPUT)) {
                    // Every occurrence of the prefix is removed, so classpath:jdg.properties
                    // becomes jdg.properties and then /jdg.properties, which is looked up from the
                    // classpath root.
                    String conf = configurationFile.replace(CLASS_PATH_INPUT, EMPTY_STRING);
                    load(CacheConfiguration.class.getResourceAsStream(conf.startsWith("/") ? conf : "/" + conf));
                } else if (configurationFile.startsWith(FILE_PATH_INPUT)) {
                    String conf = configurationFile.replace(FILE_PATH_INPUT, EMPTY_STRING);
                    InputStream in = new FileInputStream(conf);
                    load(in);
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static void load(InputStream in) throws IOException{
        // The set is created only once, so repeated loads merge into it and later keys overwrite
        // earlier ones.
        if (props == null) {
            props = new Properties();
        }

        try {
            props.load(in);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            // The stream is closed even when loading fails.
            if (in != null) {
                in.close();
            }
        }
    }

    public static void initCacheConfiguration(Properties properties) {
        // Replaces any values loaded before instead of merging with them.
        props = properties;
    }

    public static String getValue(String key) {
        return props.getProperty(key);
    }

    public static String getValue(String key, String defaultValue) {
        return props.getProperty(key, defaultValue);
    }

    public static Properties getProperties() {
        return props;
    }

}
