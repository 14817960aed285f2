package th.co.zaltefen.cpac.cl.batch.assign.bean;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.List;

/**
 * One treatment row for a CA/BA pair under an action criteria. It carries the debt amount, due and
 * schedule dates, and counts.
 */
public class Treatment {
	
	private BigDecimal action_criteria_id;
	private String ca_no;
	private String ba_no;
	private BigDecimal bill_region_id;
	private Date min_due_date;
	/**
	 * debt_amt is null until set, so totals built from treatments need a null check.
	 */
	private BigDecimal debt_amt;
	/**
	 * action_schedule_dtm is typed java.sql.Date like the other date fields here, so a
	 * java.util.Date value must be converted before it can be set.
	 */
	private Date action_schedule_dtm;
	private Date unassign_date;
	/**
	 * action_period_value, job_assign_ba and job_assign_ca are ints that read 0 when never set.
	 */
	private int action_period_value;
	private int job_assign_ba;
	private int job_assign_ca;
	/**
	 * treatment_id holds one id and listTreatmentId holds a list of ids. Each is kept on its own,
	 * and neither is filled from the other.
	 */
	private BigDecimal treatment_id;
	/**
	 * listTreatmentId is stored and returned by reference, with no copy, and is null until set.
	 */
	private List<BigDecimal> listTreatmentId;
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
	/**
	 * @return the ca_no
	 */
	public String getCa_no() {
		return ca_no;
	}
	/**
	 * @param ca_no the ca_no to set
	 */
	public void setCa_no(String ca_no) {
		this.ca_no = ca_no;
	}
	/**
	 * @return the ba_no
	 */
	public String getBa_no() {
		return ba_no;
	}
	/**
	 * @param ba_no the ba_no to set
	 */
	public void setBa_no(String ba_no) {
		this.ba_no = ba_no;
	}
	/**
	 * @return the min_due_date
	 */
	public Date getMin_due_date() {
		return min_due_date;
	}
	/**
	 * @param min_due_date the min_due_date to set
	 */
	public void setMin_due_date(Date min_due_date) {
		this.min_due_date = min_due_date;
	}
	/**
	 * @return the debt_amt
	 */
	public BigDecimal getDebt_amt() {
		return debt_amt;
	}
	/**
	 * @param debt_amt the debt_amt to set
	 */
	public void setDebt_amt(BigDecimal debt_amt) {
		this.debt_amt = debt_amt;
	}

	
	/**
	 * @return the action_schedule_dtm
	 */
	public Date getAction_schedule_dtm() {
		return action_schedule_dtm;
	}
	/**
	 * @param action_schedule_dtm the action_schedule_dtm to set
	 */
	public void setAction_schedule_dtm(Date action_schedule_dtm) {
		this.action_schedule_dtm = action_schedule_dtm;
	}
	/**
	 * @return the unassign_date
	 */
	public Date getUnassign_date() {
		return unassign_date;
	}
	/**
	 * @param unassign_date the unassign_date to set
	 */
	public void setUnassign_date(Date unassign_date) {
		this.unassign_date = unassign_date;
	}
	public BigDecimal getBill_region_id() {
		return bill_region_id;
	}
	public void setBill_region_id(BigDecimal bill_region_id) {
		this.bill_region_id = bill_region_id;
	}
	public int getAction_period_value() {
		return action_period_value;
	}
	public void setAction_period_value(int action_period_value) {
		this.action_period_value = action_period_value;
	}
	public int getJob_assign_ba() {
		return job_assign_ba;
	}
	public void setJob_assign_ba(int job_assign_ba) {
		this.job_assign_ba = job_assign_ba;
	}
	public int getJob_assign_ca() {
		return job_assign_ca;
	}
	public void setJob_assign_ca(int job_assign_ca) {
		this.job_assign_ca = job_assign_ca;
	}
	public BigDecimal getTreatment_id() {
		return treatment_id;
	}
	public void setTreatment_id(BigDecimal treatment_id) {
		this.treatment_id = treatment_id;
	}
	public List<BigDecimal> getListTreatmentId() {
		return listTreatmentId;
	}
	public void setListTreatmentId(List<BigDecimal> listTreatmentId) {
		this.listTreatmentId = listTreatmentId;
	}
	

}
