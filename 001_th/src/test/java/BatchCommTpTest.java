/*
 * Checks BatchCommTp on the CLDB from StandIn.open, set up with debt type 1 for mode 6, agent 1 of
 * subtype 1 and province row (10, 30). Each test seeds assigned jobs, runs main, and reads back
 * the performs, the agent totals and the job statuses.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class BatchCommTpTest {

	/**
	 * Left open at the end, so a test appends "NULL" or "NOT NULL" to pick the perform row without
	 * or with account commission.
	 */
	private static final String AGENT_PERFORM = "SELECT CONCAT(TOTAL_COLLECT_ACC, '|', TOTAL_COLLECT_AMT, '|', COMM_AGT_ACC, '|', COMM_AGT_AMT, '|', "
			+ "INCEN_AGT_ACC, '|', INCEN_AGT_AMT, '|', PROVINCE_EXP_AMT) FROM CL_AGENT_PERFORM WHERE COMM_AGT_ACC IS ";

	private Connection conn;

	@BeforeEach
	public void setUp() throws Exception {
		conn = StandIn.open();
		StandIn.debtType(conn, 6);
		StandIn.agent(conn, 1, 1, 1, 10, 100000);
		StandIn.sql(conn, "INSERT INTO CL_PROVINCE VALUES (10, 30)");
	}

	@AfterEach
	public void tearDown() throws Exception {
		conn.close();
	}

	@Test
	public void commissionAndIncentiveOnceUnassigned() throws Exception {
		// Unassigned 2 days ago. The totals match BatchCommThTest, with 2500 of 3000 collected: 2%
		// and 1% of 2500 give the 50.00 and 25.00 amounts, and the 50 account incentive comes from
		// formula 2's lower tier.
		StandIn.assignedJob(conn, 201, "B8", 1, 40, 2, 1000, 0);
		StandIn.assignedJob(conn, 202, "B9", 1, 40, 2, 2000, 500);

		BatchCommTp.main(new String[0]);

		assertEquals("3|4", StandIn.value(conn, "SELECT CONCAT(MIN(PERFORM_OPTION), '|', MAX(PERFORM_OPTION)) FROM CL_PERFORM WHERE PERFORM_ACTION_MODE = 6"));
		// each perform takes its own CL_PERFORM run number: the commission one leaves the account values empty
		assertEquals("1|2|3", StandIn.value(conn, "SELECT CONCAT(MIN(PERFORM_ID), '|', MAX(PERFORM_ID), '|', MAX(R.CURRENT_RUNNO)) FROM CL_PERFORM, CL_RUNNO R "
				+ "WHERE R._TABLE_NAME = 'CL_PERFORM'"));
		assertEquals("1|2500.00||50.00||0.00|30.00", StandIn.value(conn, AGENT_PERFORM + "NULL"));
		assertEquals("1|2500.00|0.00|0.00|50.00|25.00|0.00", StandIn.value(conn, AGENT_PERFORM + "NOT NULL"));
		// The 30 of CL_PROVINCE row 10 appears as this job's PROVINCE_EXP_AMT.
		assertEquals("1000.00|30.00", StandIn.value(conn, "SELECT CONCAT(JOB_COLLECT_AMT, '|', PROVINCE_EXP_AMT) FROM CL_PERFORM_JOB WHERE BA_NO = 'B8'"));
		assertEquals("2", StandIn.value(conn, "SELECT COUNT(*) FROM CL_JOB WHERE COMM_STATUS = 2 AND INCEN_STATUS = 2"));
	}

	@Test
	public void onlyCommissionBeforeUnassignDate() throws Exception {
		// An unassignDaysAgo of -10 puts the unassign date 10 days ahead, so only the commission
		// perform, option 3, is written and both statuses stay 1.
		StandIn.assignedJob(conn, 201, "B8", 1, 10, -10, 1000, 0);

		BatchCommTp.main(new String[0]);

		assertEquals("1|3", StandIn.value(conn, "SELECT CONCAT(COUNT(*), '|', MAX(PERFORM_OPTION)) FROM CL_PERFORM"));
		assertEquals("1|1", StandIn.value(conn, "SELECT CONCAT(COMM_STATUS, '|', INCEN_STATUS) FROM CL_JOB"));
	}

	@Test
	public void failedStepIsNoSuccess() {
		System.setProperty("cpac.database.properties", "target/missing.properties");

		// Called directly so the false result is seen rather than logged by execute.
		assertFalse(new BatchCommTp(new String[0]).business());
	}
}
