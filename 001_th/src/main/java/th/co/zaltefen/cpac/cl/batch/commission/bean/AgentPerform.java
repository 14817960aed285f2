/*
 * Holds one row of per-agent performance and payout figures as a mutable bean with an implicit
 * no-argument constructor and a getter/setter pair for every field, so it can be filled field by
 * field and read back. No method computes, checks or converts anything: each getter returns the
 * field as last set, and each setter overwrites it. BigDecimal fields start as null and int fields
 * as 0 until set, so readers must handle null amounts. A Perform keeps a list of these beside its
 * list of PerformJob records.
 */
package th.co.zaltefen.cpac.cl.batch.commission.bean;

import java.math.BigDecimal;

public class AgentPerform {
	/**
	 * Shared key with Perform and PerformJob, which also carry a perform_id; nothing in this class
	 * checks that it matches the Perform whose list holds this object.
	 */
	private BigDecimal perform_id; 
	private BigDecimal agent_id; 
	/**
	 * Plain int, so it reads 0 rather than null when never set, and any value, negative included,
	 * is accepted.
	 */
	private int agent_subtype; 
	private BigDecimal team_id;
	private BigDecimal manager_id; 
	private BigDecimal supervisor_id; 
	private BigDecimal debt_type_id; 
	/**
	 * Six formula identifiers follow, one for each combination of the agt, sup and mgr suffixes
	 * with acc and amt; they are stored as given and never looked up or used inside this class.
	 */
	private BigDecimal formula_id_agt_acc; 
	private BigDecimal formula_id_agt_amt; 
	private BigDecimal formula_id_sup_acc; 
	private BigDecimal formula_id_sup_amt; 
	private BigDecimal formula_id_mgr_acc; 
	private BigDecimal formula_id_mgr_amt; 
	/**
	 * The account counts are int while their amount partners are BigDecimal, so an unset count
	 * reads 0 and an unset amount reads null; a count of 0 does not show that the matching amount
	 * was ever set.
	 */
	private int total_assign_acc; 
	private BigDecimal total_assign_amt; 
	private int total_collect_acc; 
	private BigDecimal total_collect_amt; 
	/**
	 * Stored as given, not derived: nothing here divides the collect totals by the assign totals,
	 * so these stay null unless a caller sets them, even when both totals are present.
	 */
	private BigDecimal perform_pct_acc; 
	private BigDecimal perform_pct_amt; 
	/**
	 * The comm and incen groups each hold six BigDecimal values in the same agt/sup/mgr by acc/amt
	 * layout as the formula identifiers, and no sum across them is kept or refreshed when one of
	 * them changes.
	 */
	private BigDecimal comm_agt_acc; 
	private BigDecimal comm_agt_amt; 
	private BigDecimal comm_sup_acc; 
	private BigDecimal comm_sup_amt; 
	private BigDecimal comm_mgr_acc; 
	private BigDecimal comm_mgr_amt; 
	private BigDecimal incen_agt_acc; 
	private BigDecimal incen_agt_amt; 
	private BigDecimal incen_sup_acc; 
	private BigDecimal incen_sup_amt; 
	private BigDecimal incen_mgr_acc; 
	private BigDecimal incen_mgr_amt; 
	/**
	 * Kept apart from the province_exp_amt on each PerformJob; this class does not add those
	 * values up.
	 */
	private BigDecimal province_exp_amt; 	
	/**
	 * Getters return the stored reference, and since BigDecimal is immutable a caller cannot
	 * change the field through the returned value, only replace it through the setter.
	 */
	public BigDecimal getPerform_id() {
		return perform_id;
	}
	public void setPerform_id(BigDecimal perform_id) {
		this.perform_id = perform_id;
	}	
	public BigDecimal getAgent_id() {
		return agent_id;
	}
	public void setAgent_id(BigDecimal agent_id) {
		this.agent_id = agent_id;
	}
	public BigDecimal getTeam_id() {
		return team_id;
	}
	public void setTeam_id(BigDecimal team_id) {
		this.team_id = team_id;
	}
	public BigDecimal getManager_id() {
		return manager_id;
	}
	public void setManager_id(BigDecimal manager_id) {
		this.manager_id = manager_id;
	}
	public BigDecimal getSupervisor_id() {
		return supervisor_id;
	}
	public void setSupervisor_id(BigDecimal supervisor_id) {
		this.supervisor_id = supervisor_id;
	}
	public BigDecimal getDebt_type_id() {
		return debt_type_id;
	}
	public void setDebt_type_id(BigDecimal debt_type_id) {
		this.debt_type_id = debt_type_id;
	}
	public BigDecimal getFormula_id_agt_acc() {
		return formula_id_agt_acc;
	}
	public void setFormula_id_agt_acc(BigDecimal formula_id_agt_acc) {
		this.formula_id_agt_acc = formula_id_agt_acc;
	}
	public BigDecimal getFormula_id_agt_amt() {
		return formula_id_agt_amt;
	}
	public void setFormula_id_agt_amt(BigDecimal formula_id_agt_amt) {
		this.formula_id_agt_amt = formula_id_agt_amt;
	}
	public BigDecimal getFormula_id_sup_acc() {
		return formula_id_sup_acc;
	}
	public void setFormula_id_sup_acc(BigDecimal formula_id_sup_acc) {
		this.formula_id_sup_acc = formula_id_sup_acc;
	}
	public BigDecimal getFormula_id_sup_amt() {
		return formula_id_sup_amt;
	}
	public void setFormula_id_sup_amt(BigDecimal formula_id_sup_amt) {
		this.formula_id_sup_amt = formula_id_sup_amt;
	}
	public BigDecimal getFormula_id_mgr_acc() {
		return formula_id_mgr_acc;
	}
	public void setFormula_id_mgr_acc(BigDecimal formula_id_mgr_acc) {
		this.formula_id_mgr_acc = formula_id_mgr_acc;
	}
	public BigDecimal getFormula_id_mgr_amt() {
		return formula_id_mgr_amt;
	}
	public void setFormula_id_mgr_amt(BigDecimal formula_id_mgr_amt) {
		this.formula_id_mgr_amt = formula_id_mgr_amt;
	}
	/**
	 * Setting a count does not touch the related amount or percentage fields, so keeping them
	 * consistent is up to the caller.
	 */
	public int getTotal_assign_acc() {
		return total_assign_acc;
	}
	public void setTotal_assign_acc(int total_assign_acc) {
		this.total_assign_acc = total_assign_acc;
	}
	public BigDecimal getTotal_assign_amt() {
		return total_assign_amt;
	}
	public void setTotal_assign_amt(BigDecimal total_assign_amt) {
		this.total_assign_amt = total_assign_amt;
	}
	public int getTotal_collect_acc() {
		return total_collect_acc;
	}
	public void setTotal_collect_acc(int total_collect_acc) {
		this.total_collect_acc = total_collect_acc;
	}
	public BigDecimal getTotal_collect_amt() {
		return total_collect_amt;
	}
	public void setTotal_collect_amt(BigDecimal total_collect_amt) {
		this.total_collect_amt = total_collect_amt;
	}
	public BigDecimal getComm_agt_acc() {
		return comm_agt_acc;
	}
	public void setComm_agt_acc(BigDecimal comm_agt_acc) {
		this.comm_agt_acc = comm_agt_acc;
	}
	public BigDecimal getComm_agt_amt() {
		return comm_agt_amt;
	}
	public void setComm_agt_amt(BigDecimal comm_agt_amt) {
		this.comm_agt_amt = comm_agt_amt;
	}
	public BigDecimal getComm_sup_acc() {
		return comm_sup_acc;
	}
	public void setComm_sup_acc(BigDecimal comm_sup_acc) {
		this.comm_sup_acc = comm_sup_acc;
	}
	public BigDecimal getComm_sup_amt() {
		return comm_sup_amt;
	}
	public void setComm_sup_amt(BigDecimal comm_sup_amt) {
		this.comm_sup_amt = comm_sup_amt;
	}
	public BigDecimal getComm_mgr_acc() {
		return comm_mgr_acc;
	}
	public void setComm_mgr_acc(BigDecimal comm_mgr_acc) {
		this.comm_mgr_acc = comm_mgr_acc;
	}
	public BigDecimal getComm_mgr_amt() {
		return comm_mgr_amt;
	}
	public void setComm_mgr_amt(BigDecimal comm_mgr_amt) {
		this.comm_mgr_amt = comm_mgr_amt;
	}
	public BigDecimal getIncen_agt_acc() {
		return incen_agt_acc;
	}
	public void setIncen_agt_acc(BigDecimal incen_agt_acc) {
		this.incen_agt_acc = incen_agt_acc;
	}
	public BigDecimal getIncen_agt_amt() {
		return incen_agt_amt;
	}
	public void setIncen_agt_amt(BigDecimal incen_agt_amt) {
		this.incen_agt_amt = incen_agt_amt;
	}
	public BigDecimal getIncen_sup_acc() {
		return incen_sup_acc;
	}
	public void setIncen_sup_acc(BigDecimal incen_sup_acc) {
		this.incen_sup_acc = incen_sup_acc;
	}
	public BigDecimal getIncen_sup_amt() {
		return incen_sup_amt;
	}
	public void setIncen_sup_amt(BigDecimal incen_sup_amt) {
		this.incen_sup_amt = incen_sup_amt;
	}
	public BigDecimal getIncen_mgr_acc() {
		return incen_mgr_acc;
	}
	public void setIncen_mgr_acc(BigDecimal incen_mgr_acc) {
		this.incen_mgr_acc = incen_mgr_acc;
	}
	public BigDecimal getIncen_mgr_amt() {
		return incen_mgr_amt;
	}
	public void setIncen_mgr_amt(BigDecimal incen_mgr_amt) {
		this.incen_mgr_amt = incen_mgr_amt;
	}
	public BigDecimal getProvince_exp_amt() {
		return province_exp_amt;
	}
	public void setProvince_exp_amt(BigDecimal province_exp_amt) {
		this.province_exp_amt = province_exp_amt;
	}
	public BigDecimal getPerform_pct_acc() {
		return perform_pct_acc;
	}
	public void setPerform_pct_acc(BigDecimal perform_pct_acc) {
		this.perform_pct_acc = perform_pct_acc;
	}
	public BigDecimal getPerform_pct_amt() {
		return perform_pct_amt;
	}
	public void setPerform_pct_amt(BigDecimal perform_pct_amt) {
		this.perform_pct_amt = perform_pct_amt;
	}
	public int getAgent_subtype() {
		return agent_subtype;
	}
	public void setAgent_subtype(int agent_subtype) {
		this.agent_subtype = agent_subtype;
	} 
	
}
