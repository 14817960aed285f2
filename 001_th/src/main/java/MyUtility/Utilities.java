/*
 * Helper for standalone runs that opens and caches a single Sybase JDBC connection built from
 * system properties. It also converts objects to JSON on disk and on the console, and formats or
 * parses yyyyMMdd date strings. getConn must come before any database use and closeConn ends it; a
 * getConn after closeConn opens a fresh connection.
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
	 * Host, user and password come from the cldb.host, cldb.user and cldb.password system
	 * properties; host and user fall back to defaults, and the password falls back to null.
	 */
	private final String hostname = System.getProperty("cldb.host", "192.168.43.208");
	private final String port = "5003";
	private final String dbName = "CLDB";
	private final String user = System.getProperty("cldb.user", "sa");
	private final String pwd = System.getProperty("cldb.password");
	Connection conn = null;
	Statement stmt = null;
	SybDriver sybDriver = null;
	
	/**
	 * JSON write failures are printed and swallowed, so callers see no exception for them.
	 */
	public void obj2string(Object obj) throws Exception{
		ObjectMapper mapper =new ObjectMapper();
		try {
			//Object to JSON file
			mapper.writeValue(new File("D:\\obj.json"), obj);
			//Object to String
			String jsonInString = mapper.writeValueAsString(obj);
			jsonInString = mapper.writerWithDefaultPrettyPrinter().writeValueAsString(obj);
			System.out.println(jsonInString);
		} 
		catch (JsonGenerationException e) {				
			e.printStackTrace();
		} 
		catch (JsonMappingException e) {			
			e.printStackTrace();
		} 
		catch (IOException e) {
			e.printStackTrace();			
		}
	}
	
    public static String date2string_FMT_yyyyMMdd (Date objDate)throws Exception{
	    String DATE_FORMAT = "yyyyMMdd";
	    // A new formatter is created on each call, so no SimpleDateFormat is shared between
	    // callers or threads.
	    SimpleDateFormat sDateFormat = new SimpleDateFormat(DATE_FORMAT,Locale.ENGLISH);
	    return sDateFormat.format(objDate);
     }
    
    public static Date string2date_FMT_yyyyMMdd (String strDate)throws Exception{
    	  String DATE_FORMAT = "yyyyMMdd";
  	    SimpleDateFormat sDateFormat = new SimpleDateFormat(DATE_FORMAT,Locale.ENGLISH);
  	    return  sDateFormat.parse(strDate);
    }

    
    public Connection getConn()throws Exception{
    	// Returns the cached connection, so repeated calls share one session until closeConn.
    	if (conn != null) {
			return conn;
		}
    	sybDriver = (SybDriver) Class.forName("com.sybase.jdbc4.jdbc.SybDriver").newInstance();
    	System.out.println("Driver loaded");
    	// The URL has the form jdbc:sybase:Tds:host:port/database.
    	conn = DriverManager.getConnection("jdbc:sybase:Tds:" +
					  hostname + ":" + 
					  port + "/" +
					  dbName,
					  user,
					  pwd);	
		
		return conn;
    }
    public void closeConn() throws Exception {
    	if(conn != null){
    		conn.close(); 
    		// Resetting the field to null lets the next getConn open a new connection instead of
    		// returning a closed one.
    		conn = null;
    	}
    }
}
