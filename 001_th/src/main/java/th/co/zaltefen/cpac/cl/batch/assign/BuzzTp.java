/*
 * Assigns TP-mode jobs to agents by assign subtype. The in-house path is capped at a fixed number
 * of jobs per agent, the outsource path covers all jobs, and the combined path lets subtype 1
 * agents take the largest debts up to their capacity while the other agents take what is left.
 * Every path sorts jobs by debt descending and reuses one round-based offer loop, with a
 * priority-ascending second pass and then a top-priority phase that alternates sort direction.
 */
package th.co.zaltefen.cpac.cl.batch.assign;

import java.math.BigDecimal;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import th.co.zaltefen.cpac.cl.batch.Constants;
import th.co.zaltefen.cpac.cl.batch.assign.bean.ActionCriteria;
import th.co.zaltefen.cpac.cl.batch.assign.bean.Agent;
import th.co.zaltefen.cpac.cl.batch.assign.bean.Job;
import th.co.zaltefen.cpac.cl.common.Context;

public class BuzzTp extends BuzzControl {

	/**
	 * Jobs allowed per agent in the capped paths; setGlobalParam sets it from the constructor.
	 */
	protected int GLOBAL_PARAM_TP_INHOUSE_CAPACITY;


	public BuzzTp(Context context, ArrayList<BigDecimal> listActionId, String sysnm) {
		this.action_mode 	= Constants.ACTION_MODE_TP;
		this.context 		= context;
		this.listActionId	= listActionId;
		this.sysnm			= sysnm;
		this.setGlobalParam();
	}
	
	
	/**
	 * Fixed at 20, so three agents give a cap of 60 jobs; a subclass can override this method.
	 */
	protected void setGlobalParam() {
		this.GLOBAL_PARAM_TP_INHOUSE_CAPACITY = 20;
		
	}
	
	
	/**
	 * Each criterion gets post-SD balances and debt-descending job order before its subtype picks
	 * a path; other subtypes assign nothing, and failures are rethrown wrapped.
	 */
	public void assigned(Connection conn) throws Exception {
		try{
			// rule of assigned
			// 	rule for inhouse : jobs up to inhouse capacity, assigned follow debt amount DESC by agent priority
			//  rule for outsource : all jobs, assigned follow debt amount DESC by agent priority
			//  rule for combine : 2 steps consider follow 1.Side Inhouse and 2.Side Outsource
			//		1. inhouse takes jobs up to its capacity (agent_inhouse * capacity per agent),
			//		   jobs with debt amount < 1500 go to outsource
			//		2. jobs left after inhouse assignment go to outsource agents
			Iterator<ActionCriteria> iterator = this.listActionCriteria.iterator();  
			while(iterator.hasNext()) {  
				ActionCriteria actionCriteria = iterator.next();
				this.setBalanceAgentAccumPostSD(actionCriteria.getListAgent());
				this.orderByDebtAmtDesc(actionCriteria.getListJob());
				List<Job> listJobAssigned = null;
				switch (actionCriteria.getAssign_subtype()) {
				case Constants.ASSIGN_SUBTYPE_TP_INHOUSE_ONLY:
					listJobAssigned = assignJobForInhouse(actionCriteria);  
					break;
				case Constants.ASSIGN_SUBTYPE_TP_OUTSOURCE_ONLY:
					listJobAssigned = assignJobForOutsource(actionCriteria);  
					break;
				case Constants.ASSIGN_SUBTYPE_TP_INHOUSE_AND_OUTSOURCE:
					listJobAssigned = assignJobForCombine(actionCriteria); 
					break;
				default:
					break;
				}
				if (listJobAssigned != null) {
					createAssigned(conn,actionCriteria,listJobAssigned);
				}
			}
		} catch (Exception ex) {							
			throw new Exception("Methode : assigned" , ex);
		}				
	}
	
	
	private List<Job> assignJobForInhouse(ActionCriteria actionCriteria) throws Exception {
		// Example: 3 agents and 75 jobs give min(60, 75) = 60, so only the 60 largest debts are
		// offered. subList is a view, so jobs taken by assigned also leave the criterion's job
		// list.
		int Capacity = Math.min(this.GLOBAL_PARAM_TP_INHOUSE_CAPACITY * actionCriteria.getListAgent().size(), actionCriteria.getListJob().size());
		Map<String,Object> mapAssigned = this.assigned(actionCriteria.getListJob().subList(0, Capacity) ,actionCriteria.getListAgent());
		return (List<Job>) mapAssigned.get("listJobAssigned");		
	}

	
	private List<Job> assignJobForOutsource(ActionCriteria actionCriteria) throws Exception {
		Map<String,Object> mapAssigned = this.assigned(actionCriteria.getListJob() ,actionCriteria.getListAgent());
		return (List<Job>) mapAssigned.get("listJobAssigned");		
	}
	
	
	private List<Job> assignJobForCombine(ActionCriteria actionCriteria) throws Exception {
		List<Agent> listAgentInhouse = new ArrayList<Agent>();
		List<Agent> listAgentOutsource = new ArrayList<Agent>();
		for(Agent agent : actionCriteria.getListAgent()) {
			// Subtype 1 agents form the group that gets the capacity-limited largest debts; agents
			// of every other subtype take the rest.
			if (agent.getAgent_subtype() == 1) {
				listAgentInhouse.add(agent);
			} else {
				listAgentOutsource.add(agent);
			}
		}
		
		int Capacity = Math.min(this.GLOBAL_PARAM_TP_INHOUSE_CAPACITY * listAgentInhouse.size(), actionCriteria.getListJob().size());
		// independent copies, both lists are modified below
		List<Job> listJobInhouse = new ArrayList<Job>(actionCriteria.getListJob().subList(0, Capacity));
		List<Job> listJobOutsource = new ArrayList<Job>(actionCriteria.getListJob().subList(Capacity, actionCriteria.getListJob().size()));
		// Ascending order puts small debts first, so the loop peels off each job under 1500 and
		// stops at the first larger one. Example: 5000, 2000, 1200, 800 sorts to 800, 1200, 2000,
		// 5000; 800 and then 1200 are moved to the front of the outsource list, which then starts
		// 1200, 800.
		this.orderByDebtAmtAsc(listJobInhouse);
		Iterator<Job> iterator = listJobInhouse.iterator();  
		while(iterator.hasNext()) {  
			Job jobInhouse = iterator.next();
			if (jobInhouse.getJob_assign_amt().compareTo(new BigDecimal(1500)) == -1) {
				listJobOutsource.add(0, jobInhouse);
				iterator.remove();
			} else {
				break;
			}
		}
		orderByDebtAmtDesc(listJobInhouse);
		Map<String,Object> mapAssignedInhouse = this.assigned(listJobInhouse,listAgentInhouse);
		listJobOutsource.addAll(0, (List<Job>) mapAssignedInhouse.get("listJob")); // jobs not assigned to inhouse go to outsource
		Map<String,Object> mapAssignedOutsource = this.assigned(listJobOutsource,listAgentOutsource);
		List<Job> listJobAssigned = new ArrayList<Job>(); 
		listJobAssigned.addAll( (List<Job>) mapAssignedInhouse.get("listJobAssigned") );
		listJobAssigned.addAll( (List<Job>) mapAssignedOutsource.get("listJobAssigned") );
		return listJobAssigned;		
	}
	
	
	/**
	 * Each agent is tried at most once per round in list order, and taken jobs are removed from
	 * listJob. The first round that assigns and leaves jobs re-sorts agents by ascending priority;
	 * the second drops agents with no top priority. The agent list is sorted and pruned in place
	 * and may be the criterion's own list.
	 */
	private Map<String,Object> assigned(List<Job> listJob, List<Agent> listAgent) throws Exception {
		// order agent by agent priority DESC
		orderByAgentPriorityDesc(listAgent);
		
		List<Job> listJobAssigned = new ArrayList<Job>();
		boolean passOrderByAgentPriorityAsc = false;
		boolean whileLoop = true;
		while (whileLoop) {
			boolean assigned = false;
			int idxAgentStart = 0;
			Iterator<Job> iteratorJob = listJob.iterator();  
			while(iteratorJob.hasNext()) {  
				Job job = iteratorJob.next();
				for (int i=idxAgentStart; i<listAgent.size(); i++) {
					idxAgentStart =  idxAgentStart + 1; 
					Agent agent = listAgent.get(i);
					if(checkAgentAccum(job,agent)) {
						listJobAssigned.add(job);
						iteratorJob.remove(); // remove from list of all job
						assigned = true;
						break;
					}
				}
				// An empty agent list ends the round at once, since 0 equals the size.
				if(idxAgentStart == listAgent.size()) { 
					break; 
				}
			} // while job
			if(listJob.isEmpty()||assigned == false) {
				whileLoop = false;
			} else { 
				// re order by agent priority
				if (passOrderByAgentPriorityAsc) {
					// remove agents without top priority
					Iterator<Agent> iteratorAgent = listAgent.iterator();  
					while(iteratorAgent.hasNext()) {  
						Agent agent = iteratorAgent.next();
						if (Objects.isNull(agent.getTop_priority())) {
							iteratorAgent.remove();
						}
					}
					break;
				} else {
					// order by agent priority ASC and rotating job again
					orderByAgentPriorityAsc(listAgent);
					passOrderByAgentPriorityAsc = true;
				}
			}
		}
		return assignedExtend(listJob, listJobAssigned, listAgent);
	}
	
	
	/**
	 * Runs rounds that flip the agent order between top priority descending and ascending until no
	 * job is left or a round assigns nothing. It returns the grown assigned list under
	 * listJobAssigned and the still-unassigned jobs under listJob.
	 */
	private Map<String,Object> assignedExtend(List<Job> listJob, List<Job> listJobAssigned, List<Agent> listAgentToppriority) throws Exception {
		
		boolean switchSort = true;
		boolean whileLoop = true;
		while (whileLoop) {
			if (switchSort) {
				// order by agent top priority DESC
				orderByAgentTopPriorityDesc(listAgentToppriority);
				switchSort = false;
			} else {
				// order by agent top priority ASC
				orderByAgentTopPriorityAsc(listAgentToppriority);
				switchSort = true;
			}
			
			boolean assigned = false;
			int idxAgentStart = 0;
			Iterator<Job> iteratorJob = listJob.iterator();  
			while(iteratorJob.hasNext()) {  
				Job job = iteratorJob.next();
				for (int i=idxAgentStart; i<listAgentToppriority.size(); i++) {
					idxAgentStart =  idxAgentStart + 1; 
					Agent agent = listAgentToppriority.get(i);
					if(checkAgentAccum(job,agent)) {
						listJobAssigned.add(job);
						iteratorJob.remove(); // remove from list of all job
						assigned = true;
						break;
					}
				}
				if(idxAgentStart == listAgentToppriority.size()) { 
					break; 
				}
			} // while job
			if(listJob.isEmpty()||assigned == false) {
				whileLoop = false;
			}
		} 
		Map<String,Object> mapAssigned = new HashMap<String,Object>();
		mapAssigned.put("listJobAssigned",listJobAssigned);
		mapAssigned.put("listJob",listJob);
		return mapAssigned;
	}
	
	
}
