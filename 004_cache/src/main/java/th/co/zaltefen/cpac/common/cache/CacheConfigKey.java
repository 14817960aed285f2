/*
 * Holds the property key names used to look up cache settings.
 */
package th.co.zaltefen.cpac.common.cache;

public class CacheConfigKey {
	public static final String JDG_SERVER = "cpac.config.jdg.server";
	public static final String JDG_CONFIG_FILE = "jdg.configurationFile";

}
