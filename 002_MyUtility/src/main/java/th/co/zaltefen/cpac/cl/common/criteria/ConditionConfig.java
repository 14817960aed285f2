/*
 * Builds two fixed lookup tables when an instance is constructed: a form map of six-element string
 * arrays keyed by integer slot, and an attribute map of seven column descriptions keyed 1 through
 * 7. The constructor fills the form map first and the attribute map second, and both are TreeMaps,
 * so iteration follows ascending key order. The two getters hand out the live maps held by the
 * instance, so every caller shares and can change the same state. A subclass has to supply test()
 * before anything can be instantiated.
 */
package th.co.zaltefen.cpac.cl.common.criteria;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public abstract class ConditionConfig {
	
	/**
	 * Position 0 of each array is a camelCase key, 1 is empty or a table name, 2 is SQL expression
	 * text, 3 is EQUAL or BETWEEN, 4 is a value type, and 5 is empty or a tag; unused keys such as
	 * 6, 7, 10 and 20 are simply absent from iteration.
	 */
	private Map<Integer, String[]> formMap = new TreeMap<Integer, String[]>();
	/**
	 * The outer key always equals the ATTRIBUTE_INDEX and ORDER_BY_INDEX stored inside the
	 * matching inner map.
	 */
	private Map<Integer, Map<String, Object>> attributeMap = new TreeMap<Integer, Map<String, Object>>();
	
	/**
	 * Because this method is package-private, a class in another package cannot override it, so
	 * any concrete subclass has to live in this package.
	 */
	abstract void test();
	
	public ConditionConfig(){
		// Field initializers run before the constructor body, so both maps already exist here; the
		// fill methods are private, so a subclass cannot replace what the constructor calls.
		configForm();
		configAttribute();
	}
	
	private void configAttribute(){
		
		// Post-increment in each put means the first entry is stored under key 1 and records index
		// 1, the next under 2, and so on; idx ends at 8 unused.
		int idx=1; 
		
		// The ids run 1 to 7 in the same order as idx, so each entry's ATTRIBUTE_ID matches its
		// key, but as a BigDecimal while the index fields are boxed Integers.
		BigDecimal ATTRIBUTE_ID_CA_NO = new BigDecimal(1); 
		BigDecimal ATTRIBUTE_ID_SA_NO  = new BigDecimal(2);
		BigDecimal ATTRIBUTE_ID_BA_NO = new BigDecimal(3);
		BigDecimal ATTRIBUTE_ID_BA_ACCOUNT_BALANCE_ID  = new BigDecimal(4);
		BigDecimal ATTRIBUTE_ID_MIN_DUE_DATE  = new BigDecimal(5);
		BigDecimal ATTRIBUTE_ID_PRIORITY_STATUS_ID  = new BigDecimal(6);
		BigDecimal ATTRIBUTE_ID_PRIORITY_STATUS_DATE  = new BigDecimal(7);
		
		// Value types differ by key: ATTRIBUTE_ID is BigDecimal, ATTRIBUTE_INDEX, ORDER_BY_INDEX
		// and DISPLAY_OPTION are Integer, the rest are String, so readers casting values must use
		// these types.
		Map<String, Object> mapAttribute = new HashMap<String, Object>();
		mapAttribute.put("ATTRIBUTE_ID", ATTRIBUTE_ID_CA_NO);
		mapAttribute.put("ATTRIBUTE_ALIAS", "CA_NO");
		mapAttribute.put("ATTRIBUTE_LABEL", "CA_NO");
		mapAttribute.put("ATTRIBUTE_INDEX", idx);
		mapAttribute.put("ORDER_BY_INDEX", idx);
		mapAttribute.put("DESC_BOO", "Y");
		mapAttribute.put("DISPLAY_OPTION", 2);
		attributeMap.put(idx++, mapAttribute);
		
		// A fresh HashMap is needed for every entry; reusing the previous one would make all keys
		// point at one map holding only the last values written.
		mapAttribute = new HashMap<String, Object>();
		mapAttribute.put("ATTRIBUTE_ID", ATTRIBUTE_ID_SA_NO);
		mapAttribute.put("ATTRIBUTE_ALIAS", "SA_NO");
		mapAttribute.put("ATTRIBUTE_LABEL", "SA_NO");
		mapAttribute.put("ATTRIBUTE_INDEX", idx);
		mapAttribute.put("ORDER_BY_INDEX", idx);
		mapAttribute.put("DESC_BOO", "Y");
		mapAttribute.put("DISPLAY_OPTION", 2);
		attributeMap.put(idx++, mapAttribute);
		
		mapAttribute = new HashMap<String, Object>();
		mapAttribute.put("ATTRIBUTE_ID", ATTRIBUTE_ID_BA_NO);
		mapAttribute.put("ATTRIBUTE_ALIAS", "BA_NO");
		mapAttribute.put("ATTRIBUTE_LABEL", "BA_NO");
		mapAttribute.put("ATTRIBUTE_INDEX", idx);
		mapAttribute.put("ORDER_BY_INDEX", idx);
		mapAttribute.put("DESC_BOO", "Y");
		mapAttribute.put("DISPLAY_OPTION", 2);
		attributeMap.put(idx++, mapAttribute);
		
		mapAttribute = new HashMap<String, Object>();
		mapAttribute.put("ATTRIBUTE_ID", ATTRIBUTE_ID_BA_ACCOUNT_BALANCE_ID);
		mapAttribute.put("ATTRIBUTE_ALIAS", "BA_ACCOUNT_BALANCE_ID");
		mapAttribute.put("ATTRIBUTE_LABEL", "BA_ACCOUNT_BALANCE_ID");
		mapAttribute.put("ATTRIBUTE_INDEX", idx);
		mapAttribute.put("ORDER_BY_INDEX", idx);
		mapAttribute.put("DESC_BOO", "Y");
		mapAttribute.put("DISPLAY_OPTION", 2);
		attributeMap.put(idx++, mapAttribute);
		
		mapAttribute = new HashMap<String, Object>();
		mapAttribute.put("ATTRIBUTE_ID", ATTRIBUTE_ID_MIN_DUE_DATE);
		mapAttribute.put("ATTRIBUTE_ALIAS", "MIN_DUE_DATE");
		mapAttribute.put("ATTRIBUTE_LABEL", "MIN_DUE_DATE");
		mapAttribute.put("ATTRIBUTE_INDEX", idx);
		mapAttribute.put("ORDER_BY_INDEX", idx);
		mapAttribute.put("DESC_BOO", "Y");
		mapAttribute.put("DISPLAY_OPTION", 2);
		attributeMap.put(idx++, mapAttribute);
		
		mapAttribute = new HashMap<String, Object>();
		mapAttribute.put("ATTRIBUTE_ID", ATTRIBUTE_ID_PRIORITY_STATUS_ID);
		mapAttribute.put("ATTRIBUTE_ALIAS", "PRIORITY_STATUS_ID");
		mapAttribute.put("ATTRIBUTE_LABEL", "PRIORITY_STATUS_ID");
		mapAttribute.put("ATTRIBUTE_INDEX", idx);
		mapAttribute.put("ORDER_BY_INDEX", idx);
		mapAttribute.put("DESC_BOO", "Y");
		mapAttribute.put("DISPLAY_OPTION", 2);
		attributeMap.put(idx++, mapAttribute);
		
		mapAttribute = new HashMap<String, Object>();
		mapAttribute.put("ATTRIBUTE_ID", ATTRIBUTE_ID_PRIORITY_STATUS_DATE);
		mapAttribute.put("ATTRIBUTE_ALIAS", "PRIORITY_STATUS_DATE");
		mapAttribute.put("ATTRIBUTE_LABEL", "PRIORITY_STATUS_DATE");
		mapAttribute.put("ATTRIBUTE_INDEX", idx);
		mapAttribute.put("ORDER_BY_INDEX", idx);
		mapAttribute.put("DESC_BOO", "Y");
		mapAttribute.put("DISPLAY_OPTION", 2);
		// Last entry, stored under key 7 with index 7.
		attributeMap.put(idx++, mapAttribute);
		
	}

	/**
	 * Keys are chosen by hand rather than counted, so adding an entry under an existing key
	 * silently replaces the earlier array.
	 */
	private void configForm(){
		formMap.put(1, new String[]{"company","","CL_BA_INFO.COMPANY_CODE","EQUAL","TEXT",""});
		// The MOBILE tag in position 5 appears on every entry whose expression reads
		// CL_MOBILE_INFO, and on no other entry.
		formMap.put(2, new String[]{"productType","","CL_MOBILE_INFO.PRODUCT_TYPE_ID","EQUAL","NUMBER","MOBILE"});
		formMap.put(3, new String[]{"accountCategory","","CL_BA_INFO.CATEGORY","EQUAL","TEXT",""});
		formMap.put(4, new String[]{"accountSubcate","","CL_BA_INFO.SUBCATEGORY","EQUAL","TEXT",""});
		formMap.put(5, new String[]{"collectionSegment","","CL_BA_INFO.COLLECTION_SEGMENT","EQUAL","TEXT",""});
	
		formMap.put(8, new String[]{"mobileStatus","","CL_MOBILE_INFO.MOBILE_STATUS","EQUAL","TEXT","MOBILE"});
		formMap.put(9, new String[]{"mobileStatusReason","","CL_MOBILE_INFO.MOBILE_STATUS_REASON","EQUAL","TEXT","MOBILE"});
		
		// The expression refers to @MERG_FLAG and @OPTION_FLAG, which are not set anywhere in this
		// class, so the SQL statement this text is placed into has to declare them.
		formMap.put(11, new String[]{"BA_DebtAmt","","dbo.CL_F_GET_BA_DEBT_AMOUNT(CL_HIS_BA_ACCOUNT_BALANCE.BA_ACCOUNT_BALANCE_ID,@MERG_FLAG,@OPTION_FLAG)","BETWEEN","DECIMAL",""});
		formMap.put(12, new String[]{"CA_DebtAmt","","dbo.CL_F_GET_CA_DEBT_AMOUNT(CL_BA_INFO.CA_NO,@OPTION_FLAG)","BETWEEN","DECIMAL",""});
		formMap.put(13, new String[]{"billRegion","","CL_BA_INFO.BILL_REGION_ID","EQUAL","NUMBER",""});
		formMap.put(14, new String[]{"billProvince","","CL_BA_INFO.BILL_PROVINCE_ID","EQUAL","NUMBER",""});
		formMap.put(15, new String[]{"billCycle","","CL_BA_INFO.BILLING_CYCLE","EQUAL","TEXT",""});
		formMap.put(16, new String[]{"baStatus","","CL_BA_INFO.BA_STATUS","EQUAL","TEXT",""});
		// DATEDIFF with DD counts day boundaries from the status timestamp to now, so a status set
		// ten days ago yields 10, which is then tested with BETWEEN as a NUMBER.
		formMap.put(17, new String[]{"BA_StatusAge","","DATEDIFF(DD, CL_BA_INFO.BA_STATUS_DTM , GETDATE())","BETWEEN","NUMBER",""});
		// Position 1 carries CL_CA_INFO on exactly the entries whose expression reads that table:
		// keys 18, 25, 40 and 43.
		formMap.put(18, new String[]{"caStatus","CL_CA_INFO","CL_CA_INFO.CA_STATUS","EQUAL","NUMBER",""});
		formMap.put(19, new String[]{"orderType","","CL_MOBILE_INFO.ORDER_TYPE_ID","EQUAL","NUMBER","MOBILE"});
		formMap.put(21, new String[]{"paymentMethod","","CL_BA_INFO.PAYMENT_METHOD","EQUAL","TEXT",""});
		formMap.put(22, new String[]{"deviceContractFlag","","CL_MOBILE_INFO.CONTRACT_BOO","EQUAL","TEXT","MOBILE"});
		formMap.put(23, new String[]{"contractPenalty","","CL_HIS_BA_ACCOUNT_BALANCE.CONTRACT_PENALTY","BETWEEN","NUMBER",""});
		formMap.put(24, new String[]{"BA_ServiceAge","","DATEDIFF(DD, CL_BA_INFO.REGISTER_DATE , GETDATE())","BETWEEN","NUMBER",""});
		formMap.put(25, new String[]{"CA_ServiceAge","CL_CA_INFO","DATEDIFF(DD, CL_CA_INFO.REGISTER_DATE , GETDATE())","BETWEEN","NUMBER",""});
		formMap.put(26, new String[]{"moblieServiceAge","","DATEDIFF(DD, CL_MOBILE_INFO.REGISTER_DATE , GETDATE())","BETWEEN","NUMBER","MOBILE"});
		formMap.put(27, new String[]{"debtAge","","DATEDIFF(DD, CL_HIS_BA_ACCOUNT_BALANCE.MIN_DUE_DATE , GETDATE())","BETWEEN","NUMBER",""});
		// This is the only entry whose position 2 holds no expression text, and its position 5
		// carries MIN_INV_AMT instead of a table tag.
		formMap.put(28, new String[]{"minInvAmt","","","EQUAL","NUMBER","MIN_INV_AMT"});
		formMap.put(29, new String[]{"invCount","","CL_HIS_BA_ACCOUNT_BALANCE.DUE_INVOICE_CNT","EQUAL","NUMBER",""});
		// Entries tagged EXISTS hold a whole SELECT subquery correlated on
		// CL_HIS_BA_ACCOUNT_BALANCE.BA_NO instead of a column expression, so this text only works
		// where that table is in scope.
		formMap.put(30, new String[]{"negoFlag","","SELECT 'X' FROM CL_NEGO_INVOICE A,CL_NEGO B WHERE A.NEGO_ID = B.NEGO_ID AND A.BA_NO = CL_HIS_BA_ACCOUNT_BALANCE.BA_NO AND B.NEGO_STATUS = 1 HAVING CASE WHEN COUNT('X') > 0 THEN 'Y' ELSE 'N' END","EQUAL","TEXT","EXISTS"});
		formMap.put(31, new String[]{"writeOffFlag","","CL_BA_INFO.WRITEOFF_BOO","EQUAL","TEXT",""});
		// Keys 32, 33, 34 and 36 share the same five-table join and the same ACTION_MODE,
		// ACTION_STATUS and due-date filter, and differ only in the final CASE, so a change to the
		// shared part has to be repeated in all four.
		formMap.put(32, new String[]{"stampCourtFlag","","SELECT 'X' FROM CL_TREATMENT A,CL_ACTION B,CL_LEGAL_TREATMENT C,CL_LEGAL D,CL_LAWSUIT E WHERE A.ACTION_ID = B.ACTION_ID AND A.TREATMENT_ID = C.TREATMENT_ID AND C.LEGAL_ID = D.LEGAL_ID AND D.LAWSUIT_ID = E.LAWSUIT_ID AND A.BA_NO = CL_HIS_BA_ACCOUNT_BALANCE.BA_NO AND B.ACTION_MODE = 12 AND (A.ACTION_STATUS = 4 OR A.ACTION_STATUS = 5) AND DATEDIFF(DD, CL_HIS_BA_ACCOUNT_BALANCE.MIN_DUE_DATE , A.ACTION_STATUS_DTM) >= 0 AND CASE WHEN DATEDIFF(DD, E.FILING_DATE , GETDATE()) >= 0 THEN 'Y' ELSE 'N' END","EQUAL","TEXT","EXISTS"});
		formMap.put(33, new String[]{"forceCourtFlag","","SELECT 'X' FROM CL_TREATMENT A,CL_ACTION B,CL_LEGAL_TREATMENT C,CL_LEGAL D,CL_LAWSUIT E WHERE A.ACTION_ID = B.ACTION_ID AND A.TREATMENT_ID = C.TREATMENT_ID AND C.LEGAL_ID = D.LEGAL_ID AND D.LAWSUIT_ID = E.LAWSUIT_ID AND A.BA_NO = CL_HIS_BA_ACCOUNT_BALANCE.BA_NO AND B.ACTION_MODE = 12 AND (A.ACTION_STATUS = 4 OR A.ACTION_STATUS = 5) AND DATEDIFF(DD, CL_HIS_BA_ACCOUNT_BALANCE.MIN_DUE_DATE , A.ACTION_STATUS_DTM) >= 0 AND CASE WHEN DATEDIFF(DD, E.EXECUTION_DATE , GETDATE()) >= 0 THEN 'Y' ELSE 'N' END","EQUAL","TEXT","EXISTS"});
		formMap.put(34, new String[]{"aisWinFlag","","SELECT 'X' FROM CL_TREATMENT A,CL_ACTION B,CL_LEGAL_TREATMENT C,CL_LEGAL D,CL_LAWSUIT E WHERE A.ACTION_ID = B.ACTION_ID AND A.TREATMENT_ID = C.TREATMENT_ID AND C.LEGAL_ID = D.LEGAL_ID AND D.LAWSUIT_ID = E.LAWSUIT_ID AND A.BA_NO = CL_HIS_BA_ACCOUNT_BALANCE.BA_NO AND B.ACTION_MODE = 12 AND (A.ACTION_STATUS = 4 OR A.ACTION_STATUS = 5) AND DATEDIFF(DD, CL_HIS_BA_ACCOUNT_BALANCE.MIN_DUE_DATE , A.ACTION_STATUS_DTM) >= 0 AND CASE WHEN E.JUDGEMENT_RESULT = 1 THEN 'Y' WHEN E.JUDGEMENT_RESULT = 2 THEN 'N' END","EQUAL","TEXT","EXISTS"});
		formMap.put(35, new String[]{"mMyYWriteOffFlag","","dbo.getFlag_WO_LG_SameYear(CL_HIS_BA_ACCOUNT_BALANCE.MIN_DUE_DATE,CL_HIS_BA_ACCOUNT_BALANCE.BA_NO)","EQUAL","TEXT",""});
		formMap.put(36, new String[]{"LG_Execute","","SELECT 'X' FROM CL_TREATMENT A,CL_ACTION B,CL_LEGAL_TREATMENT C,CL_LEGAL D,CL_LAWSUIT E WHERE A.ACTION_ID = B.ACTION_ID AND A.TREATMENT_ID = C.TREATMENT_ID AND C.LEGAL_ID = D.LEGAL_ID AND D.LAWSUIT_ID = E.LAWSUIT_ID AND A.BA_NO = CL_HIS_BA_ACCOUNT_BALANCE.BA_NO AND B.ACTION_MODE = 12 AND (A.ACTION_STATUS = 4 OR A.ACTION_STATUS = 5) AND DATEDIFF(DD, CL_HIS_BA_ACCOUNT_BALANCE.MIN_DUE_DATE , A.ACTION_STATUS_DTM) >= 0 AND CASE WHEN E.EXECUTION_RESULT = 1 THEN 'Y' WHEN E.EXECUTION_RESULT = 2 THEN 'N' END","EQUAL","TEXT","EXISTS"});
		// Keys 37, 38 and 39 use a shorter two-table join and differ only in the ACTION_MODE value
		// compared.
		formMap.put(37, new String[]{"TL_Flag","","SELECT 'X' FROM CL_TREATMENT A,CL_ACTION B WHERE A.ACTION_ID = B.ACTION_ID AND A.BA_NO = CL_HIS_BA_ACCOUNT_BALANCE.BA_NO AND B.ACTION_MODE = 9 AND (A.ACTION_STATUS = 4 OR A.ACTION_STATUS = 5) AND CASE WHEN DATEDIFF(DD, CL_HIS_BA_ACCOUNT_BALANCE.MIN_DUE_DATE , A.ACTION_STATUS_DTM) >= 0 THEN 'Y' ELSE 'N' END","EQUAL","TEXT","EXISTS"});
		formMap.put(38, new String[]{"NL_Flag","","SELECT 'X' FROM CL_TREATMENT A,CL_ACTION B WHERE A.ACTION_ID = B.ACTION_ID AND A.BA_NO = CL_HIS_BA_ACCOUNT_BALANCE.BA_NO AND B.ACTION_MODE = 10 AND (A.ACTION_STATUS = 4 OR A.ACTION_STATUS = 5) AND CASE WHEN DATEDIFF(DD, CL_HIS_BA_ACCOUNT_BALANCE.MIN_DUE_DATE , A.ACTION_STATUS_DTM) >= 0 THEN 'Y' ELSE 'N' END","EQUAL","TEXT","EXISTS"});
		formMap.put(39, new String[]{"WL_Flag","","SELECT 'X' FROM CL_TREATMENT A,CL_ACTION B WHERE A.ACTION_ID = B.ACTION_ID AND A.BA_NO = CL_HIS_BA_ACCOUNT_BALANCE.BA_NO AND B.ACTION_MODE = 8 AND (A.ACTION_STATUS = 4 OR A.ACTION_STATUS = 5) AND CASE WHEN DATEDIFF(DD, CL_HIS_BA_ACCOUNT_BALANCE.MIN_DUE_DATE , A.ACTION_STATUS_DTM) >= 0 THEN 'Y' ELSE 'N' END","EQUAL","TEXT","EXISTS"});
		
		// DATEDIFF with MM counts month boundaries, so registering in January and evaluating in
		// March gives 2 plus 1, or 3, and registering in the current month gives 1.
		formMap.put(40, new String[]{"serviceMonth_CA","CL_CA_INFO","DATEDIFF(MM, CL_CA_INFO.REGISTER_DATE , GETDATE()) + 1","BETWEEN","NUMBER",""});
		formMap.put(41, new String[]{"serviceMonth_BA","","DATEDIFF(MM, CL_BA_INFO.REGISTER_DATE , GETDATE()) + 1","BETWEEN","NUMBER",""});
		// Unlike keys 40 and 41, this one adds no 1 and measures up to MOBILE_STATUS_DTM instead
		// of the current date.
		formMap.put(42, new String[]{"serviceMonth_MO","","DATEDIFF(MM, CL_MOBILE_INFO.REGISTER_DATE , CL_MOBILE_INFO.MOBILE_STATUS_DTM)","BETWEEN","NUMBER","MOBILE"});
		// Keys 43 and 44 compare the raw register date with BETWEEN as a DATE, rather than an age
		// derived from it.
		formMap.put(43, new String[]{"registerDate_CA","CL_CA_INFO","CL_CA_INFO.REGISTER_DATE","BETWEEN","DATE",""});
		formMap.put(44, new String[]{"registerDate_BA","","CL_BA_INFO.REGISTER_DATE","BETWEEN","DATE",""});
		
	}

	
	/**
	 * Returns the instance's own TreeMap, not a copy, so changes made by a caller are seen by
	 * every other caller of this instance.
	 */
	public Map<Integer, String[]> getFormMap() {
		return formMap;
	}

	/**
	 * Also returns the live map, and its inner HashMaps can be changed in place by callers as
	 * well.
	 */
	public Map<Integer, Map<String, Object>> getCL_CRITERIA_ATTRIBUTE() {
		return attributeMap;
	}
}
