/*
 * Stand-in for the jConnect driver com.sybase.jdbc4.jdbc.SybDriver and the Sybase ASE server it
 * talks to. It takes jdbc:sybase:Tds:HOST:PORT/DATABASE with any user and password and opens,
 * without any network connection, the H2 database DATABASE (MSSQLServer mode, default schema DBO)
 * in the folder named by the system property standin.db.dir (default: the working directory).
 * A new database gets the project's schema (classpath resource cldb-schema.sql) and the server's
 * functions (ase.ServerFunctions). The T-SQL that H2 lacks is handed on as ASE runs it:
 * "SELECT ... INTO #NAME FROM ... SELECT ... FROM #NAME" in one prepared statement, and #NAME as a
 * temporary table of the connection, resolved when a statement runs, not when it is prepared.
 */
package com.sybase.jdbc4.jdbc;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SybDriver implements com.sybase.jdbcx.SybDriver {

	private static final String URL_PREFIX = "jdbc:sybase:Tds:";
	private static final Pattern SELECT_INTO = Pattern.compile("(?is)\\s*(SELECT\\s.*?)\\s+INTO\\s+(#\\w+)\\s+(FROM\\s.*?)\\s+(SELECT\\s.*)");
	private static final String[] FUNCTIONS = { "CL_F_GET_ASSIGN_AMOUNT FOR 'ase.ServerFunctions.getAssignAmount'",
			"CL_F_GET_COLLECT_AMOUNT FOR 'ase.ServerFunctions.getCollectAmount'",
			"CL_F_GET_PROVINCE_EXP_AMT FOR 'ase.ServerFunctions.getProvinceExpAmt'" };

	static {
		try {
			DriverManager.registerDriver(new SybDriver());
		} catch (SQLException ex) {
			throw new ExceptionInInitializerError(ex);
		}
	}

	public SybDriver() {
	}

	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		String database = url.substring(url.lastIndexOf('/') + 1).split("[?;]")[0];
		File file = new File(System.getProperty("standin.db.dir", "."), database);
		Connection conn = DriverManager.getConnection("jdbc:h2:file:" + file.getAbsolutePath() + ";MODE=MSSQLServer", "sa", "");
		Statement stmt = conn.createStatement();
		try {
			stmt.execute("CREATE SCHEMA IF NOT EXISTS DBO");
			stmt.execute("SET SCHEMA DBO");
			ResultSet rs = stmt.executeQuery("SELECT COUNT(*) FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = 'DBO'");
			rs.next();
			if (rs.getInt(1) == 0) {
				stmt.execute("RUNSCRIPT FROM 'classpath:/cldb-schema.sql'");
				for (String function : FUNCTIONS) {
					stmt.execute("CREATE ALIAS DBO." + function);
				}
			}
			rs.close();
		} finally {
			stmt.close();
		}
		return (Connection) Proxy.newProxyInstance(SybDriver.class.getClassLoader(), new Class<?>[] { Connection.class },
				new ConnectionHandler(conn));
	}

	@Override
	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(URL_PREFIX);
	}

	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	@Override
	public int getMajorVersion() {
		return 4;
	}

	@Override
	public int getMinorVersion() {
		return 0;
	}

	@Override
	public boolean jdbcCompliant() {
		return false;
	}

	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}

	/** #NAME, the connection's temporary table, as the H2 identifier "#NAME" */
	static String quoteTempTables(String sql) {
		return sql.replaceAll("(?<=[\\s,(])#(\\w+)", "\"#$1\"");
	}

	static Object call(Method method, Object target, Object[] args) throws Throwable {
		try {
			return method.invoke(target, args);
		} catch (InvocationTargetException ex) {
			throw ex.getCause();
		}
	}

	/** hands statements that name a #table to StatementHandler, the others straight to H2 */
	static class ConnectionHandler implements InvocationHandler {
		private final Connection conn;

		ConnectionHandler(Connection conn) {
			this.conn = conn;
		}

		@Override
		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			String name = method.getName();
			if (name.equals("createStatement")) {
				return proxy(Statement.class, new StatementHandler(conn, (Statement) call(method, conn, args), null));
			}
			if (name.equals("prepareStatement") && ((String) args[0]).contains("#")) {
				return proxy(PreparedStatement.class, new StatementHandler(conn, null, (String) args[0]));
			}
			return call(method, conn, args);
		}

		private static Object proxy(Class<?> type, InvocationHandler handler) {
			return Proxy.newProxyInstance(SybDriver.class.getClassLoader(), new Class<?>[] { type }, handler);
		}
	}

	/**
	 * A plain statement whose SQL names a #table, or a prepared one that is prepared only when it
	 * runs, with the parameters set before.
	 */
	static class StatementHandler implements InvocationHandler {
		private final Connection conn;
		private final String sql;
		private final Map<Integer, Object[]> parameters = new TreeMap<Integer, Object[]>();
		private Statement stmt;

		StatementHandler(Connection conn, Statement stmt, String sql) {
			this.conn = conn;
			this.stmt = stmt;
			this.sql = sql;
		}

		@Override
		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			String name = method.getName();
			if (sql == null) {
				if (args != null && args.length > 0 && args[0] instanceof String) {
					args[0] = quoteTempTables((String) args[0]);
				}
				return call(method, stmt, args);
			}
			if (name.startsWith("set") && args != null && args.length > 1 && args[0] instanceof Integer) {
				parameters.put((Integer) args[0], new Object[] { method, args });
				return null;
			}
			if (name.equals("clearParameters")) {
				parameters.clear();
				return null;
			}
			if (name.startsWith("execute") && args == null) {
				if (stmt != null) {
					stmt.close();
				}
				Matcher matcher = SELECT_INTO.matcher(sql);
				if (matcher.matches()) {
					PreparedStatement create = prepare("CREATE LOCAL TEMPORARY TABLE " + matcher.group(2) + " AS " + matcher.group(1) + " " + matcher.group(3));
					try {
						create.execute();
					} finally {
						create.close();
					}
					stmt = conn.prepareStatement(quoteTempTables(matcher.group(4)));
				} else {
					stmt = prepare(sql);
				}
				return call(method, stmt, args);
			}
			if (name.equals("close") && stmt == null) {
				return null;
			}
			return call(method, stmt, args);
		}

		private PreparedStatement prepare(String text) throws Throwable {
			PreparedStatement pstmt = conn.prepareStatement(quoteTempTables(text));
			for (Object[] parameter : parameters.values()) {
				call((Method) parameter[0], pstmt, (Object[]) parameter[1]);
			}
			return pstmt;
		}
	}
}
