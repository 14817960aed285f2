/*
 * Reads the current run number for CL_CRITERIA from CL_RUNNO and builds a CriteriaDto from it,
 * with a list of condition values. It then asks Criteria to generate query statements for criteria
 * id 22 and prints the returned string array as JSON. A single Utilities instance owns the one
 * connection used throughout, so getConn has to come before the run-number query and
 * GenQueryStatement, and closeConn comes last. Each condition value carries one of three kinds of
 * data: a pipe-separated strValue, a num_min/num_max range, or an amount range plus options.
 */
import MyUtility.Utilities;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import th.co.zaltefen.cpac.cl.common.Context;
import th.co.zaltefen.cpac.cl.common.criteria.ConditionValDto;
import th.co.zaltefen.cpac.cl.common.criteria.Criteria;
import th.co.zaltefen.cpac.cl.common.criteria.CriteriaDto;

public class CriteriaEx {

	public static void main(String[] agr) throws Exception {
		Utilities util = new Utilities();

		// The pattern "#0000" pads to at least four digits, so id 7 becomes "0007" and the code
		// "Code#0007"; ids above 9999 keep all their digits.
		DecimalFormat nf = new DecimalFormat("#0000");
		Date date = Calendar.getInstance().getTime();
		Timestamp sqlDateTime = new Timestamp(date.getTime());

		String user = "SESSION";
		// One row is expected here; if CL_RUNNO has no CL_CRITERIA row, next() returns false and
		// getString then throws an SQLException.
		StringBuilder sqlCURRENT_RUNNO = new StringBuilder(
				"SELECT CURRENT_RUNNO FROM CL_RUNNO WHERE _TABLE_NAME = 'CL_CRITERIA' ");
		Statement stmt = util.getConn().createStatement();
		ResultSet rs = stmt.executeQuery(sqlCURRENT_RUNNO.toString());
		rs.next();
		String CRITERIA_ID = rs.getString(1);
		rs.close();
		rs = null;
		stmt.close();
		stmt = null;

		CriteriaDto dto = new CriteriaDto();
		dto.setCriteria_id(CRITERIA_ID);
		
		dto.setCriteria_cate("1");
		dto.setCriteria_group("1");
		dto.setCriteria_type("1");
		// The run number must be numeric, because new BigDecimal throws NumberFormatException
		// otherwise.
		dto.setCriteria_code("Code#" + nf.format(new BigDecimal(dto.getCriteria_id())));
		dto.setCriteria_name("CriteriaName#" + dto.getCriteria_id());
		dto.setCriteria_desc("CriteriaDesc#" + dto.getCriteria_id());
		dto.setRecord_order("0");
		dto.setRecord_status("1");
		dto.setCreate_by(user);
		dto.setCreated(sqlDateTime);
		dto.setLast_upd_by(user);
		dto.setLast_upd(sqlDateTime);

		// Each entry is keyed by attrId; list-style attributes hold allowed values joined by "|",
		// for example "1|6" for two values.
		List<ConditionValDto> listConditionVal = new ArrayList<ConditionValDto>();

		ConditionValDto valDto = new ConditionValDto();
		valDto.setAttrId("1");
		valDto.setStrValue("1|6");
		listConditionVal.add(valDto);

		valDto = new ConditionValDto();
		valDto.setAttrId("2");
		valDto.setStrValue("1|2|3|4|5|6|7|8|9|10");
		listConditionVal.add(valDto);

		valDto = new ConditionValDto();
		valDto.setAttrId("3");
		valDto.setStrValue("1|2|4");
		listConditionVal.add(valDto);

		valDto = new ConditionValDto();
		valDto.setAttrId("5");
		valDto.setStrValue("1|2|3|4|5|6|8");
		listConditionVal.add(valDto);

		valDto = new ConditionValDto();
		valDto.setAttrId("15");
		valDto.setStrValue("11|12|13|14|15");
		listConditionVal.add(valDto);

		valDto = new ConditionValDto();
		valDto.setAttrId("13");
		valDto.setStrValue("1|2|3|4|5|6");
		listConditionVal.add(valDto);

		valDto = new ConditionValDto();
		valDto.setAttrId("8");
		valDto.setStrValue("1|4");
		listConditionVal.add(valDto);

		valDto = new ConditionValDto();
		valDto.setAttrId("14");
		valDto.setStrValue("1|2|3|4|67|69|71|72|74|75|77");
		listConditionVal.add(valDto);

		valDto = new ConditionValDto();
		valDto.setAttrId("16");
		valDto.setStrValue("4");
		listConditionVal.add(valDto);

		valDto = new ConditionValDto();
		valDto.setAttrId("18");
		valDto.setStrValue("1");
		listConditionVal.add(valDto);

		valDto = new ConditionValDto();
		valDto.setAttrId("21");
		valDto.setStrValue("1");
		listConditionVal.add(valDto);

		// Numeric attributes use num_min and num_max strings instead of strValue, for example 30
		// to 200 for attribute 27.
		valDto = new ConditionValDto();
		valDto.setAttrId("27");
		valDto.setNum_min("30");
		valDto.setNum_max("200");
		listConditionVal.add(valDto);

		valDto = new ConditionValDto();
		valDto.setAttrId("17");
		valDto.setNum_min("120");
		valDto.setNum_max("3000");
		listConditionVal.add(valDto);

		valDto = new ConditionValDto();
		valDto.setAttrId("41");
		valDto.setNum_min("0");
		valDto.setNum_max("12");
		listConditionVal.add(valDto);

		// Amount attributes set option_debt_amount together with amountMin and amountMax, here
		// 1000 to 1000000.
		valDto = new ConditionValDto();
		valDto.setAttrId("12");
		valDto.setOption_debt_amount(1);
		valDto.setAmountMin("1000");
		valDto.setAmountMax("1000000");
		listConditionVal.add(valDto);

		valDto = new ConditionValDto();
		// Unlike attribute 12, this entry also sets merg_debt_amount to "Y".
		valDto.setAttrId("11");
		valDto.setMerg_debt_amount("Y");
		valDto.setOption_debt_amount(1);
		valDto.setAmountMin("100");
		valDto.setAmountMax("2000");
		listConditionVal.add(valDto);

		valDto = new ConditionValDto();
		valDto.setAttrId("29");
		valDto.setStrValue("1");
		listConditionVal.add(valDto);

		valDto = new ConditionValDto();
		valDto.setAttrId("28");
		valDto.setStrValue("100.50");
		listConditionVal.add(valDto);
		
		dto.setListConditionVal(listConditionVal);

		// The logger is initialised on the Context before the Context is handed to the Criteria
		// constructor.
		Context ctx = new Context();
		ctx.initailLogger("LoggerMasterBatchInfo", "Header");
		Criteria cri = new Criteria(ctx);
		// The id is overwritten with "22", so statement generation uses 22 regardless of the run
		// number read above.
		dto.setCriteria_id("22");
		String[] objDto = cri.GenQueryStatement(new BigDecimal(dto.getCriteria_id()), util.getConn());
		// Prints the array as pretty JSON and also writes it to a file.
		util.obj2string(objDto);
		
		// Resets the shared connection, so any later getConn call would open a new one.
		util.closeConn();

		System.out.println("Finish");
	}
}
