/*
 * Holds one lazily opened JDBC connection to CLDB on port 5003; the host, user and password come
 * from the system properties cldb.host, cldb.user and cldb.password. Alongside it are static
 * yyyyMMdd date converters and a Jackson JSON dump. Callers share the connection through getConn
 * and release it with closeConn.
 */
package MyUtility;

import com.sybase.jdbcx.SybDriver;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

public class Utilities {

	/**
	 * When a property is unset the default is used; cldb.password has no default, so the password
	 * is null then.
	 */
	private final String hostname = System.getProperty("cldb.host", "db-host.example");
	private final String port = "5003";
	private final String dbName = "CLDB";
	private final String user = System.getProperty("cldb.user", "sa");
	private final String pwd = System.getProperty("cldb.password");
	Connection conn = null;
	Statement stmt = null;
	SybDriver sybDriver = null;
	
	/**
	 * Serializes obj to D:\obj.json and prints an indented copy; Jackson and I/O errors are
	 * printed to stderr, not thrown.
	 */
	public void obj2string(Object obj) throws Exception{
		ObjectMapper mapper = new ObjectMapper();

	    
	    try {

		    // save the object as json to a file
		    mapper.writeValue(new File("D:\\obj.json"), obj);

		    // convert the object to a json string and display it on the console
		    String jsonInString = mapper.writeValueAsString(obj);
	    	jsonInString = mapper.writerWithDefaultPrettyPrinter().writeValueAsString(obj);
	    	System.out.println(jsonInString);

		} catch (JsonGenerationException e) {
		    e.printStackTrace();
		} catch (JsonMappingException e) {
		    e.printStackTrace();
		} catch (IOException e) {
		    e.printStackTrace();
		}
	}
	
	public static String date2string_FMT_yyyyMMdd(Date objDate) throws Exception {
		// A new formatter is built on each call because SimpleDateFormat is not thread-safe.
		SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
		return DATE_FORMAT.format(objDate);
	}
	
	public static Date string2date_FMT_yyyyMMdd(String strDate) throws Exception {
		SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
		// Throws ParseException when the text cannot be parsed in this format.
		return DATE_FORMAT.parse(strDate);
	}
	
	public Connection getConn() throws Exception {

		// The cached connection is returned without checking whether it is still open.
		if (conn != null) {
			return conn;
		}
		// Load the JDBC driver
		sybDriver = (SybDriver) Class.forName("com.sybase.jdbc4.jdbc.SybDriver").newInstance();

		System.out.println("Driver loaded");

		// ==> Create JDBC SybConnection using communication addresses
		conn = DriverManager.getConnection("jdbc:sybase:Tds:" + hostname + ":" + port + "/" + dbName, user, pwd);
		return conn;
	}
	
	public void closeConn() throws Exception {
		if (conn != null) {
			conn.close();
			// Clearing the field lets getConn reconnect later instead of returning a closed
			// connection.
			conn = null;
		}
	}
}
