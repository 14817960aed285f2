package th.co.zaltefen.cpac.cl.batch.assign.bean;

import java.math.BigDecimal;
import java.sql.Date;

/**
 * One assign record, linked to an action criteria through action_criteria_id. assign_type,
 * assign_method and assign_status are plain ints that default to 0, so 0 also means "never set".
 * The id fields stay null until set.
 */
public class Assign {
	
	private BigDecimal assign_id;
	private BigDecimal assign_action_id;
	/**
	 * assign_code is free text and null until set. This class places no format on it.
	 */
	private String    assign_code;
	private int	  assign_type;
	private int   assign_method;
	private BigDecimal assign_reason_id;
	/**
	 * Start and end dates are java.sql.Date, and this class enforces no order between them.
	 */
	private Date assign_start_date;
	private Date assign_end_date;
	private int	  assign_status;
	private BigDecimal action_criteria_id;
	
	
	/**
	 * @return the assign_id
	 */
	public BigDecimal getAssign_id() {
		return assign_id;
	}
	/**
	 * @param assign_id the assign_id to set
	 */
	public void setAssign_id(BigDecimal assign_id) {
		this.assign_id = assign_id;
	}
	/**
	 * @return the assign_action_id
	 */
	public BigDecimal getAssign_action_id() {
		return assign_action_id;
	}
	/**
	 * @param assign_action_id the assign_action_id to set
	 */
	public void setAssign_action_id(BigDecimal assign_action_id) {
		this.assign_action_id = assign_action_id;
	}
	/**
	 * @return the assign_code
	 */
	public String getAssign_code() {
		return assign_code;
	}
	/**
	 * @param assign_code the assign_code to set
	 */
	public void setAssign_code(String assign_code) {
		this.assign_code = assign_code;
	}
	/**
	 * @return the assign_type
	 */
	public int getAssign_type() {
		return assign_type;
	}
	/**
	 * @param assign_type the assign_type to set
	 */
	public void setAssign_type(int assign_type) {
		this.assign_type = assign_type;
	}
	/**
	 * @return the assign_method
	 */
	public int getAssign_method() {
		return assign_method;
	}
	/**
	 * @param assign_method the assign_method to set
	 */
	public void setAssign_method(int assign_method) {
		this.assign_method = assign_method;
	}
	/**
	 * @return the assign_reason_id
	 */
	public BigDecimal getAssign_reason_id() {
		return assign_reason_id;
	}
	/**
	 * @param assign_reason_id the assign_reason_id to set
	 */
	public void setAssign_reason_id(BigDecimal assign_reason_id) {
		this.assign_reason_id = assign_reason_id;
	}
	/**
	 * @return the assign_start_date
	 */
	public Date getAssign_start_date() {
		return assign_start_date;
	}
	/**
	 * @param assign_start_date the assign_start_date to set
	 */
	public void setAssign_start_date(Date assign_start_date) {
		this.assign_start_date = assign_start_date;
	}
	/**
	 * @return the assign_end_date
	 */
	public Date getAssign_end_date() {
		return assign_end_date;
	}
	/**
	 * @param assign_end_date the assign_end_date to set
	 */
	public void setAssign_end_date(Date assign_end_date) {
		this.assign_end_date = assign_end_date;
	}
	/**
	 * @return the assign_status
	 */
	public int getAssign_status() {
		return assign_status;
	}
	/**
	 * @param assign_status the assign_status to set
	 */
	public void setAssign_status(int assign_status) {
		this.assign_status = assign_status;
	}
	/**
	 * @return the action_criteria_id
	 */
	public BigDecimal getAction_criteria_id() {
		return action_criteria_id;
	}
	/**
	 * @param action_criteria_id the action_criteria_id to set
	 */
	public void setAction_criteria_id(BigDecimal action_criteria_id) {
		this.action_criteria_id = action_criteria_id;
	}
	
	
	

}
