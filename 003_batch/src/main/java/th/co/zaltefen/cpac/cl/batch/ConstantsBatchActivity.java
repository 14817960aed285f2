/*
 * Public static strings shared across the batch package: the two-digit codes 01, 02 and 09, and
 * three outbound activity labels.
 */
package th.co.zaltefen.cpac.cl.batch;

public class ConstantsBatchActivity {

	public static String header = "01";
	public static String body = "02";
	public static String footer = "09";
	
	
	public static String smsActivityLog = "SMS - Outbound";
	/**
	 * This label uses an en dash, while the other two use plain hyphens.
	 */
	public static String letterActivityLog = "Letter – Outbound";
	public static String debtActivityLog = "Debt - Outbound";
	
}
