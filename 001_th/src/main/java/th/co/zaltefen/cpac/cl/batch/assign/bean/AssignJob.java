package th.co.zaltefen.cpac.cl.batch.assign.bean;

import java.math.BigDecimal;

/**
 * Detail job in each assign
 *
 */
public class AssignJob {
	
	/**
	 * Links one job to one assign, and to the agent, team, manager and supervisor it went to. All
	 * id fields are BigDecimal and null until set.
	 */
	private BigDecimal assign_id;
	private BigDecimal job_id;
	private BigDecimal agent_id;
	private BigDecimal team_id;
	private BigDecimal manager_id;
	private BigDecimal supervisor_id;
	/**
	 * move_assign_id is a second assign id kept apart from assign_id. Setting one never changes
	 * the other.
	 */
	private BigDecimal move_assign_id;
	/**
	 * Same four accum fields as AgentAccum. They are filled from outside and never computed here.
	 * The three counts start at 0 and the amount starts as null.
	 */
	private int accum_assign_job;
	private int accum_assign_ca;
	private int accum_assign_ba;
	private BigDecimal accum_assign_amt;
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
	 * @return the move_assign_id
	 */
	public BigDecimal getMove_assign_id() {
		return move_assign_id;
	}
	/**
	 * @param move_assign_id the move_assign_id to set
	 */
	public void setMove_assign_id(BigDecimal move_assign_id) {
		this.move_assign_id = move_assign_id;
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
	
	
}
