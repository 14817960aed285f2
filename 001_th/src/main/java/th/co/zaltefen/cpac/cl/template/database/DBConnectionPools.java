package th.co.zaltefen.cpac.cl.template.database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.List;

public class DBConnectionPools {

	private String url;
	private String user;
	private String password;
	private List<Connection> listConnection = new ArrayList<Connection>();

	public DBConnectionPools(String driver, String url, String user, String password) throws Exception {
		Class.forName(driver);
		this.url = url;
		this.user = user;
		this.password = password;
	}

	/**
	 * open a connection, kept until close()
	 */
	public Connection getConnection() throws Exception {
		Connection conn = DriverManager.getConnection(url, user, password);
		listConnection.add(conn);
		return conn;
	}

	/**
	 * close every connection handed out
	 */
	public void close() {
		for (Connection conn : listConnection) {
			try {
				conn.close();
			} catch (Exception ex) {
				// already closed or lost, nothing left to release
			}
		}
		listConnection.clear();
	}
}
