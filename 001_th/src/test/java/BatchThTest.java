/*
 * Checks BatchTh job creation and assignment. setUp gives agent 1 (priority 2) criteria 10 and
 * agent 2 (priority 1) criteria 22, plus residential action 1 with three treatments: B1 and B2 of
 * C1 under action criteria 11, and B3 of C2 under 12. Tests add actions or limits, run main with
 * action ids, and read CL_JOB, CL_ASSIGN and CL_AGENT_ACCUM.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class BatchThTest {

	private Connection conn;

	@BeforeEach
	public void setUp() throws Exception {
		conn = StandIn.open();
		StandIn.agent(conn, 1, 1, 2, 10, 100000);
		StandIn.agent(conn, 2, 1, 1, 10, 100000);
		StandIn.sql(conn, "INSERT INTO CL_AGENT_CRITERIA VALUES (1, 1, 10, 1, '2020-01-01', NULL), (2, 1, 22, 1, '2020-01-01', NULL)");
		// residential action 1: criteria 10 at CA level, 22 at BA level
		StandIn.action(conn, 1, 2, 2, 1, 11, 10, 1, 0);
		StandIn.sql(conn, "INSERT INTO CL_ACTION_CRITERIA (ACTION_CRITERIA_ID, ACTION_ID, CRITERIA_ID, CRITERIA_LEVEL, ASSIGN_TYPE, ASSIGN_MODE, "
				+ "SMS_GPB_MODE, DEBT_TYPE_ID, EFFECT_START_DATE) VALUES (12, 1, 22, 3, 1, 1, 2, 1, '2020-01-01')");
		StandIn.treatment(conn, 101, 1, 11, "C1", "B1", 1000);
		StandIn.treatment(conn, 102, 1, 11, "C1", "B2", 500);
		StandIn.treatment(conn, 103, 1, 12, "C2", "B3", 2000);
	}

	@AfterEach
	public void tearDown() throws Exception {
		conn.close();
	}

	@Test
	public void createsAndAssignsJobs() throws Exception {
		// corporate action 3: the CA's collection agent takes its PreSD job
		StandIn.action(conn, 3, 2, 1, 1, 14, 10, 3, 0);
		StandIn.treatment(conn, 105, 3, 14, "C5", "B5", 900);
		StandIn.sql(conn, "INSERT INTO CL_AGENT_CA VALUES ('C5', 2, 1, '2020-01-01', NULL)");

		// Each id becomes a BigDecimal in listActionId before business runs.
		BatchTh.main(new String[] { "1", "3" });

		// CA level: one job for the CA, its BAs' debt summed and counted
		assertEquals("1|2|1500.00|1|1|91|92", StandIn.value(conn, "SELECT CONCAT(JOB_ASSIGN_CA, '|', JOB_ASSIGN_BA, '|', JOB_ASSIGN_AMT, '|', "
				+ "JOB_STATUS, '|', JOB_AGENT_ID, '|', JOB_MANAGER_ID, '|', JOB_SUPERVISOR_ID) FROM CL_JOB WHERE CA_NO = 'C1' AND BA_NO IS NULL"));
		// Besides 1000 + 500 = 1500, the job's manager 91 and supervisor 92 are team 1's, from the
		// CL_TEAM row that StandIn.open inserts. Both C1 treatments, 101 and 102, are linked to
		// that one job.
		assertEquals("2", StandIn.value(conn, "SELECT COUNT(*) FROM CL_JOB_TREATMENT T, CL_JOB J WHERE T.JOB_ID = J.JOB_ID AND J.CA_NO = 'C1'"));
		// B3 goes to agent 2, the only agent holding criteria 22.
		assertEquals("2|1", StandIn.value(conn, "SELECT CONCAT(JOB_AGENT_ID, '|', JOB_STATUS) FROM CL_JOB WHERE BA_NO = 'B3'"));
		// B5 goes to agent 2 through its CL_AGENT_CA row for C5.
		assertEquals("2|1", StandIn.value(conn, "SELECT CONCAT(JOB_AGENT_ID, '|', JOB_STATUS) FROM CL_JOB WHERE BA_NO = 'B5'"));
		// Three assigns: C1's CA job, B3 and B5.
		assertEquals("3", StandIn.value(conn, "SELECT COUNT(*) FROM CL_ASSIGN"));
		assertEquals("3", StandIn.value(conn, "SELECT COUNT(*) FROM CL_ASSIGN_JOB"));
		// Agent 1 accumulates 1 job, 1 CA, the 2 BAs of C1 and their 1500.
		assertEquals("1|1|2|1500.00", StandIn.value(conn, "SELECT CONCAT(ACCUM_ASSIGN_JOB, '|', ACCUM_ASSIGN_CA, '|', ACCUM_ASSIGN_BA, '|', ACCUM_ASSIGN_AMT) "
				+ "FROM CL_AGENT_ACCUM WHERE AGENT_ID = 1"));
	}

	@Test
	public void remainingLimitStopsAssignment() throws Exception {
		// With 1000 already accumulated against a 2000 limit, C1's 1500 would make 2500, so its
		// job stays at status 0 while B3 still goes out.
		StandIn.sql(conn, "UPDATE CL_AGENT SET MAX_PRESD_AMT = 2000 WHERE AGENT_ID = 1",
				"INSERT INTO CL_AGENT_ACCUM (AGENT_ID, ACCUM_ASSIGN_JOB, ACCUM_ASSIGN_CA, ACCUM_ASSIGN_BA, ACCUM_ASSIGN_AMT) VALUES (1, 1, 0, 1, 1000)");

		BatchTh.main(new String[] { "1" });

		assertEquals("0", StandIn.value(conn, "SELECT JOB_STATUS FROM CL_JOB WHERE CA_NO = 'C1'"));
		assertEquals("1", StandIn.value(conn, "SELECT JOB_STATUS FROM CL_JOB WHERE BA_NO = 'B3'"));
		// Only rows are counted, so this shows that no second accum row was added, not that the
		// inserted one is unchanged.
		assertEquals("1", StandIn.value(conn, "SELECT COUNT(*) FROM CL_AGENT_ACCUM WHERE AGENT_ID = 1"));
	}

	@Test
	public void corporatePostSdWithoutCaAgentGoesToSalesAgent() throws Exception {
		// Action 3 has type 3 and C5 has no CL_AGENT_CA row, so B5 reaches agent 2 through sales
		// 7, which CL_CSO_SALES_ACCOUNT links to C5.
		StandIn.action(conn, 3, 2, 1, 3, 14, 10, 3, 0);
		StandIn.treatment(conn, 105, 3, 14, "C5", "B5", 900);
		StandIn.sql(conn, "INSERT INTO CL_AGENT_SALES VALUES (2, 7, '2020-01-01', NULL)",
				"INSERT INTO CL_CSO_SALES_ACCOUNT VALUES (7, 'C5', 'A', '2020-01-01', NULL)");

		BatchTh.main(new String[] { "3" });

		assertEquals("2|1", StandIn.value(conn, "SELECT CONCAT(JOB_AGENT_ID, '|', JOB_STATUS) FROM CL_JOB WHERE BA_NO = 'B5'"));
	}

	@Test
	public void nonNumericActionIdWritesNothing() throws Exception {
		// "1x" fails new BigDecimal in execute before business runs, and the exception is caught
		// and logged, so no CL_JOB row is written.
		BatchTh.main(new String[] { "1x" });

		assertEquals("0", StandIn.value(conn, "SELECT COUNT(*) FROM CL_JOB"));
	}

	@Test
	public void failedStepIsNoSuccess() {
		System.setProperty("cpac.database.properties", "target/missing.properties");

		// The missing properties path makes business return false; the next setUp sets the
		// property again.
		assertFalse(new BatchTh(new String[0]).business());
	}
}
