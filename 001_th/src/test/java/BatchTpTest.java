/*
 * Checks BatchTp assignment between inhouse agent 3 (subtype 1) and outsource agent 4 (subtype 2),
 * both holding criteria 10. Each test adds TP action 2 with its own assign subtype and level, plus
 * treatments of 1000 and 3000, runs main, and reads which agent took each job.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class BatchTpTest {

	private Connection conn;

	@BeforeEach
	public void setUp() throws Exception {
		conn = StandIn.open();
		// agent 3 inhouse, agent 4 outsource
		StandIn.agent(conn, 3, 1, 1, 10, 100000);
		StandIn.agent(conn, 4, 2, 1, 10, 100000);
		StandIn.sql(conn, "INSERT INTO CL_AGENT_CRITERIA VALUES (3, 2, 10, 1, '2020-01-01', NULL), (4, 2, 10, 1, '2020-01-01', NULL)");
	}

	@AfterEach
	public void tearDown() throws Exception {
		conn.close();
	}

	@Test
	public void combinedSendsDebtsUnder1500ToOutsource() throws Exception {
		// Assign subtype 5 at BA level: 1000 is under 1500, so B6 goes to agent 4, and B7's 3000
		// goes to agent 3.
		StandIn.action(conn, 2, 6, 2, 3, 13, 10, 3, 5);
		StandIn.treatment(conn, 106, 2, 13, "C6", "B6", 1000);
		StandIn.treatment(conn, 107, 2, 13, "C7", "B7", 3000);

		BatchTp.main(new String[] { "2" });

		assertEquals("4", StandIn.value(conn, "SELECT JOB_AGENT_ID FROM CL_JOB WHERE BA_NO = 'B6'"));
		assertEquals("3", StandIn.value(conn, "SELECT JOB_AGENT_ID FROM CL_JOB WHERE BA_NO = 'B7'"));
		assertEquals("2", StandIn.value(conn, "SELECT COUNT(*) FROM CL_ASSIGN_JOB A, CL_ASSIGN B WHERE A.ASSIGN_ID = B.ASSIGN_ID AND B.ACTION_CRITERIA_ID = 13"));
		assertEquals("1", StandIn.value(conn, "SELECT SUM(ACCUM_ASSIGN_JOB) FROM CL_AGENT_ACCUM WHERE AGENT_ID = 4"));
	}

	@Test
	public void inhouseOnlyTakesTheLargestCaDebtsWithinLimits() throws Exception {
		StandIn.action(conn, 2, 6, 2, 3, 13, 10, 1, 3);
		// Only agent 3 stays eligible and may take one BA, so with subtype 3 at CA level it gets
		// C7 (3000) over C6 (1000), which stays at status 0.
		StandIn.sql(conn, "DELETE FROM CL_AGENT_CRITERIA WHERE AGENT_ID = 4", "UPDATE CL_AGENT SET MAX_POST_BA = 1 WHERE AGENT_ID = 3");
		StandIn.treatment(conn, 106, 2, 13, "C6", "B6", 1000);
		StandIn.treatment(conn, 107, 2, 13, "C7", "B7", 3000);

		BatchTp.main(new String[] { "2" });

		assertEquals("3|1", StandIn.value(conn, "SELECT CONCAT(JOB_AGENT_ID, '|', JOB_STATUS) FROM CL_JOB WHERE CA_NO = 'C7'"));
		assertEquals("0", StandIn.value(conn, "SELECT JOB_STATUS FROM CL_JOB WHERE CA_NO = 'C6'"));
	}

	@Test
	public void failedStepIsNoSuccess() {
		System.setProperty("cpac.database.properties", "target/missing.properties");

		// Called directly so the false result is seen rather than logged by execute.
		assertFalse(new BatchTp(new String[0]).business());
	}
}
