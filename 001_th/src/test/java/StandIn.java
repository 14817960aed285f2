import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * A new stand-in database CLDB for each test, named by the properties file that the batches read,
 * and the rows that the tests make in it.
 */
class StandIn {

	static Connection open() throws Exception {
		Path dir = Files.createDirectories(Paths.get("target", "standin", String.valueOf(System.nanoTime())));
		Path properties = dir.resolve("database.properties");
		Files.write(properties, "driver=com.sybase.jdbc4.jdbc.SybDriver\nurl=jdbc:sybase:Tds:localhost:5003/CLDB\nuser=sa\n".getBytes());
		System.setProperty("standin.db.dir", dir.toString());
		System.setProperty("cpac.database.properties", properties.toString());
		System.setProperty("cldb.host", "localhost");
		Class.forName("com.sybase.jdbc4.jdbc.SybDriver");
		Connection conn = DriverManager.getConnection("jdbc:sybase:Tds:localhost:5003/CLDB", "sa", "");
		sql(conn, "INSERT INTO CL_TEAM VALUES (1, 91, 92, '2020-01-01', NULL)");
		return conn;
	}

	static void sql(Connection conn, String... statements) throws SQLException {
		try (Statement stmt = conn.createStatement()) {
			for (String statement : statements) {
				stmt.execute(statement);
			}
		}
	}

	static String value(Connection conn, String query) throws SQLException {
		try (Statement stmt = conn.createStatement(); ResultSet rs = stmt.executeQuery(query)) {
			return rs.next() ? rs.getString(1) : null;
		}
	}

	/** an agent of team 1 with the same PreSD and PostSD limits */
	static void agent(Connection conn, int agentId, int subtype, int priority, int maxBa, int maxAmt) throws SQLException {
		sql(conn, "INSERT INTO CL_AGENT VALUES (" + agentId + ", 1, " + subtype + ", " + priority + ", 'Y', 10, " + maxBa + ", " + maxAmt
				+ ", 10, " + maxBa + ", " + maxAmt + ", '2020-01-01', NULL)",
				"INSERT INTO CL_AGENT_TEAM VALUES (" + agentId + ", 1, '2020-01-01', NULL)");
	}

	/** an action (mode 2 TH, 6 TP; owner 1 corporate, 2 residential) with one criteria */
	static void action(Connection conn, int actionId, int mode, int owner, int type, int actionCriteriaId, int criteriaId, int level, int subtype)
			throws SQLException {
		sql(conn, "INSERT INTO CL_ACTION VALUES (" + actionId + ", " + owner + ", " + type + ", " + mode + ", 30, 1)",
				"INSERT INTO CL_ACTION_CRITERIA (ACTION_CRITERIA_ID, ACTION_ID, CRITERIA_ID, CRITERIA_LEVEL, ASSIGN_TYPE, ASSIGN_SUBTYPE, ASSIGN_MODE, "
						+ "SMS_GPB_MODE, DEBT_TYPE_ID, EFFECT_START_DATE) VALUES (" + actionCriteriaId + ", " + actionId + ", " + criteriaId + ", "
						+ level + ", 1, " + subtype + ", 1, 2, 1, '2020-01-01')");
	}

	/** a treatment waiting since yesterday, with the BA and its current debt */
	static void treatment(Connection conn, int treatmentId, int actionId, int actionCriteriaId, String caNo, String baNo, int debt)
			throws SQLException {
		sql(conn, "INSERT INTO CL_TREATMENT VALUES (" + treatmentId + ", " + actionId + ", " + actionCriteriaId + ", '" + caNo + "', '" + baNo
				+ "', DATEADD(DD, -20, GETDATE()), DATEADD(DD, -1, GETDATE()), 2)",
				"INSERT INTO CL_BA_INFO VALUES ('" + baNo + "', '" + caNo + "', 1, 10)",
				"INSERT INTO CL_HIS_BA_ACCOUNT_BALANCE VALUES ('" + baNo + "', " + debt + ", 0, 0, 'Y', DATEADD(DD, -2, GETDATE()))");
	}

	/**
	 * debt type 1 of the mode: its account formulas are 2 (fixed amount), its amount formulas 1 (a
	 * percentage of what was collected), each with a tier up to 50 percent and one above
	 */
	static void debtType(Connection conn, int mode) throws SQLException {
		sql(conn, "INSERT INTO CL_DEBT_TYPE VALUES (1, 2, " + mode + ", 2, 1, 2, 1, 2, 1)", "INSERT INTO CL_FORMULA VALUES (1, 1), (2, 2)",
				"INSERT INTO CL_FORMULA_TIER VALUES (1, 0, 50, 1, 0.5, 0.25, 0.5, 0.25, 0.1), (1, 50.01, 100, 2, 1, 0.5, 1, 0.5, 0.2), "
						+ "(2, 0, 50, 100, 20, 10, 50, 10, 5), (2, 50.01, 100, 200, 40, 20, 100, 20, 10)");
	}

	/** a job of debt type 1 assigned to the agent, with the BA's debt on its assign and unassign dates */
	static void assignedJob(Connection conn, int treatmentId, String baNo, int agentId, int assignDaysAgo, int unassignDaysAgo, int debtAssigned,
			int debtLeft) throws SQLException {
		sql(conn, "INSERT INTO CL_TREATMENT (TREATMENT_ID, BA_NO, ACTION_STATUS) VALUES (" + treatmentId + ", '" + baNo + "', 4)",
				"INSERT INTO CL_JOB (BA_NO, JOB_ASSIGN_AMT, JOB_ASSIGN_DATE, JOB_UNASSIGN_DATE, JOB_AGENT_ID, JOB_TEAM_ID, JOB_MANAGER_ID, "
						+ "JOB_SUPERVISOR_ID, JOB_DEBT_TYPE_ID, JOB_STATUS, COMM_STATUS, INCEN_STATUS) VALUES ('" + baNo + "', " + debtAssigned
						+ ", CAST(DATEADD(DD, -" + assignDaysAgo + ", GETDATE()) AS DATE), CAST(DATEADD(DD, " + (-unassignDaysAgo)
						+ ", GETDATE()) AS DATE), " + agentId + ", 1, 91, 92, 1, 1, 1, 1)",
				"INSERT INTO CL_JOB_TREATMENT (TREATMENT_ID, JOB_ID) SELECT " + treatmentId + ", MAX(JOB_ID) FROM CL_JOB",
				"INSERT INTO CL_HIS_BA_ACCOUNT_BALANCE VALUES ('" + baNo + "', " + debtAssigned + ", 0, 0, 'N', DATEADD(DD, -" + (assignDaysAgo + 5)
						+ ", GETDATE())), ('" + baNo + "', " + debtLeft + ", 0, 0, 'Y', DATEADD(DD, " + (-unassignDaysAgo - 1) + ", GETDATE()))",
				"INSERT INTO CL_BA_INFO VALUES ('" + baNo + "', NULL, 1, 10)");
	}
}
