/*
 * Assigns collection jobs to agents in the TH action mode. For corporate criteria,
 * setMapAgentCA_ForCorporate first loads, per contract account, the agent that owns it into a
 * pre-SD or post-SD map, and assigned later copies that agent onto each job. For residential
 * criteria, jobs go largest debt first to agents in rounds, ordered first by priority and then by
 * remaining balance. setMapAgentCA_ForCorporate must run before assigned, because the corporate
 * path reads the maps it builds.
 */
package th.co.zaltefen.cpac.cl.batch.assign;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import th.co.zaltefen.cpac.cl.batch.Constants;
import th.co.zaltefen.cpac.cl.batch.assign.bean.ActionCriteria;
import th.co.zaltefen.cpac.cl.batch.assign.bean.Agent;
import th.co.zaltefen.cpac.cl.batch.assign.bean.Job;
import th.co.zaltefen.cpac.cl.common.Context;

public class BuzzTh extends BuzzControl {

	/**
	 * Maps a contract account number to its collection agent for criteria whose action type is
	 * below ACTION_TYPE_SD1; a CA gets no entry when no row or no collection id is found.
	 */
	private Map<String,Agent> mapAgentForCA_PreSD;
	/**
	 * Maps a contract account number to the agent for post-SD criteria, taken from the debt agent
	 * column or, when no CA agent row exists, from the sales agent; the value can be null when
	 * both lookups find nothing.
	 */
	private Map<String,Agent> mapAgentForCA_PostSD;
	
	
	/**
	 * Fixes the mode to ACTION_MODE_TH and stores the context, action id list and sysnm on the
	 * fields inherited from BuzzControl.
	 */
	public BuzzTh(Context context, ArrayList<BigDecimal> listActionId, String sysnm) {		
		this.action_mode 	= Constants.ACTION_MODE_TH;
		this.context 		= context;
		this.listActionId	= listActionId;
		this.sysnm			= sysnm;
	}

	
	/**
	 * Replaces both maps with new ones, then runs one prepared query per CA and side for every
	 * corporate criterion. Both queries keep only rows whose effect dates cover today, and only
	 * the first row after ORDER BY is used, so the highest collection agent id or the highest
	 * agent type wins.
	 */
	public void setMapAgentCA_ForCorporate(Connection conn) throws Exception {
		PreparedStatement pstmtCorp				    = null;
		ResultSet rsCorp						    = null;
		PreparedStatement pstmtAgentSale			= null;
		ResultSet rsCorpAgentSale					= null;
		try{
			StringBuilder sqlCorp			 = new StringBuilder();
			sqlCorp.append(	"SELECT NULL AGENT_ID,A.AGENT_ID_COLLECTION,A.AGENT_ID_DEBT,D.TEAM_ID,D.MANAGER_ID,D.SUPERVISOR_ID, ");
			sqlCorp.append(	"B.AGENT_TYPE,B.AGENT_SUBTYPE,B.AGENT_PRIORITY,B.AGENT_NOTIFY_BOO,B.MAX_PRESD_CA,B.MAX_PRESD_BA,B.MAX_PRESD_AMT, ");
			sqlCorp.append(	"B.MAX_POST_CA,B.MAX_POST_BA,B.MAX_POST_AMT ");
			sqlCorp.append(	"FROM CL_AGENT_CA A,CL_AGENT B,CL_AGENT_TEAM C,CL_TEAM D ");
			sqlCorp.append(	"WHERE A.AGENT_ID_COLLECTION = B.AGENT_ID ");
			sqlCorp.append(	"AND B.AGENT_ID = C.AGENT_ID ");
			sqlCorp.append(	"AND C.TEAM_ID = D.TEAM_ID ");
			sqlCorp.append(	"AND (GETDATE() BETWEEN A.EFFECT_START_DATE AND ISNULL(A.EFFECT_END_DATE,GETDATE())) ");
			sqlCorp.append(	"AND (GETDATE() BETWEEN B.EFFECT_START_DATE AND ISNULL(B.EFFECT_END_DATE,GETDATE())) ");
			sqlCorp.append(	"AND (GETDATE() BETWEEN C.EFFECT_START_DATE AND ISNULL(C.EFFECT_END_DATE,GETDATE())) ");
			sqlCorp.append(	"AND (GETDATE() BETWEEN D.EFFECT_START_DATE AND ISNULL(D.EFFECT_END_DATE,GETDATE())) ");
			sqlCorp.append(	"AND A.CA_NO = ? ");	
			sqlCorp.append(	"ORDER BY A.AGENT_ID_COLLECTION DESC ");
			pstmtCorp 				 = conn.prepareStatement(sqlCorp.toString());	
			
			StringBuilder sqlAgentSale		= new StringBuilder();
			sqlAgentSale.append("SELECT A.AGENT_ID,NULL AGENT_ID_COLLECTION,NULL AGENT_ID_DEBT,B.AGENT_TYPE,D.TEAM_ID,D.MANAGER_ID, ");
			sqlAgentSale.append("D.SUPERVISOR_ID,B.AGENT_TYPE,B.AGENT_SUBTYPE,B.AGENT_PRIORITY,B.AGENT_NOTIFY_BOO,B.MAX_PRESD_CA,B.MAX_PRESD_BA,B.MAX_PRESD_AMT, ");
			sqlAgentSale.append("B.MAX_POST_CA,B.MAX_POST_BA,B.MAX_POST_AMT ");
			sqlAgentSale.append("FROM CL_AGENT_SALES A,CL_AGENT B,CL_AGENT_TEAM C,CL_TEAM D,CL_CSO_SALES_ACCOUNT E ");
			sqlAgentSale.append("WHERE A.AGENT_ID = B.AGENT_ID ");
			sqlAgentSale.append("AND B.AGENT_ID = C.AGENT_ID ");
			sqlAgentSale.append("AND C.TEAM_ID = D.TEAM_ID ");
			sqlAgentSale.append("AND A.SALES_ID = E.SALES_ID ");
			sqlAgentSale.append("AND (GETDATE() BETWEEN A.EFFECT_START_DATE AND ISNULL(A.EFFECT_END_DATE,GETDATE())) ");
			sqlAgentSale.append("AND (GETDATE() BETWEEN B.EFFECT_START_DATE AND ISNULL(B.EFFECT_END_DATE,GETDATE())) ");
			sqlAgentSale.append("AND (GETDATE() BETWEEN C.EFFECT_START_DATE AND ISNULL(C.EFFECT_END_DATE,GETDATE())) ");
			sqlAgentSale.append("AND (GETDATE() BETWEEN D.EFFECT_START_DATE AND ISNULL(D.EFFECT_END_DATE,GETDATE())) ");
			sqlAgentSale.append("AND (GETDATE() BETWEEN E.START_DATE AND ISNULL(E.END_DATE,GETDATE())) ");
			sqlAgentSale.append("AND E.STATUS = 'A' ");
			sqlAgentSale.append("AND E.ACCOUNT_NO = ? ");
			sqlAgentSale.append("ORDER BY B.AGENT_TYPE DESC ");
			pstmtAgentSale = conn.prepareStatement(sqlAgentSale.toString());
			
			this.mapAgentForCA_PreSD  = new HashMap<String,Agent>();
			this.mapAgentForCA_PostSD = new HashMap<String,Agent>();
			Iterator<ActionCriteria> iterator = this.listActionCriteria.iterator();
			while(iterator.hasNext()) {
				ActionCriteria actionCriteria = iterator.next();
				if (actionCriteria.getAction_owner() == Constants.DATA_OWNER_CORPORATE) {
					for(Job job : actionCriteria.getListJob()){
						// A CA already mapped for this side is not queried again; a post-SD CA
						// stored with a null value fails this check, so it is looked up again for
						// its next job.
						if (actionCriteria.getAction_type()  <  Constants.ACTION_TYPE_SD1) {
							if(this.mapAgentForCA_PreSD.get(job.getCa_no()) != null) {
								continue;
							}
						} else {
							if(this.mapAgentForCA_PostSD.get(job.getCa_no()) != null) {
								continue;
							}
						}
						pstmtCorp.setString(1, job.getCa_no());
						rsCorp = pstmtCorp.executeQuery();
						Agent agentCA = setAgent(rsCorp);
						if (actionCriteria.getAction_type()  <  Constants.ACTION_TYPE_SD1) {
							// Pre-SD keeps only a row that has a collection agent; the corporate
							// query returns AGENT_ID as NULL, so the collection id is copied in to
							// become the assignee.
							if (!Objects.isNull(agentCA) && !Objects.isNull(agentCA.getAgent_id_collection())) {
								agentCA.setAgent_id(agentCA.getAgent_id_collection());
								this.mapAgentForCA_PreSD.put(job.getCa_no(), agentCA);
							}
						} else {
							if (!Objects.isNull(agentCA)) {
								agentCA.setAgent_id(agentCA.getAgent_id_debt());
								this.mapAgentForCA_PostSD.put(job.getCa_no(), agentCA);
							} else {
								// find agent_id sales
								pstmtAgentSale.setString(1, job.getCa_no());
								// With no CA row, the sales agent linked to the account through an
								// active CL_CSO_SALES_ACCOUNT record is used; its AGENT_ID is
								// already the assignee.
								rsCorpAgentSale = pstmtAgentSale.executeQuery();
								this.mapAgentForCA_PostSD.put(job.getCa_no(), setAgent(rsCorpAgentSale));
							}
						}
					}
				}
			}	
		}catch (Exception ex) {							
			throw new Exception("Methode : setAssignListAgentForCorporate" , ex);
		}finally {
			if (rsCorp != null) { rsCorp.close(); rsCorp = null; }
			if (pstmtCorp != null) { pstmtCorp.close(); pstmtCorp = null; }	
			if (rsCorpAgentSale != null) { rsCorpAgentSale.close(); rsCorpAgentSale = null; }
			if (pstmtAgentSale != null) { pstmtAgentSale.close(); pstmtAgentSale = null; }	
		}		
	}	
	
	
	/**
	 * Maps the first row to a new Agent, or returns null when there is no row; further rows are
	 * ignored, and integer columns that are SQL NULL come back as 0 through getInt.
	 */
	private Agent setAgent(ResultSet rs) throws Exception {
		Agent dto = null;
		if (rs.next()) {
			dto = new Agent();
			dto.setAgent_id(rs.getBigDecimal("AGENT_ID"));
			dto.setAgent_id_collection(rs.getBigDecimal("AGENT_ID_COLLECTION"));
			dto.setAgent_id_debt(rs.getBigDecimal("AGENT_ID_DEBT"));
			dto.setAgent_notify_boo(rs.getString("AGENT_NOTIFY_BOO"));
			dto.setAgent_priority(rs.getInt("AGENT_PRIORITY"));
			dto.setAgent_subtype(rs.getInt("AGENT_SUBTYPE"));
			dto.setAgent_type(rs.getInt("AGENT_TYPE"));
			dto.setManager_id(rs.getBigDecimal("MANAGER_ID"));
			dto.setMax_PreSD_ba(rs.getInt("MAX_PRESD_BA"));
			dto.setMax_PreSD_ca(rs.getInt("MAX_PRESD_CA"));
			dto.setMax_PreSD_amt(rs.getBigDecimal("MAX_PRESD_AMT"));
			dto.setMax_PostSD_ba(rs.getInt("MAX_POST_BA"));
			dto.setMax_PostSD_ca(rs.getInt("MAX_POST_CA"));
			dto.setMax_PostSD_amt(rs.getBigDecimal("MAX_POST_AMT"));
			dto.setSupervisor_id(rs.getBigDecimal("SUPERVISOR_ID"));
			dto.setTeam_id(rs.getBigDecimal("TEAM_ID"));
		}
		return dto;
	}

	
	/**
	 * Sends each criterion to the corporate or residential assignment according to its data owner
	 * and passes the resulting list, even an empty one, to createAssigned; an unknown owner is
	 * skipped, and any failure is rethrown wrapped.
	 */
	public void assigned(Connection conn) throws Exception {
		try{
			// rule of assigned
			// 	corporate	 	: assigned follow collection and agent
			//  retail			: assigned follow debt amount DESC by agent priority
			Iterator<ActionCriteria> iterator = this.listActionCriteria.iterator();  
			while(iterator.hasNext()) {  
				ActionCriteria actionCriteria = iterator.next();
				List<Job> listJobAssigned = null;
				switch (actionCriteria.getAction_owner()) {
				case Constants.DATA_OWNER_CORPORATE:
					listJobAssigned = assignJobForCorporate(actionCriteria);  
					break;
				case Constants.DATA_OWNER_RESIDENTIAL:
					listJobAssigned = assignJobForResidential(actionCriteria);  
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
	

	/**
	 * Resets agent balances from the pre-SD or post-SD limits, then assigns in rounds. Jobs that
	 * are taken are removed from the criterion's own job list, so whatever is left there
	 * afterwards is unassigned.
	 */
	private List<Job> assignJobForResidential(ActionCriteria actionCriteria) throws Exception {
		
		if (actionCriteria.getAction_type()  <  Constants.ACTION_TYPE_SD1) {
			setBalanceAgentAccumPreSD(actionCriteria.getListAgent());
		} else { // post sd
			setBalanceAgentAccumPostSD(actionCriteria.getListAgent());
		}
		
		// map agent by agent id
		Map<BigDecimal,Agent> mapAgentID = new TreeMap<BigDecimal,Agent>();
		for(Agent agent : actionCriteria.getListAgent()){
			mapAgentID.put(agent.getAgent_id(), agent);
		}
		
		// order job by debt amount DESC
		orderByDebtAmtDesc(actionCriteria.getListJob());
		// order agent by agent priority DESC
		orderByAgentPriorityDesc(actionCriteria.getListAgent());
		
		List<Job> listJobAssigned = new ArrayList<Job>(); 
		boolean whileLoop = true;
		while (whileLoop) {
			boolean assigned = false;
			int idxAgentStart = 0;
			Iterator<Job> iteratorJob = actionCriteria.getListJob().iterator();  
			while(iteratorJob.hasNext()) {  
				Job job = iteratorJob.next();
				// Each agent is offered at most one job per round, in list order, and an agent
				// rejected for one job is not offered the next. Example with agents A, B, C: A
				// takes J1 (index 1), B refuses J2 (index 2), C takes J2 (index 3), which equals
				// the agent count and ends the round.
				for (int i=idxAgentStart; i<actionCriteria.getListAgent().size(); i++) {
					idxAgentStart =  idxAgentStart + 1; 
					Agent agent = actionCriteria.getListAgent().get(i);
					if(checkAgentAccum(job,agent)) {
						listJobAssigned.add(job);
						iteratorJob.remove(); // remove from list of all job
						assigned = true;
						break;
					}
				}
				// An empty agent list also ends the round at once, since 0 equals the size;
				// nothing is assigned and the outer loop stops.
				if(idxAgentStart == actionCriteria.getListAgent().size()) { 
					break; 
				}
			} // while job
			// Stops when every job is taken or a whole round assigned nothing, so the loop cannot
			// run forever when no agent accepts more.
			if(actionCriteria.getListJob().isEmpty()||assigned == false) {
				whileLoop = false;
			} else { // re-sort agents by balance (priority[ max_amt, max_ba, max_ca ])  
				// Sorts descending by remaining amount, then by remaining BA count, then by
				// remaining CA count, so the agent with the most room left is offered the next
				// largest job first.
				actionCriteria.getListAgent().sort(new Comparator<Agent>() {  
				    public int compare(Agent o1, Agent o2) {  
				    	int max_ba_balance = o2.getMax_ba_balance() < o1.getMax_ba_balance() ? (-1) : (o2.getMax_ba_balance() == o1.getMax_ba_balance() ? 0 : 1);
				    	if (o2.getMax_amt_balance().compareTo(o1.getMax_amt_balance()) != 0)  
				    		return o2.getMax_amt_balance().compareTo(o1.getMax_amt_balance());  
				    	else if (max_ba_balance != 0) // if amt is equaled then check ba  
				    		return max_ba_balance;
				    	else
				    		return o2.getMax_ca_balance() < o1.getMax_ca_balance() ? (-1) : (o2.getMax_ca_balance() == o1.getMax_ca_balance() ? 0 : 1);
				    }  
				});  
			}
		} // while agent
		
		return listJobAssigned;
	}


	/**
	 * Copies the mapped agent's id, team, supervisor and manager onto each job and marks it
	 * assigned; a job whose CA has no entry or a null entry is left out of the result and keeps
	 * its fields.
	 */
	private List<Job> assignJobForCorporate(ActionCriteria actionCriteria) throws Exception {
		List<Job> listJobAssigned = new ArrayList<Job>();
		for(Job job : actionCriteria.getListJob()) {
			Agent agent = null;
			if (actionCriteria.getAction_type()  <  Constants.ACTION_TYPE_SD1) {
				agent = this.mapAgentForCA_PreSD.get(job.getCa_no());
			} else {
				agent = this.mapAgentForCA_PostSD.get(job.getCa_no());
			}
			if (!Objects.isNull(agent)) {
				job.setJob_agent_id(agent.getAgent_id());
				job.setJob_supervisor_id(agent.getSupervisor_id());
				job.setJob_team_id(agent.getTeam_id());
				job.setJob_manager_id(agent.getManager_id());
				job.setJob_status(Constants.JOB_STATUS_ASSIGNED); // 1: assigned
				listJobAssigned.add(job);
			}
		}
		return listJobAssigned;
	}

	
}
