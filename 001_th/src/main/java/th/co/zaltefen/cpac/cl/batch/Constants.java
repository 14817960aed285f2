/*
 * Holds the integer codes the assignment classes compare against. Data owner picks the corporate
 * or residential path, assign subtype picks the TP path, the action type threshold splits pre-SD
 * from post-SD, and job status marks a job once an agent takes it.
 */
package th.co.zaltefen.cpac.cl.batch;

public class Constants {

	public static final int ACTION_STATUS_WAITING_TO_PROCESS = 2;
	
	public static final int CRITERIA_LEVEL_CA 	= 1;
	public static final int CRITERIA_LEVEL_BA 	= 3;
	public static final int ASSIGN_TYPE_AGENT_ASSIGNMENT 		= 1;
	public static final int ASSIGN_TYPE_PA_CAMPAIGN_DEBT_FILE 	= 2;
	public static final int ASSIGN_TYPE_GOOD_PAYMENT_BEHAVIOR 	= 3;
	/**
	 * These three values are the cases of the switch in BuzzTp.assigned; a criterion with any
	 * other subtype gets nothing assigned.
	 */
	public static final int ASSIGN_SUBTYPE_TP_INHOUSE_ONLY 		= 3;
	public static final int ASSIGN_SUBTYPE_TP_OUTSOURCE_ONLY 	= 4;
	public static final int ASSIGN_SUBTYPE_TP_INHOUSE_AND_OUTSOURCE	= 5;
	public static final int SMS_GPB_MODE_DISABLE = 2;
	public static final int JOB_STATUS_PA_CAMPAIGN_DEBT_FILE 	= -1;
	public static final int JOB_STATUS_NOT_ASSIGNED 			= 0;
	public static final int JOB_STATUS_ASSIGNED 				= 1;
	public static final int COMM_STATUS_NONE = 0;
	public static final int COMM_STATUS_CALC_NO = 1;
	public static final int INCEN_STATUS_NONE = 0;
	public static final int INCEN_STATUS_CALC_NO = 1;
	public static final int DATA_OWNER_CORPORATE = 1;
	public static final int DATA_OWNER_RESIDENTIAL = 2;
	public static final int ACTION_MODE_TH = 2;
	public static final int ACTION_MODE_TP = 6;
	
	/**
	 * Action types below this value use the pre-SD limits and CA map, and this value and above use
	 * the post-SD ones.
	 */
	public static final int ACTION_TYPE_SD1 = 3;
	public static final int AGENT_SUBTYPE_OUTSOURCE = 1;
	
	public static final int PERFORM_STATUS_PREPARING_DATA 	= 1;
	public static final int PERFORM_OPTION_COMM_AND_INCEN 	= 2;
	public static final int PERFORM_OPTION_COMMISSION 		= 3;
	public static final int PERFORM_OPTION_INCENTIVE 		= 4;
	
	public static final int FORMULA_TYPE_PERCENT_RATIO 	= 1;
	public static final int FORMULA_TYPE_FIX_AMOUNT 	= 2;
	

}
