/*
 * Exercises Criteria and CriteriaEx on the CLDB from StandIn.open, with table CL_BA_INFO and its
 * attributes 1 (CA_NO) and 3 (BA_NO) registered. One test prints criteria 10's statements through
 * CriteriaEx.main, one saves, updates and reloads a criteria, and one builds the select, from and
 * where statements of stored conditions. The condition and criteria helpers build the DTOs that
 * Create and Update take.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import th.co.zaltefen.cpac.cl.common.Context;
import th.co.zaltefen.cpac.cl.common.criteria.ConditionValDto;
import th.co.zaltefen.cpac.cl.common.criteria.Criteria;
import th.co.zaltefen.cpac.cl.common.criteria.CriteriaDto;

public class CriteriaTest {

	private Connection conn;
	private Criteria criteria;

	@BeforeEach
	public void setUp() throws Exception {
		conn = StandIn.open();
		StandIn.sql(conn, "INSERT INTO CL_TABLE VALUES (1, 'CL_BA_INFO')", "INSERT INTO CL_ATTRIBUTE VALUES (1, 1, 'CA_NO'), (3, 1, 'BA_NO')");
		Context ctx = new Context();
		ctx.initailLogger("CriteriaTest", "CriteriaTest");
		// The logger is set up first, since Context.getLogger returns null until initailLogger has
		// run.
		criteria = new Criteria(ctx);
	}

	@AfterEach
	public void tearDown() throws Exception {
		conn.close();
	}

	/**
	 * Copies min and max into both the num and the amount bounds, so one helper serves conditions
	 * read either way; pass null for a condition that has only strValue.
	 */
	private static ConditionValDto condition(String attrId, String strValue, String min, String max) {
		ConditionValDto valDto = new ConditionValDto();
		valDto.setAttrId(attrId);
		valDto.setStrValue(strValue);
		valDto.setNum_min(min);
		valDto.setNum_max(max);
		valDto.setAmountMin(min);
		valDto.setAmountMax(max);
		return valDto;
	}

	/**
	 * Sets every field but the name from fixed values; criteria_id is left unset, and the tests
	 * read it back from the DTO after Create.
	 */
	private static CriteriaDto criteria(String name, ConditionValDto... conditions) {
		CriteriaDto dto = new CriteriaDto();
		dto.setCriteria_cate("1");
		dto.setCriteria_group("1");
		dto.setCriteria_type("1");
		dto.setCriteria_code("Code#0001");
		dto.setCriteria_name(name);
		dto.setRecord_order("0");
		dto.setRecord_status("1");
		dto.setCreate_by("TEST");
		dto.setCreated(new Timestamp(System.currentTimeMillis()));
		dto.setLast_upd_by("TEST");
		List<ConditionValDto> listConditionVal = new ArrayList<ConditionValDto>();
		for (ConditionValDto valDto : conditions) {
			listConditionVal.add(valDto);
		}
		dto.setListConditionVal(listConditionVal);
		return dto;
	}

	@Test
	public void criteriaExPrintsStatementsOfCriteria10() throws Exception {
		// Condition type 1 holds a fixed join expression, and type 3 an attribute comparison whose
		// value "1|2" is printed as an OR of two equalities.
		StandIn.sql(conn, "INSERT INTO CL_CRITERIA_ATTRIBUTE (CRITERIA_ID, ATTRIBUTE_ID) VALUES (10, 1), (10, 3)",
				"INSERT INTO CL_CRITERIA_CONDITION (CRITERIA_ID, CONDITION_TYPE, CONDITION_ORDER, CONDITION_OPERATOR, CONDITION_EXPRESSION, "
						+ "ATTRIBUTE_ID, OPERATOR_TYPE, PARAMETER_VALUE, PARAMETER_MAX) VALUES "
						+ "(10, 1, 1, 'WHERE', 'CL_BA_INFO.BA_NO=CL_HIS_BA_ACCOUNT_BALANCE.BA_NO', NULL, NULL, NULL, NULL), "
						+ "(10, 3, 2, 'AND', 'CL_BA_INFO.COMPANY_ID', 1, '=', '1|2', NULL)");
		// CriteriaEx.main prints its result, so System.out is captured; the finally restores it
		// even if main throws, so later tests still print.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			CriteriaEx.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// The printed text is the assertion message, so a mismatch shows what was actually
		// printed.
		assertTrue(printed.toString().contains("[ \"SELECT CL_BA_INFO.CA_NO, CL_BA_INFO.BA_NO\", \"FROM CL_HIS_BA_ACCOUNT_BALANCE, CL_BA_INFO\", "
				+ "\"WHERE CL_BA_INFO.BA_NO=CL_HIS_BA_ACCOUNT_BALANCE.BA_NO AND (CL_BA_INFO.COMPANY_ID = 1 OR CL_BA_INFO.COMPANY_ID = 2) \" ]"), printed.toString());
		assertTrue(printed.toString().contains("Finish"));
	}

	@Test
	public void createUpdateAndQueryByPk() throws Exception {
		// Debt amount condition "11", merged with option 3, over 0 to 100000.68; the assertion
		// below shows the cents come back unchanged.
		ConditionValDto debtAmount = condition("11", null, "0", "100000.68");
		debtAmount.setMerg_debt_amount("Y");
		debtAmount.setOption_debt_amount(3);
		CriteriaDto dto = criteria("first", condition("1", "1|2", null, null), condition("18", "1", null, null), debtAmount);
		// Create must set the generated id on dto, because QueryByPk below looks it up by
		// dto.getCriteria_id().
		assertTrue(criteria.Create(dto, conn));

		CriteriaDto stored = criteria.QueryByPk(dto.getCriteria_id(), conn);
		assertEquals("first", stored.getCriteria_name());
		assertEquals("1|2", stored.getMapConditionVal().get("1").getStrValue());
		assertEquals("Y|3|0|100000.68", stored.getMapConditionVal().get("11").getMerg_debt_amount() + "|" + stored.getMapConditionVal().get("11").getOption_debt_amount()
				+ "|" + stored.getMapConditionVal().get("11").getAmountMin() + "|" + stored.getMapConditionVal().get("11").getAmountMax());
		// the joins to CL_BA_INFO and CL_CA_INFO, then one row for each condition
		assertEquals("5", StandIn.value(conn, "SELECT COUNT(*) FROM CL_CRITERIA_CONDITION"));

		dto.setCriteria_name("second");
		// Only the condition list of the throwaway DTO is used; dto keeps its id, so Update
		// changes the stored criteria.
		dto.setListConditionVal(criteria("second", condition("27", null, "5", "20")).getListConditionVal());
		assertTrue(criteria.Update(dto, conn));

		stored = criteria.QueryByPk(dto.getCriteria_id(), conn);
		assertEquals("second", stored.getCriteria_name());
		// After Update only "27" remains, so the old conditions are gone from what QueryByPk
		// returns.
		assertEquals("[27]", stored.getMapConditionVal().keySet().toString());
		assertEquals("5|20", stored.getMapConditionVal().get("27").getNum_min() + "|" + stored.getMapConditionVal().get("27").getNum_max());
		// The 5 rows from Create are ended, not deleted, and 2 new open rows are added: 5 ended of
		// 7.
		assertEquals("5|7", StandIn.value(conn, "SELECT CONCAT(SUM(CASE WHEN RECORD_END_DTM IS NULL THEN 0 ELSE 1 END), '|', COUNT(*)) FROM CL_CRITERIA_CONDITION"));
		// Half of the 14 attribute rows are ended and half are open.
		assertEquals("7|14", StandIn.value(conn, "SELECT CONCAT(SUM(CASE WHEN RECORD_END_DTM IS NULL THEN 0 ELSE 1 END), '|', COUNT(*)) FROM CL_CRITERIA_ATTRIBUTE"));
	}

	@Test
	public void storedConditionsBuildTheirQuery() throws Exception {
		ConditionValDto debtAmount = condition("11", null, "100", "2000");
		debtAmount.setMerg_debt_amount("Y");
		debtAmount.setOption_debt_amount(3);
		CriteriaDto dto = criteria("query", condition("1", "1|2", null, null), condition("18", "1", null, null), debtAmount,
				condition("28", "50", null, null), condition("8", "1", null, null), condition("9", "2|3", null, null));
		criteria.Create(dto, conn);

		// Takes the id as a BigDecimal and returns the select, from and where parts as three
		// strings.
		String[] statements = criteria.GenQueryStatement(new BigDecimal(dto.getCriteria_id()), conn);

		assertEquals("SELECT CL_BA_INFO.CA_NO, CL_BA_INFO.BA_NO", statements[0]);
		assertEquals("FROM CL_HIS_BA_ACCOUNT_BALANCE, CL_BA_INFO, CL_CA_INFO", statements[1]);
		// The 100 to 2000 range of condition "11" appears twice, in the debt amount call with
		// 'Y',3 and in the invoice HAVING; "1|2" and "2|3" become ORs, and "50" becomes the
		// invoice balance floor. The double space before BETWEEN and the trailing spaces are part
		// of the expected text.
		assertEquals("WHERE CL_BA_INFO.BA_NO=CL_HIS_BA_ACCOUNT_BALANCE.BA_NO AND CL_HIS_BA_ACCOUNT_BALANCE.CURRENT_BOO = 'Y' "
				+ "AND CL_CA_INFO.CA_NO=CL_BA_INFO.CA_NO AND CL_CA_INFO.CA_STATUS = 1 AND (CL_BA_INFO.COMPANY_ID = 1 OR CL_BA_INFO.COMPANY_ID = 2) "
				+ "AND (dbo.CL_F_GET_BA_DEBT_AMOUNT(CL_HIS_BA_ACCOUNT_BALANCE.BA_ACCOUNT_BALANCE_ID,'Y',3) BETWEEN 100 AND 2000) "
				+ "AND EXISTS (SELECT 'X' FROM CL_HIS_BA_INVOICE_BALANCE A WHERE A.CURRENT_BOO = 'Y' AND A.BA_NO = CL_HIS_BA_ACCOUNT_BALANCE.BA_NO "
				+ "AND A.INVOICE_TOTAL_BAL > 50 HAVING SUM(A.INVOICE_TOTAL_BAL-A.INVOICE_DISPUTE_BAL)  BETWEEN 100 AND 2000) "
				+ "AND EXISTS (SELECT 'X' FROM CL_MOBILE_INFO WHERE CL_MOBILE_INFO.BA_NO=CL_HIS_BA_ACCOUNT_BALANCE.BA_NO "
				+ "AND CL_MOBILE_INFO.MOBILE_STATUS_ID = 1 AND (CL_MOBILE_INFO.ORDER_REASON_ID = 2 OR CL_MOBILE_INFO.ORDER_REASON_ID = 3) ) ", statements[2]);
	}
}
