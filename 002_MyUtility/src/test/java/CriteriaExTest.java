/*
 * Checks that CriteriaEx in 002_MyUtility prints the statements of criteria 22. It sets the
 * directory and host properties itself, without StandIn, inserts one attribute and two conditions,
 * captures System.out around main, and looks for the printed array and "Finish".
 */
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

public class CriteriaExTest {

	@Test
	public void printsStatementsOfCriteria22WithItsOwnConditionConfig() throws Exception {
		// A fresh directory per run, named by System.nanoTime as in StandIn.open.
		System.setProperty("standin.db.dir", Files.createDirectories(Paths.get("target", "standin", String.valueOf(System.nanoTime()))).toString());
		System.setProperty("cldb.host", "localhost");
		Class.forName("com.sybase.jdbc4.jdbc.SybDriver");
		// The rows are inserted and the connection closed before CriteriaEx.main runs.
		try (Connection conn = DriverManager.getConnection("jdbc:sybase:Tds:localhost:5003/CLDB", "sa", ""); Statement stmt = conn.createStatement()) {
			stmt.execute("INSERT INTO CL_TABLE VALUES (1, 'CL_BA_INFO')");
			stmt.execute("INSERT INTO CL_ATTRIBUTE VALUES (3, 1, 'BA_NO')");
			stmt.execute("INSERT INTO CL_CRITERIA_ATTRIBUTE (CRITERIA_ID, ATTRIBUTE_ID) VALUES (22, 3)");
			// The second condition compares BA_STATUS, attribute 16, with '4'; the assertion
			// checks how that value is quoted.
			stmt.execute("INSERT INTO CL_CRITERIA_CONDITION (CRITERIA_ID, CONDITION_TYPE, CONDITION_ORDER, CONDITION_OPERATOR, CONDITION_EXPRESSION, "
					+ "ATTRIBUTE_ID, OPERATOR_TYPE, PARAMETER_VALUE) VALUES (22, 1, 1, 'WHERE', 'CL_BA_INFO.BA_NO=CL_HIS_BA_ACCOUNT_BALANCE.BA_NO', NULL, NULL, NULL), "
					+ "(22, 3, 2, 'AND', 'CL_BA_INFO.BA_STATUS', 16, '=', '4')");
		}
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		// The finally restores System.out even if main throws, so later output is not lost.
		try {
			CriteriaEx.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// baStatus is TEXT in this part's ConditionConfig, a NUMBER in 001_th's
		assertTrue(printed.toString().contains("[ \"SELECT CL_BA_INFO.BA_NO\", \"FROM CL_HIS_BA_ACCOUNT_BALANCE, CL_BA_INFO\", "
				+ "\"WHERE CL_BA_INFO.BA_NO=CL_HIS_BA_ACCOUNT_BALANCE.BA_NO AND CL_BA_INFO.BA_STATUS = '4' \" ]"), printed.toString());
		assertTrue(printed.toString().contains("Finish"));
	}
}
