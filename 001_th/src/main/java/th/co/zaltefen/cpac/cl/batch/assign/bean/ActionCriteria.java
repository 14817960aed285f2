/*
 * Holds one action-criteria record as plain mutable state: ids, int settings, assign and unassign
 * dates, and lists of Treatment, Job and Agent beans, each reached through its own getter and
 * setter with no logic or validation.
 */
package th.co.zaltefen.cpac.cl.batch.assign.bean;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.List;

public class ActionCriteria {

	/**
	 * The BigDecimal ids stay null until set, and equals on them also compares scale, so 5 and 5.0
	 * are unequal while compareTo returns 0 for that pair.
	 */
	private BigDecimal action_criteria_id;
	private BigDecimal action_id; 
	/**
	 * The int fields default to 0 when never set, so a 0 read back cannot be told apart from an
	 * unset value.
	 */
	private int action_owner;
	private BigDecimal criteria_id;
	private int criteria_priority;
	private int criteria_level;
	private int confirm_mode;
	private int assign_type;
	private int assign_subtype;
	private int assign_mode;
	private String campaign_code;
	private int sms_gpb_mode;
	private int sms_ovc_mode;
	private BigDecimal debt_type_id;
	private int action_type;
	/**
	 * Both dates are java.sql.Date and stay null until set; the setters store the given object, so
	 * later changes to that Date show up here.
	 */
	private Date assign_date;
	private Date unassign_date;
	/**
	 * The lists start null, not empty, so callers must check before iterating.
	 */
	private List<Treatment> listTreatment;
	private List<Job> listJob;
	private List<Agent> listAgent;
	public BigDecimal getAction_criteria_id() {
		return action_criteria_id;
	}
	public void setAction_criteria_id(BigDecimal action_criteria_id) {
		this.action_criteria_id = action_criteria_id;
	}

	public BigDecimal getAction_id() {
		return action_id;
	}
	public void setAction_id(BigDecimal action_id) {
		this.action_id = action_id;
	}
	public BigDecimal getCriteria_id() {
		return criteria_id;
	}
	public void setCriteria_id(BigDecimal criteria_id) {
		this.criteria_id = criteria_id;
	}
	public int getCriteria_priority() {
		return criteria_priority;
	}
	public void setCriteria_priority(int criteria_priority) {
		this.criteria_priority = criteria_priority;
	}
	public int getCriteria_level() {
		return criteria_level;
	}
	public void setCriteria_level(int criteria_level) {
		this.criteria_level = criteria_level;
	}
	public int getConfirm_mode() {
		return confirm_mode;
	}
	public void setConfirm_mode(int confirm_mode) {
		this.confirm_mode = confirm_mode;
	}
	public int getAssign_type() {
		return assign_type;
	}
	public void setAssign_type(int assign_type) {
		this.assign_type = assign_type;
	}
	public int getAssign_mode() {
		return assign_mode;
	}
	public void setAssign_mode(int assign_mode) {
		this.assign_mode = assign_mode;
	}
	public String getCampaign_code() {
		return campaign_code;
	}
	public void setCampaign_code(String campaign_code) {
		this.campaign_code = campaign_code;
	}
	public int getSms_gpb_mode() {
		return sms_gpb_mode;
	}
	public void setSms_gpb_mode(int sms_gpb_mode) {
		this.sms_gpb_mode = sms_gpb_mode;
	}
	public int getSms_ovc_mode() {
		return sms_ovc_mode;
	}
	public void setSms_ovc_mode(int sms_ovc_mode) {
		this.sms_ovc_mode = sms_ovc_mode;
	}
	public BigDecimal getDebt_type_id() {
		return debt_type_id;
	}
	public void setDebt_type_id(BigDecimal debt_type_id) {
		this.debt_type_id = debt_type_id;
	}
	public int getAction_owner() {
		return action_owner;
	}
	public void setAction_owner(int action_owner) {
		this.action_owner = action_owner;
	}
	public int getAction_type() {
		return action_type;
	}
	public void setAction_type(int action_type) {
		this.action_type = action_type;
	}
	/**
	 * Nothing ties unassign_date to assign_date: either may be null, and either may come before
	 * the other.
	 */
	public Date getUnassign_date() {
		return unassign_date;
	}
	public void setUnassign_date(Date unassign_date) {
		this.unassign_date = unassign_date;
	}
	public Date getAssign_date() {
		return assign_date;
	}
	public void setAssign_date(Date assign_date) {
		this.assign_date = assign_date;
	}
	public int getAssign_subtype() {
		return assign_subtype;
	}
	public void setAssign_subtype(int assign_subtype) {
		this.assign_subtype = assign_subtype;
	}
	/**
	 * Returns the held list itself, so adding or removing items through it changes this object's
	 * contents.
	 */
	public List<Treatment> getListTreatment() {
		return listTreatment;
	}
	/**
	 * Stores the caller's list reference without copying it, so the caller and this object share
	 * one list.
	 */
	public void setListTreatment(List<Treatment> listTreatment) {
		this.listTreatment = listTreatment;
	}
	public List<Job> getListJob() {
		return listJob;
	}
	public void setListJob(List<Job> listJob) {
		this.listJob = listJob;
	}
	public List<Agent> getListAgent() {
		return listAgent;
	}
	/**
	 * Passing null here puts the agent list back into its unset state.
	 */
	public void setListAgent(List<Agent> listAgent) {
		this.listAgent = listAgent;
	}
	
	
	
}
