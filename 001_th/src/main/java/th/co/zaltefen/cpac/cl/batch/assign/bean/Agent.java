package th.co.zaltefen.cpac.cl.batch.assign.bean;

import java.math.BigDecimal;

/**
 * One agent, with its team, manager and supervisor ids, its priorities, and its CA, BA and amount
 * limits. The int limits default to 0 and the BigDecimal limits default to null, so an unset
 * amount limit is null, not zero.
 */
public class Agent {
	
	/**
	 * agent_id, agent_id_collection and agent_id_debt are three separate fields. Setting one never
	 * fills or changes the others.
	 */
	private BigDecimal agent_id;
	private BigDecimal agent_id_collection;
	private BigDecimal agent_id_debt;
	private BigDecimal team_id;
	private BigDecimal manager_id;
	private BigDecimal supervisor_id;
	private int agent_type;
	private int agent_subtype;
	/**
	 * agent_priority and top_priority are independent ints, both 0 until set. Nothing in this
	 * class ties one to the other.
	 */
	private int agent_priority;
	private int top_priority;
	/**
	 * agent_notify_boo is held as a String, not a boolean, so its values are compared as text. It
	 * is null when never set.
	 */
	private String agent_notify_boo;
	/**
	 * The limits come in three groups: PreSD, PostSD and balance. Each group holds a CA count
	 * (int), a BA count (int) and an amount (BigDecimal). Callers have to read each group through
	 * its own getters.
	 */
	private int max_PreSD_ca;
	private int max_PreSD_ba;
	private BigDecimal max_PreSD_amt;
	private int max_PostSD_ca;
	private int max_PostSD_ba;
	private BigDecimal max_PostSD_amt;
	private int max_ca_balance;
	private int max_ba_balance;
	private BigDecimal max_amt_balance;
	
	/**
	 * @return the agent_id
	 */
	public BigDecimal getAgent_id() {
		return agent_id;
	}
	/**
	 * @param agent_id the agent_id to set
	 */
	public void setAgent_id(BigDecimal agent_id) {
		this.agent_id = agent_id;
	}
	
	/**
	 * @return the team_id
	 */
	public BigDecimal getTeam_id() {
		return team_id;
	}
	/**
	 * @param team_id the team_id to set
	 */
	public void setTeam_id(BigDecimal team_id) {
		this.team_id = team_id;
	}
	/**
	 * @return the manager_id
	 */
	public BigDecimal getManager_id() {
		return manager_id;
	}
	/**
	 * @param manager_id the manager_id to set
	 */
	public void setManager_id(BigDecimal manager_id) {
		this.manager_id = manager_id;
	}
	/**
	 * @return the supervisor_id
	 */
	public BigDecimal getSupervisor_id() {
		return supervisor_id;
	}
	/**
	 * @param supervisor_id the supervisor_id to set
	 */
	public void setSupervisor_id(BigDecimal supervisor_id) {
		this.supervisor_id = supervisor_id;
	}
	/**
	 * @return the agent_type
	 */
	public int getAgent_type() {
		return agent_type;
	}
	/**
	 * @param agent_type the agent_type to set
	 */
	public void setAgent_type(int agent_type) {
		this.agent_type = agent_type;
	}
	/**
	 * @return the agent_subtype
	 */
	public int getAgent_subtype() {
		return agent_subtype;
	}
	/**
	 * @param agent_subtype the agent_subtype to set
	 */
	public void setAgent_subtype(int agent_subtype) {
		this.agent_subtype = agent_subtype;
	}
	/**
	 * @return the agent_priority
	 */
	public int getAgent_priority() {
		return agent_priority;
	}
	/**
	 * @param agent_priority the agent_priority to set
	 */
	public void setAgent_priority(int agent_priority) {
		this.agent_priority = agent_priority;
	}
	/**
	 * @return the agent_notify_boo
	 */
	public String getAgent_notify_boo() {
		return agent_notify_boo;
	}
	/**
	 * @param agent_notify_boo the agent_notify_boo to set
	 */
	public void setAgent_notify_boo(String agent_notify_boo) {
		this.agent_notify_boo = agent_notify_boo;
	}
	/**
	 * @return the agent_id_collection
	 */
	public BigDecimal getAgent_id_collection() {
		return agent_id_collection;
	}
	/**
	 * @param agent_id_collection the agent_id_collection to set
	 */
	public void setAgent_id_collection(BigDecimal agent_id_collection) {
		this.agent_id_collection = agent_id_collection;
	}
	/**
	 * @return the agent_id_debt
	 */
	public BigDecimal getAgent_id_debt() {
		return agent_id_debt;
	}
	/**
	 * @param agent_id_debt the agent_id_debt to set
	 */
	public void setAgent_id_debt(BigDecimal agent_id_debt) {
		this.agent_id_debt = agent_id_debt;
	}
	/**
	 * @return the max_ca_balance
	 */
	public int getMax_ca_balance() {
		return max_ca_balance;
	}
	/**
	 * @param max_ca_balance the max_ca_balance to set
	 */
	public void setMax_ca_balance(int max_ca_balance) {
		this.max_ca_balance = max_ca_balance;
	}
	/**
	 * @return the max_ba_balance
	 */
	public int getMax_ba_balance() {
		return max_ba_balance;
	}
	/**
	 * @param max_ba_balance the max_ba_balance to set
	 */
	public void setMax_ba_balance(int max_ba_balance) {
		this.max_ba_balance = max_ba_balance;
	}
	/**
	 * @return the max_amt_balance
	 */
	public BigDecimal getMax_amt_balance() {
		return max_amt_balance;
	}
	/**
	 * @param max_amt_balance the max_amt_balance to set
	 */
	public void setMax_amt_balance(BigDecimal max_amt_balance) {
		this.max_amt_balance = max_amt_balance;
	}
	/**
	 * @return the top_priority
	 */
	public int getTop_priority() {
		return top_priority;
	}
	/**
	 * @param top_priority the top_priority to set
	 */
	public void setTop_priority(int top_priority) {
		this.top_priority = top_priority;
	}
	/**
	 * @return the max_PreSD_ca
	 */
	public int getMax_PreSD_ca() {
		return max_PreSD_ca;
	}
	/**
	 * @param max_PreSD_ca the max_PreSD_ca to set
	 */
	public void setMax_PreSD_ca(int max_PreSD_ca) {
		this.max_PreSD_ca = max_PreSD_ca;
	}
	/**
	 * @return the max_PreSD_ba
	 */
	public int getMax_PreSD_ba() {
		return max_PreSD_ba;
	}
	/**
	 * @param max_PreSD_ba the max_PreSD_ba to set
	 */
	public void setMax_PreSD_ba(int max_PreSD_ba) {
		this.max_PreSD_ba = max_PreSD_ba;
	}
	/**
	 * @return the max_PreSD_amt
	 */
	public BigDecimal getMax_PreSD_amt() {
		return max_PreSD_amt;
	}
	/**
	 * @param max_PreSD_amt the max_PreSD_amt to set
	 */
	public void setMax_PreSD_amt(BigDecimal max_PreSD_amt) {
		this.max_PreSD_amt = max_PreSD_amt;
	}
	/**
	 * @return the max_PostSD_ca
	 */
	public int getMax_PostSD_ca() {
		return max_PostSD_ca;
	}
	/**
	 * @param max_PostSD_ca the max_PostSD_ca to set
	 */
	public void setMax_PostSD_ca(int max_PostSD_ca) {
		this.max_PostSD_ca = max_PostSD_ca;
	}
	/**
	 * @return the max_PostSD_ba
	 */
	public int getMax_PostSD_ba() {
		return max_PostSD_ba;
	}
	/**
	 * @param max_PostSD_ba the max_PostSD_ba to set
	 */
	public void setMax_PostSD_ba(int max_PostSD_ba) {
		this.max_PostSD_ba = max_PostSD_ba;
	}
	/**
	 * @return the max_PostSD_amt
	 */
	public BigDecimal getMax_PostSD_amt() {
		return max_PostSD_amt;
	}
	/**
	 * @param max_PostSD_amt the max_PostSD_amt to set
	 */
	public void setMax_PostSD_amt(BigDecimal max_PostSD_amt) {
		this.max_PostSD_amt = max_PostSD_amt;
	}
	
	
	 
	
	
}
