package th.co.zaltefen.cpac.cl.batch.assign.bean;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.List;

/**
 * One job, keyed by job_id, for the ca_no and ba_no it holds as Strings. It carries its assign
 * counts, dates, owner ids, statuses and its treatments.
 */
public class Job {
	private BigDecimal job_id;
	private String ca_no;
	private String ba_no;
	private BigDecimal job_action_id;
	/**
	 * The CA and BA counts are ints starting at 0, and job_assign_amt is a BigDecimal starting as
	 * null. Summing amounts over jobs needs a null check.
	 */
	private int	job_assign_ca;
	private int	job_assign_ba;
	private BigDecimal	job_assign_amt;
	/**
	 * The three dates are java.sql.Date and null until set.
	 */
	private Date	job_min_due_date;
	private Date 	job_assign_date;
	private Date 	job_unassign_date;
	/**
	 * The agent, team, manager and supervisor ids are set one by one. Nothing here keeps them
	 * consistent with the matching fields of an Agent object.
	 */
	private BigDecimal 	job_agent_id;
	private BigDecimal 	job_team_id;
	private BigDecimal 	job_manager_id;
	private BigDecimal 	job_supervisor_id;
	private BigDecimal 	job_debt_type_id;
	private BigDecimal 	job_region_id;
	/**
	 * job_status, comm_status and incen_status are separate ints, all 0 until set.
	 */
	private int 	job_status;
	private int 	comm_status;
	private int 	incen_status;
	/**
	 * numdays is a plain int with no derivation in this class. Whoever fills the job sets it, and
	 * it stays 0 otherwise.
	 */
	private int		numdays;
	private BigDecimal action_criteria_id;
	/**
	 * listJob_Treatment is stored and returned by reference and is null until set. Changes made
	 * through the getter's list show up in this job.
	 */
	private List<JobTreatment> listJob_Treatment;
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
	 * @return the job_action_id
	 */
	public BigDecimal getJob_action_id() {
		return job_action_id;
	}
	/**
	 * @param job_action_id the job_action_id to set
	 */
	public void setJob_action_id(BigDecimal job_action_id) {
		this.job_action_id = job_action_id;
	}
	/**
	 * @return the job_assign_ca
	 */
	public int getJob_assign_ca() {
		return job_assign_ca;
	}
	/**
	 * @param job_assign_ca the job_assign_ca to set
	 */
	public void setJob_assign_ca(int job_assign_ca) {
		this.job_assign_ca = job_assign_ca;
	}
	/**
	 * @return the job_assign_ba
	 */
	public int getJob_assign_ba() {
		return job_assign_ba;
	}
	/**
	 * @param job_assign_ba the job_assign_ba to set
	 */
	public void setJob_assign_ba(int job_assign_ba) {
		this.job_assign_ba = job_assign_ba;
	}
	/**
	 * @return the job_assign_amt
	 */
	public BigDecimal getJob_assign_amt() {
		return job_assign_amt;
	}
	/**
	 * @param job_assign_amt the job_assign_amt to set
	 */
	public void setJob_assign_amt(BigDecimal job_assign_amt) {
		this.job_assign_amt = job_assign_amt;
	}
	/**
	 * @return the job_min_due_date
	 */
	public Date getJob_min_due_date() {
		return job_min_due_date;
	}
	/**
	 * @param job_min_due_date the job_min_due_date to set
	 */
	public void setJob_min_due_date(Date job_min_due_date) {
		this.job_min_due_date = job_min_due_date;
	}
	/**
	 * @return the job_assign_date
	 */
	public Date getJob_assign_date() {
		return job_assign_date;
	}
	/**
	 * @param job_assign_date the job_assign_date to set
	 */
	public void setJob_assign_date(Date job_assign_date) {
		this.job_assign_date = job_assign_date;
	}
	/**
	 * @return the job_unassign_date
	 */
	public Date getJob_unassign_date() {
		return job_unassign_date;
	}
	/**
	 * @param job_unassign_date the job_unassign_date to set
	 */
	public void setJob_unassign_date(Date job_unassign_date) {
		this.job_unassign_date = job_unassign_date;
	}
	/**
	 * @return the job_agent_id
	 */
	public BigDecimal getJob_agent_id() {
		return job_agent_id;
	}
	/**
	 * @param job_agent_id the job_agent_id to set
	 */
	public void setJob_agent_id(BigDecimal job_agent_id) {
		this.job_agent_id = job_agent_id;
	}
	/**
	 * @return the job_team_id
	 */
	public BigDecimal getJob_team_id() {
		return job_team_id;
	}
	/**
	 * @param job_team_id the job_team_id to set
	 */
	public void setJob_team_id(BigDecimal job_team_id) {
		this.job_team_id = job_team_id;
	}
	/**
	 * @return the job_manager_id
	 */
	public BigDecimal getJob_manager_id() {
		return job_manager_id;
	}
	/**
	 * @param job_manager_id the job_manager_id to set
	 */
	public void setJob_manager_id(BigDecimal job_manager_id) {
		this.job_manager_id = job_manager_id;
	}
	/**
	 * @return the job_supervisor_id
	 */
	public BigDecimal getJob_supervisor_id() {
		return job_supervisor_id;
	}
	/**
	 * @param job_supervisor_id the job_supervisor_id to set
	 */
	public void setJob_supervisor_id(BigDecimal job_supervisor_id) {
		this.job_supervisor_id = job_supervisor_id;
	}
	/**
	 * @return the job_debt_type_id
	 */
	public BigDecimal getJob_debt_type_id() {
		return job_debt_type_id;
	}
	/**
	 * @param job_debt_type_id the job_debt_type_id to set
	 */
	public void setJob_debt_type_id(BigDecimal job_debt_type_id) {
		this.job_debt_type_id = job_debt_type_id;
	}
	/**
	 * @return the job_region_id
	 */
	public BigDecimal getJob_region_id() {
		return job_region_id;
	}
	/**
	 * @param job_region_id the job_region_id to set
	 */
	public void setJob_region_id(BigDecimal job_region_id) {
		this.job_region_id = job_region_id;
	}
	/**
	 * @return the job_status
	 */
	public int getJob_status() {
		return job_status;
	}
	/**
	 * @param job_status the job_status to set
	 */
	public void setJob_status(int job_status) {
		this.job_status = job_status;
	}
	/**
	 * @return the comm_status
	 */
	public int getComm_status() {
		return comm_status;
	}
	/**
	 * @param comm_status the comm_status to set
	 */
	public void setComm_status(int comm_status) {
		this.comm_status = comm_status;
	}
	/**
	 * @return the incen_status
	 */
	public int getIncen_status() {
		return incen_status;
	}
	/**
	 * @param incen_status the incen_status to set
	 */
	public void setIncen_status(int incen_status) {
		this.incen_status = incen_status;
	}
	public BigDecimal getAction_criteria_id() {
		return action_criteria_id;
	}
	public void setAction_criteria_id(BigDecimal action_criteria_id) {
		this.action_criteria_id = action_criteria_id;
	}
	/**
	 * @return the job_id
	 */
	public BigDecimal getJob_id() {
		return job_id;
	}
	/**
	 * @param job_id the job_id to set
	 */
	public void setJob_id(BigDecimal job_id) {
		this.job_id = job_id;
	}
	public int getNumdays() {
		return numdays;
	}
	public void setNumdays(int numdays) {
		this.numdays = numdays;
	}
	public List<JobTreatment> getListJob_Treatment() {
		return listJob_Treatment;
	}
	public void setListJob_Treatment(List<JobTreatment> listJob_Treatment) {
		this.listJob_Treatment = listJob_Treatment;
	}
	
	

}
