/*
 * Checks BatchCommTh end to end on the CLDB that StandIn.open gives each test. setUp adds debt
 * type 1 for mode 2 with its formula tiers. Each test seeds agents and assigned jobs, runs main,
 * and reads the CL_PERFORM, CL_PERFORM_JOB, CL_AGENT_PERFORM and CL_JOB rows back as "|"-joined
 * strings.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class BatchCommThTest {

	private static final String AGENT_PERFORM = "SELECT CONCAT(TOTAL_ASSIGN_ACC, '|', TOTAL_ASSIGN_AMT, '|', TOTAL_COLLECT_ACC, '|', TOTAL_COLLECT_AMT, '|', "
			+ "PERFORM_PCT_ACC, '|', PERFORM_PCT_AMT, '|', COMM_AGT_ACC, '|', COMM_SUP_ACC, '|', COMM_AGT_AMT, '|', COMM_MGR_AMT, '|', "
			+ "INCEN_AGT_ACC, '|', INCEN_MGR_ACC, '|', INCEN_AGT_AMT, '|', INCEN_SUP_AMT) FROM CL_AGENT_PERFORM";

	private Connection conn;

	@BeforeEach
	public void setUp() throws Exception {
		conn = StandIn.open();
		StandIn.debtType(conn, 2);
	}

	@AfterEach
	public void tearDown() throws Exception {
		conn.close();
	}

	/** agent 1 of the subtype, with 1000 all collected and 1500 of 2000 */
	private void jobsUnassignedTenDaysAgo(int agentSubtype) throws Exception {
		// Both jobs were assigned 40 and unassigned 10 days ago: B8 fell from 1000 to 0 and B9
		// from 2000 to 500, so 2 accounts and 3000 are assigned, and 1 account and 2500 are
		// collected.
		StandIn.agent(conn, 1, agentSubtype, 1, 10, 100000);
		StandIn.assignedJob(conn, 201, "B8", 1, 40, 10, 1000, 0);
		StandIn.assignedJob(conn, 202, "B9", 1, 40, 10, 2000, 500);
	}

	@Test
	public void recordsPerformWithCommissionAndIncentive() throws Exception {
		// 1 of 2 accounts is 50%, and 2500 of 3000 is 83.33%, asserted as 83.34. The account
		// values 100, 20, 50 and 5 are those of formula 2's lower tier, and 50, 12.50, 25 and
		// 12.50 are 2, 0.5, 1 and 0.5 percent of 2500 from formula 1's upper tier.
		jobsUnassignedTenDaysAgo(1);

		BatchCommTh.main(new String[0]);

		assertEquals("1|2|2|1", StandIn.value(conn, "SELECT CONCAT(COUNT(*), '|', MAX(PERFORM_ACTION_MODE), '|', MAX(PERFORM_OPTION), '|', MAX(PERFORM_ID)) FROM CL_PERFORM"));
		assertEquals("1000.00|1|1000.00", StandIn.value(conn, "SELECT CONCAT(JOB_ASSIGN_AMT, '|', JOB_COLLECT_ACC, '|', JOB_COLLECT_AMT) FROM CL_PERFORM_JOB WHERE BA_NO = 'B8'"));
		assertEquals("2000.00|0|1500.00", StandIn.value(conn, "SELECT CONCAT(JOB_ASSIGN_AMT, '|', JOB_COLLECT_ACC, '|', JOB_COLLECT_AMT) FROM CL_PERFORM_JOB WHERE BA_NO = 'B9'"));
		// accounts 50%: fixed amounts of the lower tier; amount 83.34%: percentages of the 2500 collected
		assertEquals("2|3000.00|1|2500.00|50.00|83.34|100.00|20.00|50.00|12.50|50.00|5.00|25.00|12.50", StandIn.value(conn, AGENT_PERFORM));
		assertEquals("2", StandIn.value(conn, "SELECT COUNT(*) FROM CL_JOB WHERE COMM_STATUS = 2 AND INCEN_STATUS = 2"));
	}

	@Test
	public void noCommissionForAgentsNotOfSubtypeOne() throws Exception {
		jobsUnassignedTenDaysAgo(2);

		BatchCommTh.main(new String[0]);

		// The totals and incentives match the subtype 1 case, but the four commission columns are
		// 0.00.
		assertEquals("2|3000.00|1|2500.00|50.00|83.34|0.00|0.00|0.00|0.00|50.00|5.00|25.00|12.50", StandIn.value(conn, AGENT_PERFORM));
	}

	@Test
	public void jobsUnassignedLessThanFiveDaysAgoWait() throws Exception {
		StandIn.agent(conn, 1, 1, 1, 10, 100000);
		// Unassigned only 3 days ago, against 10 days in the tests whose jobs are processed.
		StandIn.assignedJob(conn, 201, "B8", 1, 40, 3, 1000, 0);

		BatchCommTh.main(new String[0]);

		assertEquals("0", StandIn.value(conn, "SELECT COUNT(*) FROM CL_PERFORM"));
		assertEquals("1", StandIn.value(conn, "SELECT INCEN_STATUS FROM CL_JOB"));
	}

	@Test
	public void failedStepIsNoSuccess() {
		System.setProperty("cpac.database.properties", "target/missing.properties");

		// business is called directly because execute would catch the failure and only log it. The
		// property set above outlives this test, and the next setUp's StandIn.open overwrites it.
		assertFalse(new BatchCommTh(new String[0]).business());
	}
}
