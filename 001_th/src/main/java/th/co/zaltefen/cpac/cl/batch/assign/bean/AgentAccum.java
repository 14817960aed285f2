package th.co.zaltefen.cpac.cl.batch.assign.bean;

import java.math.BigDecimal;

/**
 * Carries the same four counters as the accum fields on AssignJob, keyed here by agent_id.
 */
public class AgentAccum {
	/*
	 *  Accumulated job, CA, BA and amount totals of one agent
	 */
	private BigDecimal agent_id;
	private int 	accum_assign_job;
	private int 	accum_assign_ca;
	private int 	accum_assign_ba;
	/**
	 * accum_assign_amt is null until set, unlike the three int counters, which start at 0. Adding
	 * to it needs a starting value such as BigDecimal.ZERO first.
	 */
	private BigDecimal 	accum_assign_amt;
	/**
	 * @return the accum_assign_job
	 */
	public int getAccum_assign_job() {
		return accum_assign_job;
	}
	/**
	 * @param accum_assign_job the accum_assign_job to set
	 */
	public void setAccum_assign_job(int accum_assign_job) {
		this.accum_assign_job = accum_assign_job;
	}
	/**
	 * @return the accum_assign_ca
	 */
	public int getAccum_assign_ca() {
		return accum_assign_ca;
	}
	/**
	 * @param accum_assign_ca the accum_assign_ca to set
	 */
	public void setAccum_assign_ca(int accum_assign_ca) {
		this.accum_assign_ca = accum_assign_ca;
	}
	/**
	 * @return the accum_assign_ba
	 */
	public int getAccum_assign_ba() {
		return accum_assign_ba;
	}
	/**
	 * @param accum_assign_ba the accum_assign_ba to set
	 */
	public void setAccum_assign_ba(int accum_assign_ba) {
		this.accum_assign_ba = accum_assign_ba;
	}
	/**
	 * @return the accum_assign_amt
	 */
	public BigDecimal getAccum_assign_amt() {
		return accum_assign_amt;
	}
	/**
	 * @param accum_assign_amt the accum_assign_amt to set
	 */
	public void setAccum_assign_amt(BigDecimal accum_assign_amt) {
		this.accum_assign_amt = accum_assign_amt;
	}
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
}
