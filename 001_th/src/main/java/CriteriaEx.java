/*
 * Standalone runner that reads the current run number for CL_CRITERIA and fills a CriteriaDto and
 * a list of condition values from it. It then has a Criteria object generate query statements for
 * criteria id 10 and prints them as JSON. One Utilities connection serves both the run-number
 * query and the generation call, and it is closed at the end.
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
public static void main(String[] agr) throws Exception{
	Utilities util = new Utilities();
	// The pattern #0000 pads to at least four digits: id 7 becomes 0007, while id 12345 stays
	// 12345.
	DecimalFormat nf = new DecimalFormat("#0000");
	Date date = Calendar.getInstance().getTime();
	// One timestamp is reused for both the created and last-updated fields, so the two match
	// exactly.
	Timestamp sqlDateTime = new Timestamp(date.getTime());
	String user = "SESSION";
	
	StringBuilder sqlCURRENT_RUNNO = new StringBuilder("SELECT CURRENT_RUNNO FROM CL_RUNNO WHERE _TABLE_NAME = 'CL_CRITERIA' ");
	Statement stmt = util.getConn().createStatement();
    ResultSet rs = stmt.executeQuery(sqlCURRENT_RUNNO.toString());
	// The first row's value becomes the criteria id, so the query expects a CL_RUNNO row for
	// CL_CRITERIA to exist.
	rs.next();
	
	String CRITERIA_ID = rs.getString(1);

	// The result set and statement are closed before the DTO work, but the connection stays open
	// for the later GenQueryStatement call.
	rs.close();
	rs = null;
	stmt.close();
	stmt = null;

	CriteriaDto dto = new CriteriaDto();
	dto.setCriteria_id(CRITERIA_ID);          
	dto.setCriteria_cate("1");          
	dto.setCriteria_group("1");          
	dto.setCriteria_type("1");          
	// new BigDecimal needs a numeric id string or it throws NumberFormatException; with id 7 the
	// code becomes Code#0007.
	dto.setCriteria_code("Code#"+nf.format(new BigDecimal(dto.getCriteria_id())));          
	dto.setCriteria_name("CriteriaName#"+dto.getCriteria_id());          
	dto.setCriteria_desc("CriteriaDesc#"+dto.getCriteria_id());          
	dto.setRecord_order("0");          
	dto.setRecord_status("1");          
	dto.setCreate_by(user);          
	dto.setCreated(sqlDateTime);          
	dto.setLast_upd_by(user);          
	dto.setLast_upd(sqlDateTime);          
	
	// Each condition value names an attribute id and then either a string value, several values
	// joined by '|', a Num_min/Num_max pair, or an amount range with an option number.
	List<ConditionValDto> listConditionVal = new ArrayList<ConditionValDto>();
	ConditionValDto valDto = new ConditionValDto (); 
	valDto.setAttrId("1");
	valDto.setStrValue("1|2");
	listConditionVal.add(valDto);
	
	valDto = new ConditionValDto (); 
	valDto.setAttrId("2");
	valDto.setStrValue("2|4");
	listConditionVal.add(valDto);
	
	valDto = new ConditionValDto (); 
	valDto.setAttrId("3");
	valDto.setStrValue("1|2|3");
	listConditionVal.add(valDto);
	
	valDto = new ConditionValDto (); 
	valDto.setAttrId("5");
	valDto.setStrValue("1");
	listConditionVal.add(valDto);

	valDto = new ConditionValDto (); 
	valDto.setAttrId("15");
	valDto.setStrValue("1");
	listConditionVal.add(valDto);

	valDto = new ConditionValDto (); 
	valDto.setAttrId("13");
	valDto.setStrValue("1|2|3");
	listConditionVal.add(valDto);
	
	valDto = new ConditionValDto (); 
	valDto.setAttrId("8");
	valDto.setStrValue("1");
	listConditionVal.add(valDto);
	
	valDto = new ConditionValDto (); 
	valDto.setAttrId("9");
	valDto.setStrValue("1");
	listConditionVal.add(valDto);
	
	valDto = new ConditionValDto (); 
	valDto.setAttrId("19");
	valDto.setStrValue("1");
	listConditionVal.add(valDto);
	
	valDto = new ConditionValDto (); 
	valDto.setAttrId("14");
	valDto.setStrValue("1");
	listConditionVal.add(valDto);
	
	valDto = new ConditionValDto (); 
	valDto.setAttrId("22");
	valDto.setStrValue("Y");
	listConditionVal.add(valDto);
	
	valDto = new ConditionValDto (); 
	valDto.setAttrId("16");
	valDto.setStrValue("1");
	listConditionVal.add(valDto);
	
	valDto = new ConditionValDto (); 
	valDto.setAttrId("18");
	valDto.setStrValue("1");
	listConditionVal.add(valDto);
	
	valDto = new ConditionValDto (); 
	valDto.setAttrId("21");
	valDto.setStrValue("1");
	listConditionVal.add(valDto);
	
	valDto = new ConditionValDto (); 
	// From here a numeric range is given with Num_min and Num_max instead of a string value.
	valDto.setAttrId("27");
	valDto.setNum_min("0");
	valDto.setNum_max("10");
	listConditionVal.add(valDto);
	
	valDto = new ConditionValDto (); 
	valDto.setAttrId("17");
	valDto.setNum_min("0");
	valDto.setNum_max("10");
	listConditionVal.add(valDto);
	
	valDto = new ConditionValDto (); 
	valDto.setAttrId("42");
	valDto.setNum_min("2");
	valDto.setNum_max("4");
	listConditionVal.add(valDto);
	
	valDto = new ConditionValDto (); 
	valDto.setAttrId("41");
	valDto.setNum_min("2");
	valDto.setNum_max("4");
	listConditionVal.add(valDto);
	
	valDto = new ConditionValDto (); 
	valDto.setAttrId("40");
	valDto.setNum_min("1");
	valDto.setNum_max("2");
	listConditionVal.add(valDto);
	
	// debt_amount  
	valDto = new ConditionValDto (); 
	valDto.setAttrId("12");
	// Amount conditions carry an option number alongside AmountMin and AmountMax, both given as
	// decimal strings.
	valDto.setOption_debt_amount(1);
	valDto.setAmountMin("0.58");
	valDto.setAmountMax("1000");
	listConditionVal.add(valDto);
	
	// option value
	valDto = new ConditionValDto (); 
	valDto.setAttrId("11");
	// Besides the amount range, this entry sets Merg_debt_amount to Y and uses option 3.
	valDto.setMerg_debt_amount("Y");
	valDto.setOption_debt_amount(3);
	valDto.setAmountMin("0");
	valDto.setAmountMax("100000.68");
	listConditionVal.add(valDto);
	
	valDto = new ConditionValDto (); 
	valDto.setAttrId("29");
	valDto.setStrValue("1");
	listConditionVal.add(valDto);
	
	valDto = new ConditionValDto (); 
	valDto.setAttrId("28");
	valDto.setStrValue("1");
	listConditionVal.add(valDto);
	
	valDto = new ConditionValDto (); 
	valDto.setAttrId("23");
	valDto.setNum_min("0");
	valDto.setNum_max("200");
	listConditionVal.add(valDto);
	
	dto.setListConditionVal(listConditionVal);   

	Context ctx = new Context();
	// The logger is initialised on the context before Criteria is built from it.
	ctx.initailLogger("LoggerMasterBatchInfo","Header");	
	Criteria cri = new Criteria(ctx);
	// The id is replaced with 10 here, so generation uses criteria 10 rather than the run number
	// read above.
	dto.setCriteria_id("10");
	// obj2string prints the returned array as JSON and also writes it to a file.
	String[] objDto = cri.GenQueryStatement(new BigDecimal(dto.getCriteria_id()), util.getConn());
	util.obj2string(objDto);
	// closeConn closes the shared connection only after all database work is done.
	util.closeConn();
	System.out.println("Finish");
}
}
