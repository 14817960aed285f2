/*
 * Groups the header values of one performance run with its PerformJob and AgentPerform lists, as a
 * bean whose accessors only store and return values. The int fields default to 0 and the other
 * fields to null until set.
 */
package th.co.zaltefen.cpac.cl.batch.commission.bean;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.List;

public class Perform {
	private BigDecimal perform_id;
	private int perform_action_owner;
	private int perform_action_mode;
	/**
	 * Uses java.sql.Date, which maps directly to JDBC date columns; nothing checks that the start
	 * date precedes the end date.
	 */
	private Date perform_start_date;
	private Date perform_end_date;
	private int perform_status;
	private BigDecimal commission_id;
	private int perform_option;
	
	/**
	 * Both lists are kept by reference: the getter returns the same list object, so adding to it
	 * changes this Perform, and each list stays null until its setter is called.
	 */
	private List<PerformJob> listPerformJob;
	private List<AgentPerform> listAgentPerform;
	
	public BigDecimal getPerform_id() {
		return perform_id;
	}
	public void setPerform_id(BigDecimal perform_id) {
		this.perform_id = perform_id;
	}
	public int getPerform_action_owner() {
		return perform_action_owner;
	}
	public void setPerform_action_owner(int perform_action_owner) {
		this.perform_action_owner = perform_action_owner;
	}
	public int getPerform_action_mode() {
		return perform_action_mode;
	}
	public void setPerform_action_mode(int perform_action_mode) {
		this.perform_action_mode = perform_action_mode;
	}
	public Date getPerform_start_date() {
		return perform_start_date;
	}
	public void setPerform_start_date(Date perform_start_date) {
		this.perform_start_date = perform_start_date;
	}
	public Date getPerform_end_date() {
		return perform_end_date;
	}
	public void setPerform_end_date(Date perform_end_date) {
		this.perform_end_date = perform_end_date;
	}
	public int getPerform_status() {
		return perform_status;
	}
	public void setPerform_status(int perform_status) {
		this.perform_status = perform_status;
	}
	public BigDecimal getCommission_id() {
		return commission_id;
	}
	public void setCommission_id(BigDecimal commission_id) {
		this.commission_id = commission_id;
	}
	public List<PerformJob> getListPerformJob() {
		return listPerformJob;
	}
	/**
	 * Replaces the whole list reference rather than copying its elements, so later changes the
	 * caller makes to the passed list show up here.
	 */
	public void setListPerformJob(List<PerformJob> listPerformJob) {
		this.listPerformJob = listPerformJob;
	}
	public List<AgentPerform> getListAgentPerform() {
		return listAgentPerform;
	}
	public void setListAgentPerform(List<AgentPerform> listAgentPerform) {
		this.listAgentPerform = listAgentPerform;
	}
	public int getPerform_option() {
		return perform_option;
	}
	public void setPerform_option(int perform_option) {
		this.perform_option = perform_option;
	} 
	
}
