/*
 * Reads assignment criteria, pending treatments, open jobs and eligible agents from T-SQL tables,
 * and writes new jobs and agent assignments back to them. The caller sets action_mode and
 * listActionId, then calls setAssignActionCriteria to fill the shared listActionCriteria. The
 * other loaders each walk that list, attach their rows to every criterion, and some of them remove
 * criteria from it, so the order of calls decides what is left. Treatments are merged per CA for
 * CA-level criteria and stored by createJob as CL_JOB and CL_JOB_TREATMENT rows in one
 * transaction. Jobs are matched to agents by checkAgentAccum against balances derived from
 * mapAgentAccum, and createAssigned then records one criterion's assigned jobs in a second
 * transaction.
 */
package th.co.zaltefen.cpac.cl.batch.assign;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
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
import th.co.zaltefen.cpac.cl.batch.assign.bean.AgentAccum;
import th.co.zaltefen.cpac.cl.batch.assign.bean.Assign;
import th.co.zaltefen.cpac.cl.batch.assign.bean.AssignJob;
import th.co.zaltefen.cpac.cl.batch.assign.bean.Job;
import th.co.zaltefen.cpac.cl.batch.assign.bean.JobTreatment;
import th.co.zaltefen.cpac.cl.batch.assign.bean.Treatment;
import th.co.zaltefen.cpac.cl.common.Context;

public class BuzzControl {

	protected Context context;
	/**
	 * Written into CREATED_BY and LAST_UPD_BY of every row inserted or updated by this class.
	 */
	protected String sysnm;
	/**
	 * Bound as the B.ACTION_MODE filter in the criteria, job and treatment queries, so only
	 * actions of this mode are processed.
	 */
	protected int action_mode;

	/**
	 * Action ids whose criteria setAssignActionCriteria loads; it runs one query per id.
	 */
	protected List<BigDecimal> listActionId;
	/**
	 * Shared working list. setAssignActionCriteria appends to it, and nothing here clears it, so a
	 * second call adds to the existing entries. setAssignListAgentForResidential and groupLevelCA
	 * remove entries, and every removal affects all later steps.
	 */
	protected List<ActionCriteria> listActionCriteria = new ArrayList<ActionCriteria>();

	/**
	 * Agent id to summed CL_AGENT_ACCUM totals. It stays null until setMapAgentAccum runs, and
	 * both balance methods read it.
	 */
	protected Map<BigDecimal, AgentAccum> mapAgentAccum;

	/**
	 * set list agent for assign residential user
	 * 
	 * @throws Exception
	 */
	public void setAssignListAgentForResidential(Connection conn) throws Exception {
		// Reads listJob on each criterion, so setAssignListJob must run first to give every
		// criterion a list, even an empty one.
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			StringBuilder sqlQuery = new StringBuilder("SELECT A.AGENT_ID,D.TEAM_ID,D.MANAGER_ID,D.SUPERVISOR_ID,B.AGENT_TYPE,B.AGENT_SUBTYPE, ");
			sqlQuery.append("B.AGENT_PRIORITY,B.AGENT_NOTIFY_BOO,B.MAX_PRESD_CA,B.MAX_PRESD_BA,B.MAX_PRESD_AMT, ");
			sqlQuery.append("B.MAX_POST_CA,B.MAX_POST_BA,B.MAX_POST_AMT,A.TOP_PRIORITY ");
			sqlQuery.append("FROM CL_AGENT_CRITERIA A,CL_AGENT B,CL_AGENT_TEAM C,CL_TEAM D ");
			sqlQuery.append("WHERE A.AGENT_ID = B.AGENT_ID ");
			sqlQuery.append("AND B.AGENT_ID = C.AGENT_ID ");
			sqlQuery.append("AND C.TEAM_ID = D.TEAM_ID ");
			// Each of the four joined tables must be in effect now. A NULL end date is replaced by
			// GETDATE(), so the row counts as open-ended.
			sqlQuery.append("AND (GETDATE() BETWEEN A.EFFECT_START_DATE AND ISNULL(A.EFFECT_END_DATE,GETDATE())) ");
			sqlQuery.append("AND (GETDATE() BETWEEN B.EFFECT_START_DATE AND ISNULL(B.EFFECT_END_DATE,GETDATE())) ");
			sqlQuery.append("AND (GETDATE() BETWEEN C.EFFECT_START_DATE AND ISNULL(C.EFFECT_END_DATE,GETDATE())) ");
			sqlQuery.append("AND (GETDATE() BETWEEN D.EFFECT_START_DATE AND ISNULL(D.EFFECT_END_DATE,GETDATE())) ");
			// Both parameters are rebound for each criterion while one prepared statement is
			// reused.
			sqlQuery.append("AND A.ACTION_ID = ? AND A.CRITERIA_ID = ? ");

			pstmt = conn.prepareStatement(sqlQuery.toString());

			Iterator<ActionCriteria> iterator = listActionCriteria.iterator();
			while (iterator.hasNext()) {

				ActionCriteria actionCriteria = iterator.next();

				// Criteria with no open jobs, and PA campaign debt file criteria, leave the shared
				// list here. iterator.remove is needed because the loop changes the list it is
				// walking.
				if (actionCriteria.getListJob().isEmpty() || actionCriteria.getAssign_type()==Constants.ASSIGN_TYPE_PA_CAMPAIGN_DEBT_FILE) {
					iterator.remove();
					continue;
				}

				// Only criteria owned by residential get an agent list. Criteria with other owners
				// stay in the list but keep whatever listAgent they already had.
				if (actionCriteria.getAction_owner() == Constants.DATA_OWNER_RESIDENTIAL) {

					pstmt.setBigDecimal(1, actionCriteria.getAction_id());
					pstmt.setBigDecimal(2, actionCriteria.getCriteria_id());

					rs = pstmt.executeQuery();

					// The join runs through CL_AGENT_TEAM, so an agent linked to two current teams
					// comes back twice, each time with that team's manager and supervisor.
					List<Agent> listAgent = new ArrayList<Agent>();
					while (rs.next()) {
						Agent dto = new Agent();
						dto.setAgent_id(rs.getBigDecimal("AGENT_ID"));
						dto.setAgent_notify_boo(rs.getString("AGENT_NOTIFY_BOO"));
						dto.setAgent_priority(rs.getInt("AGENT_PRIORITY"));
						dto.setTop_priority(rs.getInt("TOP_PRIORITY"));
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
						listAgent.add(dto);
					}
					actionCriteria.setListAgent(listAgent);
				}

			}

		} catch (Exception ex) {
			// Any failure, including SQLException, is rethrown with the method name and the
			// original kept as the cause.
			throw new Exception("Methode : setAssignListAgentForResidential", ex);
		} finally {
			if (rs != null) {
				rs.close();
				rs = null;
			}

			if (pstmt != null) {
				pstmt.close();
				pstmt = null;
			}
		}
	}

	/**
	 * set list job
	 * 
	 * @throws Exception
	 */
	public void setAssignListJob(Connection conn) throws Exception {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {

			// Loads the open jobs for each criterion so the assignment step can pick from them.
			StringBuilder sqlQuery = new StringBuilder("SELECT A.CA_NO,A.BA_NO,A.JOB_MIN_DUE_DATE,A.JOB_ASSIGN_AMT,A.JOB_ASSIGN_BA,A.JOB_ASSIGN_CA, ");
			sqlQuery.append("A.JOB_ASSIGN_DATE,A.JOB_UNASSIGN_DATE,A.JOB_ID,A.ACTION_CRITERIA_ID ");
			sqlQuery.append("FROM CL_JOB A,CL_ACTION B,CL_ACTION_CRITERIA C ");
			sqlQuery.append("WHERE A.JOB_ACTION_ID = B.ACTION_ID ");
			sqlQuery.append("AND A.ACTION_CRITERIA_ID = C.ACTION_CRITERIA_ID ");
			// Only jobs whose assign/unassign window contains the current time are loaded.
			sqlQuery.append("AND (GETDATE() BETWEEN A.JOB_ASSIGN_DATE AND A.JOB_UNASSIGN_DATE) ");
			sqlQuery.append("AND C.SMS_GPB_MODE != 1");
			sqlQuery.append("AND A.JOB_STATUS = 0 ");
			sqlQuery.append("AND B.ACTION_MODE = ? ");
			sqlQuery.append("AND C.ACTION_CRITERIA_ID = ? ");

			pstmt = conn.prepareStatement(sqlQuery.toString());
			// action_mode is the same for every criterion, so it is bound once; only the criterion
			// id changes inside the loop.
			pstmt.setInt(1, action_mode);

			Iterator<ActionCriteria> iterator = listActionCriteria.iterator();
			while (iterator.hasNext()) {

				ActionCriteria actionCriteria = iterator.next();

				// Every criterion gets a fresh list, which is empty when the query returns
				// nothing, so later isEmpty checks never see a stale list.
				List<Job> listJob = new ArrayList<Job>();

				pstmt.setBigDecimal(2, actionCriteria.getAction_criteria_id());

				rs = pstmt.executeQuery();
				while (rs.next()) {
					Job job = new Job();
					job.setJob_id(rs.getBigDecimal("JOB_ID"));
					job.setAction_criteria_id(rs.getBigDecimal("ACTION_CRITERIA_ID"));
					job.setJob_assign_date(rs.getDate("JOB_ASSIGN_DATE"));
					job.setBa_no(rs.getString("BA_NO"));
					job.setCa_no(rs.getString("CA_NO"));
					job.setJob_assign_amt(rs.getBigDecimal("JOB_ASSIGN_AMT"));
					job.setJob_min_due_date(rs.getDate("JOB_MIN_DUE_DATE"));
					job.setJob_unassign_date(rs.getDate("JOB_UNASSIGN_DATE"));
					job.setJob_assign_ca(rs.getInt("JOB_ASSIGN_CA"));
					job.setJob_assign_ba(rs.getInt("JOB_ASSIGN_BA"));					
					listJob.add(job);
				}
				actionCriteria.setListJob(listJob);
			}

		} catch (Exception ex) {
			throw new Exception("Methode : setAssignListJob", ex);
		} finally {
			if (rs != null) {
				rs.close();
				rs = null;
			}

			if (pstmt != null) {
				pstmt.close();
				pstmt = null;
			}
		}
	}

	/**
	 * set list action criteria
	 * 
	 * @throws Exception
	 */
	public void setAssignActionCriteria(Connection conn) throws Exception {

		// Builds listActionCriteria. Later steps only work on what this method adds.
		StringBuilder sqlQuery = new StringBuilder("SELECT A.ACTION_CRITERIA_ID,B.ACTION_OWNER,A.ASSIGN_TYPE,B.ACTION_TYPE,A.ACTION_ID,A.CRITERIA_ID,A.CRITERIA_LEVEL, ");
		sqlQuery.append("A.CONFIRM_MODE,A.ASSIGN_MODE,A.CAMPAIGN_CODE,A.SMS_GPB_MODE,A.SMS_OVC_MODE,A.DEBT_TYPE_ID,A.ASSIGN_SUBTYPE, ");
		// Example: ACTION_PERIOD_VALUE of 7 makes UNASSIGN_DATE seven days after the query runs.
		// Both dates come from the database clock, not the JVM clock.
		sqlQuery.append("GETDATE() AS ASSIGN_DATE,DATEADD(DD, B.ACTION_PERIOD_VALUE, GETDATE()) AS UNASSIGN_DATE ");
		sqlQuery.append("FROM CL_ACTION_CRITERIA A,CL_ACTION B ");
		sqlQuery.append("WHERE A.ACTION_ID = B.ACTION_ID ");
		// The action must have RECORD_STATUS 1, the criterion must have no record end time, and
		// the criterion must be in effect now.
		sqlQuery.append("AND B.RECORD_STATUS = 1 ");
		sqlQuery.append("AND A.RECORD_END_DTM IS NULL ");
		sqlQuery.append("AND (GETDATE() BETWEEN A.EFFECT_START_DATE AND ISNULL(A.EFFECT_END_DATE,GETDATE())) ");
		sqlQuery.append("AND B.ACTION_MODE = ? ");
		sqlQuery.append("AND A.ACTION_ID = ? ");

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			
			pstmt = conn.prepareStatement(sqlQuery.toString());
	
			pstmt.setInt(1, action_mode);
			// Results are appended in listActionId order. An id listed twice adds its criteria
			// twice.
			for (BigDecimal actionId : listActionId) {

				pstmt.setBigDecimal(2, actionId);
				rs = pstmt.executeQuery();

				while (rs.next()) {
					ActionCriteria dto = new ActionCriteria();
					dto.setAction_criteria_id(rs.getBigDecimal("ACTION_CRITERIA_ID"));
					dto.setAction_id(rs.getBigDecimal("ACTION_ID"));
					dto.setAction_owner(rs.getInt("ACTION_OWNER"));
					dto.setAssign_mode(rs.getInt("ASSIGN_MODE"));
					dto.setAssign_type(rs.getInt("ASSIGN_TYPE"));
					dto.setAssign_subtype(rs.getInt("ASSIGN_SUBTYPE"));
					dto.setCampaign_code(rs.getString("CAMPAIGN_CODE"));
					dto.setConfirm_mode(rs.getInt("CONFIRM_MODE"));
					dto.setCriteria_id(rs.getBigDecimal("CRITERIA_ID"));
					dto.setCriteria_level(rs.getInt("CRITERIA_LEVEL"));
					dto.setDebt_type_id(rs.getBigDecimal("DEBT_TYPE_ID"));
					dto.setSms_gpb_mode(rs.getInt("SMS_GPB_MODE"));
					dto.setSms_ovc_mode(rs.getInt("SMS_OVC_MODE"));
					dto.setAction_type(rs.getInt("ACTION_TYPE"));
					dto.setAssign_date(rs.getDate("ASSIGN_DATE"));
					dto.setUnassign_date(rs.getDate("UNASSIGN_DATE"));
					// Agent, job and treatment lists are not set here; the other loaders fill them
					// later.
					listActionCriteria.add(dto);
				}

			}

		} catch (Exception ex) {
			throw new Exception("Methode : setAssignActionCriteria", ex);
		} finally {

			if (rs != null) {
				rs.close();
				rs = null;
			}

			if (pstmt != null) {
				pstmt.close();
				pstmt = null;
			}
		}

	}

	/**
	 * set list treatment
	 * 
	 * @throws Exception
	 */
	public void setAssignListTreatment(Connection conn) throws Exception {

		StringBuilder sqlQuery = new StringBuilder("SELECT A.TREATMENT_ID,A.CA_NO,A.BA_NO,A.MIN_DUE_DATE, ");
		// Example: due balance 1000, penalty 50 and disputed 200 give DEBT_AMT 850. In SQL, a NULL
		// in any of the three terms makes the whole sum NULL.
		sqlQuery.append("D.DUE_TOTAL_BAL+D.CONTRACT_PENALTY-D.DUE_DISPUTE_BAL DEBT_AMT, ");
		// The unassign date is the treatment's scheduled date plus the action period in days, not
		// the current date plus the period.
		sqlQuery.append("A.ACTION_SCHEDULE_DTM,B.ACTION_PERIOD_VALUE,DATEADD(DD, B.ACTION_PERIOD_VALUE, A.ACTION_SCHEDULE_DTM) UNASSIGN_DATE, ");
		sqlQuery.append("A.ACTION_CRITERIA_ID,E.BILL_REGION_ID ");
		sqlQuery.append("FROM CL_TREATMENT A,CL_ACTION B,CL_HIS_BA_ACCOUNT_BALANCE D,CL_BA_INFO E ");
		sqlQuery.append("WHERE A.ACTION_ID = B.ACTION_ID ");
		sqlQuery.append("AND A.BA_NO = D.BA_NO ");
		sqlQuery.append("AND A.BA_NO = E.BA_NO ");
		// Only the current balance row of each BA is joined, so each treatment yields one row per
		// matching CL_BA_INFO row.
		sqlQuery.append("AND D.CURRENT_BOO = 'Y' ");
		// Only treatments already due, waiting to be processed and under this action mode are
		// taken.
		sqlQuery.append("AND A.ACTION_SCHEDULE_DTM  < GETDATE() ");
		sqlQuery.append("AND A.ACTION_STATUS = ? ");
		sqlQuery.append("AND B.ACTION_MODE = ? ");
		sqlQuery.append("AND A.ACTION_CRITERIA_ID = ? ");

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			
			pstmt = conn.prepareStatement(sqlQuery.toString());
			pstmt.setInt(1, Constants.ACTION_STATUS_WAITING_TO_PROCESS);
			pstmt.setInt(2, action_mode);

			Iterator<ActionCriteria> iterator = listActionCriteria.iterator();
			while (iterator.hasNext()) {

				ActionCriteria actionCriteria = iterator.next();

				List<Treatment> listTreatment = new ArrayList<Treatment>();

				pstmt.setBigDecimal(3, actionCriteria.getAction_criteria_id());
				rs = pstmt.executeQuery();

				while (rs.next()) {
					Treatment dto = new Treatment();
					dto.setAction_criteria_id(rs.getBigDecimal("ACTION_CRITERIA_ID"));
					dto.setAction_schedule_dtm(rs.getDate("ACTION_SCHEDULE_DTM"));
					dto.setCa_no(rs.getString("CA_NO"));
					dto.setBa_no(rs.getString("BA_NO"));
					dto.setBill_region_id(rs.getBigDecimal("BILL_REGION_ID"));
					dto.setDebt_amt(rs.getBigDecimal("DEBT_AMT"));
					dto.setMin_due_date(rs.getDate("MIN_DUE_DATE"));
					dto.setUnassign_date(rs.getDate("UNASSIGN_DATE"));
					dto.setAction_period_value(rs.getInt("ACTION_PERIOD_VALUE"));
					// Each row starts as one BA and zero CAs. groupLevelCA changes these counts
					// for CA-level criteria.
					dto.setJob_assign_ca(0);
					dto.setJob_assign_ba(1);
					dto.setTreatment_id(rs.getBigDecimal("TREATMENT_ID"));
					listTreatment.add(dto);
				}
				actionCriteria.setListTreatment(listTreatment);
			}

		} catch (Exception ex) {
			throw new Exception("Methode : setAssignListTreatment", ex);
		} finally {

			if (rs != null) {
				rs.close();
				rs = null;
			}

			if (pstmt != null) {
				pstmt.close();
				pstmt = null;
			}
		}
	}

	/**
	 * 
	 * group action_criteria_id and ca_no
	 * 
	 * @throws Exception
	 */
	public void groupLevelCA(Connection conn) throws Exception {

		// Must run after setAssignListTreatment. The conn parameter is not used here.
		try {

			Iterator<ActionCriteria> iteratorActionCriteria = listActionCriteria.iterator();
			while (iteratorActionCriteria.hasNext()) {

				ActionCriteria actionCriteria = iteratorActionCriteria.next();

				// Criteria with no treatments are removed for every level, before the level check,
				// so createJob never sees them.
				if(actionCriteria.getListTreatment().isEmpty()) {
					iteratorActionCriteria.remove();
					continue;
				}
				
				// check level = CA
				if (actionCriteria.getCriteria_level() != Constants.CRITERIA_LEVEL_CA)
					continue;

				// Only CA-level criteria reach this point. BA-level criteria keep one treatment
				// per BA, with its own treatment_id and no listTreatmentId, which is how
				// prepareDataForCreateJob tells them apart.
				Map<String, Treatment> groupCA = new HashMap<String, Treatment>();

				Iterator<Treatment> iteratorTreatment = actionCriteria.getListTreatment().iterator();
				while (iteratorTreatment.hasNext()) {

					Treatment treatmentBA = iteratorTreatment.next();

					Treatment treatmentCA = groupCA.get(treatmentBA.getCa_no());
					// The first treatment seen for a CA becomes that CA's group record and is
					// changed in place. Its BA number, region and single treatment id are cleared
					// because the merged job spans several BAs.
					if (treatmentCA == null) {
						List<BigDecimal> listTreatmentId = new ArrayList<BigDecimal>();
						listTreatmentId.add(treatmentBA.getTreatment_id());
						treatmentBA.setListTreatmentId(listTreatmentId);
						treatmentBA.setTreatment_id(null);
						treatmentBA.setBa_no(null);
						treatmentBA.setBill_region_id(null);
						treatmentBA.setJob_assign_ca(1);
						groupCA.put(treatmentBA.getCa_no(), treatmentBA);
					} else {
						treatmentCA.getListTreatmentId().add(treatmentBA.getTreatment_id());
						treatmentCA.setJob_assign_ba(treatmentCA.getJob_assign_ba() + 1);
						treatmentCA.setDebt_amt(treatmentCA.getDebt_amt().add(treatmentBA.getDebt_amt()));
					}
				}

				// Iterating a HashMap gives an unspecified order, so the grouped list does not
				// keep the query order.
				List<Treatment> listTreatmentCA = new ArrayList<Treatment>();
		        for (Map.Entry<String, Treatment> entry : groupCA.entrySet()) {
		        	listTreatmentCA.add(groupCA.get(entry.getKey()));
		        }
				
				actionCriteria.setListTreatment(listTreatmentCA);
			}

		} catch (Exception ex) {
			throw new Exception("Methode : groupLevelCA", ex);
		}
	}

	/**
	 * create job and job_treatment from list_treatment and action_criteria
	 * 
	 * @throws Exception
	 */
	public void createJob(Connection conn) throws Exception {
		
		PreparedStatement pstmtCL_JOB = null;
		PreparedStatement pstmtCL_JOB_TREATMENT = null;
		ResultSet rs = null;
		
		try {
			
			// All jobs of all criteria are written in one transaction, so one failed insert rolls
			// back every job and link from this call.
			conn.setAutoCommit(false);
			
			// prepare create cl_job
			StringBuilder sqlCreateCL_JOB = new StringBuilder("INSERT INTO dbo.CL_JOB ");
			sqlCreateCL_JOB.append("(CA_NO, BA_NO, JOB_ACTION_ID, JOB_ASSIGN_CA, JOB_ASSIGN_BA, JOB_ASSIGN_AMT, ");
			sqlCreateCL_JOB.append("JOB_MIN_DUE_DATE, JOB_ASSIGN_DATE, JOB_UNASSIGN_DATE, JOB_AGENT_ID, JOB_TEAM_ID, JOB_MANAGER_ID, ");
			sqlCreateCL_JOB.append("JOB_SUPERVISOR_ID, JOB_DEBT_TYPE_ID, JOB_REGION_ID, JOB_STATUS, COMM_STATUS, INCEN_STATUS, ");
			sqlCreateCL_JOB.append("ACTION_CRITERIA_ID, CREATED_BY, LAST_UPD_BY, CREATED, LAST_UPD) ");
			sqlCreateCL_JOB.append("VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, GETDATE(), GETDATE()) ");
			// Generated keys are requested so that the new JOB_ID can be used for the
			// CL_JOB_TREATMENT rows.
			pstmtCL_JOB = conn.prepareStatement(sqlCreateCL_JOB.toString(), Statement.RETURN_GENERATED_KEYS);
			
			//prepare cl_job_treatment
			StringBuilder sqlCreateCL_JOB_TREATMENT = new StringBuilder("INSERT INTO dbo.CL_JOB_TREATMENT ");
			sqlCreateCL_JOB_TREATMENT.append("(TREATMENT_ID, JOB_ID, CREATED_BY, LAST_UPD_BY, CREATED, LAST_UPD ) ");
			sqlCreateCL_JOB_TREATMENT.append("VALUES(?, ?, ?, ?, GETDATE(), GETDATE()) ");
			pstmtCL_JOB_TREATMENT = conn.prepareStatement(sqlCreateCL_JOB_TREATMENT.toString());
										
			//list all action_criteria
			for (ActionCriteria actionCriteria : listActionCriteria) {

				// One Job per remaining treatment, so a CA-level criterion yields one job per CA
				// and a BA-level criterion one job per BA.
				List<Job> listJob = prepareDataForCreateJob(actionCriteria);

				//list all job
				for (Job dtoCL_JOB : listJob) {
					
					//CL_JOB
					int idxCL_JOB = 1;
					pstmtCL_JOB.setString(idxCL_JOB++, dtoCL_JOB.getCa_no());
					pstmtCL_JOB.setString(idxCL_JOB++, dtoCL_JOB.getBa_no());
					pstmtCL_JOB.setBigDecimal(idxCL_JOB++, dtoCL_JOB.getJob_action_id());
					pstmtCL_JOB.setInt(idxCL_JOB++, dtoCL_JOB.getJob_assign_ca());
					pstmtCL_JOB.setInt(idxCL_JOB++, dtoCL_JOB.getJob_assign_ba());
					pstmtCL_JOB.setBigDecimal(idxCL_JOB++, dtoCL_JOB.getJob_assign_amt());
					pstmtCL_JOB.setDate(idxCL_JOB++, dtoCL_JOB.getJob_min_due_date());
					pstmtCL_JOB.setDate(idxCL_JOB++, dtoCL_JOB.getJob_assign_date());
					pstmtCL_JOB.setDate(idxCL_JOB++, dtoCL_JOB.getJob_unassign_date());
					pstmtCL_JOB.setBigDecimal(idxCL_JOB++, dtoCL_JOB.getJob_agent_id());
					pstmtCL_JOB.setBigDecimal(idxCL_JOB++, dtoCL_JOB.getJob_team_id());
					pstmtCL_JOB.setBigDecimal(idxCL_JOB++, dtoCL_JOB.getJob_manager_id());
					pstmtCL_JOB.setBigDecimal(idxCL_JOB++, dtoCL_JOB.getJob_supervisor_id());
					pstmtCL_JOB.setBigDecimal(idxCL_JOB++, dtoCL_JOB.getJob_debt_type_id());
					pstmtCL_JOB.setBigDecimal(idxCL_JOB++, dtoCL_JOB.getJob_region_id());
					pstmtCL_JOB.setInt(idxCL_JOB++, dtoCL_JOB.getJob_status());
					pstmtCL_JOB.setInt(idxCL_JOB++, dtoCL_JOB.getComm_status());
					pstmtCL_JOB.setInt(idxCL_JOB++, dtoCL_JOB.getIncen_status());
					pstmtCL_JOB.setBigDecimal(idxCL_JOB++, dtoCL_JOB.getAction_criteria_id());
					pstmtCL_JOB.setString(idxCL_JOB++, sysnm);
					pstmtCL_JOB.setString(idxCL_JOB++, sysnm);
					pstmtCL_JOB.executeUpdate();

					// The key from the insert just made links this job's treatments to it. If no
					// key comes back, the job row is written without links.
					rs = pstmtCL_JOB.getGeneratedKeys();
					if (rs.next()) {
						BigDecimal jobId = rs.getBigDecimal(1);
						
						//CL_JOB_TREATMENT
						for (JobTreatment dtoCL_JOB_TREATMENT : dtoCL_JOB.getListJob_Treatment()) {
							
								int idxCL_JOB_TREATMENT = 1;
								pstmtCL_JOB_TREATMENT.setBigDecimal(idxCL_JOB_TREATMENT++, dtoCL_JOB_TREATMENT.getTreatment_id());
								pstmtCL_JOB_TREATMENT.setBigDecimal(idxCL_JOB_TREATMENT++, jobId);
								pstmtCL_JOB_TREATMENT.setString(idxCL_JOB_TREATMENT++, sysnm);
								pstmtCL_JOB_TREATMENT.setString(idxCL_JOB_TREATMENT++, sysnm);
								pstmtCL_JOB_TREATMENT.execute();
						}
					}
				}
			}
			
			conn.commit();

		} catch (Exception ex) {
			// Undoes every insert of this call before the failure is rethrown.
			conn.rollback();
			throw new Exception("Methode : createJob", ex);
		} finally {

			if (rs != null) {
				rs.close();
				rs = null;
			}

			if (pstmtCL_JOB != null) {
				pstmtCL_JOB.close();
				pstmtCL_JOB = null;
			}

			if (pstmtCL_JOB_TREATMENT != null) {
				pstmtCL_JOB_TREATMENT.close();
				pstmtCL_JOB_TREATMENT = null;
			}
			
			// Autocommit is restored on both paths because the caller shares the connection with
			// the other methods, which expect autocommit.
			conn.setAutoCommit(true);

		}
	}

	/**
	 * update CL_JOB for the assigned jobs and create CL_ASSIGN, CL_ASSIGN_JOB,
	 * CL_AGENT_ACCUM for them
	 * 
	 * @throws Exception
	 */
	public void createAssigned(Connection conn, ActionCriteria actionCriteria, List<Job> listJobAssigned)
			throws Exception {

		// The job status and owner ids written here are the ones checkAgentAccum set on each Job.
		StringBuilder sqlUpdateCL_JOB = new StringBuilder("UPDATE dbo.CL_JOB ");
		sqlUpdateCL_JOB.append("SET JOB_AGENT_ID=?, JOB_TEAM_ID=?, JOB_MANAGER_ID=?, JOB_SUPERVISOR_ID=?, JOB_STATUS=?, LAST_UPD_BY=?, LAST_UPD=GETDATE() ");
		sqlUpdateCL_JOB.append("WHERE JOB_ID = ? ");
		PreparedStatement pstmtUpdateCL_JOB = conn.prepareStatement(sqlUpdateCL_JOB.toString());

		StringBuilder sqlCL_ASSIGN = new StringBuilder("INSERT INTO dbo.CL_ASSIGN ");
		sqlCL_ASSIGN.append("(ASSIGN_ACTION_ID, ASSIGN_CODE, ASSIGN_TYPE, ASSIGN_METHOD, ASSIGN_REASON_ID, ASSIGN_START_DATE, ASSIGN_END_DATE, ");
		sqlCL_ASSIGN.append("ASSIGN_STATUS, ACTION_CRITERIA_ID, CREATED_BY, LAST_UPD_BY, CREATED, LAST_UPD) ");
		sqlCL_ASSIGN.append("VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, GETDATE(), GETDATE()) ");
		PreparedStatement pstmtCreateCL_ASSIGN = conn.prepareStatement(sqlCL_ASSIGN.toString(), Statement.RETURN_GENERATED_KEYS);

		StringBuilder sqlCL_ASSIGN_JOB = new StringBuilder("INSERT INTO dbo.CL_ASSIGN_JOB ");
		sqlCL_ASSIGN_JOB.append("(ASSIGN_ID, JOB_ID, AGENT_ID, TEAM_ID, MANAGER_ID, SUPERVISOR_ID, MOVE_ASSIGN_ID, CREATED_BY, LAST_UPD_BY, CREATED, LAST_UPD) ");
		sqlCL_ASSIGN_JOB.append("VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, GETDATE(), GETDATE()) ");
		PreparedStatement pstmtCreateCL_ASSIGN_JOB = conn.prepareStatement(sqlCL_ASSIGN_JOB.toString());

		StringBuilder sqlCreateCL_AGENT_ACCUM = new StringBuilder("INSERT INTO dbo.CL_AGENT_ACCUM ");
		sqlCreateCL_AGENT_ACCUM.append("(AGENT_ID, ASSIGN_ID, ACCUM_ASSIGN_JOB, ACCUM_ASSIGN_CA, ACCUM_ASSIGN_BA, ACCUM_ASSIGN_AMT, CREATED_BY, LAST_UPD_BY, CREATED, LAST_UPD) ");
		sqlCreateCL_AGENT_ACCUM.append("VALUES(?, ?, ?, ?, ?, ?, ?, ?, GETDATE(), GETDATE()) ");
		PreparedStatement pstmtCreateCL_AGENT_ACCUM = conn.prepareStatement(sqlCreateCL_AGENT_ACCUM.toString());

		try {
			
			// The CL_JOB updates and all inserts for this criterion commit or roll back together.
			conn.setAutoCommit(false);
			
			List<AssignJob> listAssignJob = new ArrayList<AssignJob>();

			for (Job job : listJobAssigned) {

				// update CL_JOB
				int idxCL_JOB = 1;
				pstmtUpdateCL_JOB.setBigDecimal(idxCL_JOB++, job.getJob_agent_id());
				pstmtUpdateCL_JOB.setBigDecimal(idxCL_JOB++, job.getJob_team_id());
				pstmtUpdateCL_JOB.setBigDecimal(idxCL_JOB++, job.getJob_manager_id());
				pstmtUpdateCL_JOB.setBigDecimal(idxCL_JOB++, job.getJob_supervisor_id());
				pstmtUpdateCL_JOB.setInt(idxCL_JOB++, job.getJob_status());
				pstmtUpdateCL_JOB.setString(idxCL_JOB++, sysnm);
				pstmtUpdateCL_JOB.setBigDecimal(idxCL_JOB++, job.getJob_id());
				pstmtUpdateCL_JOB.executeUpdate();

				// prepare data for crate CL_ASSIGN_JOB
				AssignJob assignJob = new AssignJob();
				assignJob.setJob_id(job.getJob_id());
				assignJob.setAgent_id(job.getJob_agent_id());
				assignJob.setManager_id(job.getJob_manager_id());
				assignJob.setSupervisor_id(job.getJob_supervisor_id());
				assignJob.setTeam_id(job.getJob_team_id());
				assignJob.setAccum_assign_amt(job.getJob_assign_amt());
				assignJob.setAccum_assign_ba(job.getJob_assign_ba());
				assignJob.setAccum_assign_ca(job.getJob_assign_ca());

				listAssignJob.add(assignJob);
			}

			Assign assign = null;

			// With no assigned jobs, no CL_ASSIGN row is created and the commit has nothing to
			// write.
			if (!listAssignJob.isEmpty()) {
			
				// prepare data for crate CL_ASSIGN
				assign = new Assign();
				assign.setAssign_code("");
				assign.setAction_criteria_id(actionCriteria.getAction_criteria_id());
				assign.setAssign_action_id(actionCriteria.getAction_id());
				assign.setAssign_type(actionCriteria.getAssign_type());
				// Assign status depends only on the criterion's assign mode: 1 gives status 2,
				// anything else gives status 1.
				assign.setAssign_status((actionCriteria.getAssign_mode() == 1 ? 2 : 1));
				assign.setAssign_method(1);
				assign.setAssign_reason_id(new BigDecimal(2));
				assign.setAssign_start_date(actionCriteria.getAssign_date());
				assign.setAssign_end_date(actionCriteria.getUnassign_date());
			}

			if (!Objects.isNull(assign)) {
				
				//create CL_ASSIGN
				int idxCL_ASSIGN = 1;
				pstmtCreateCL_ASSIGN.setBigDecimal(idxCL_ASSIGN++, assign.getAssign_action_id());
				pstmtCreateCL_ASSIGN.setString(idxCL_ASSIGN++, assign.getAssign_code());
				pstmtCreateCL_ASSIGN.setInt(idxCL_ASSIGN++, assign.getAssign_type());
				pstmtCreateCL_ASSIGN.setInt(idxCL_ASSIGN++, assign.getAssign_method());
				pstmtCreateCL_ASSIGN.setBigDecimal(idxCL_ASSIGN++, assign.getAssign_reason_id());
				pstmtCreateCL_ASSIGN.setDate(idxCL_ASSIGN++, assign.getAssign_start_date());
				pstmtCreateCL_ASSIGN.setDate(idxCL_ASSIGN++, assign.getAssign_end_date());
				pstmtCreateCL_ASSIGN.setInt(idxCL_ASSIGN++, assign.getAssign_status());
				pstmtCreateCL_ASSIGN.setBigDecimal(idxCL_ASSIGN++, assign.getAction_criteria_id());
				pstmtCreateCL_ASSIGN.setString(idxCL_ASSIGN++, sysnm);
				pstmtCreateCL_ASSIGN.setString(idxCL_ASSIGN++, sysnm);

				pstmtCreateCL_ASSIGN.executeUpdate();

				// Exactly one CL_ASSIGN row is created per call. Its generated id is shared by
				// every CL_ASSIGN_JOB and CL_AGENT_ACCUM row below.
				ResultSet rs = pstmtCreateCL_ASSIGN.getGeneratedKeys();
				rs.next();
				BigDecimal AssignId = rs.getBigDecimal(1);
				rs.close();
				rs = null;

				/**
				 * <AGENT_ID,
				 * accum_list{accum_assign_job,accum_assign_ba,accum_assign_ca,accum_assign_amt}>
				 */
				Map<BigDecimal, Object[]> accumMap = new TreeMap<BigDecimal, Object[]>();

				assign.setAssign_id(AssignId);
				//create CL_ASSIGN_JOB
				for (AssignJob assignJob : listAssignJob) {

					Object[] accumObj = accumMap.get(assignJob.getAgent_id());
					if (accumObj == null) {
						// Example: one agent given jobs of (BA 1, CA 0, 300) and (BA 3, CA 1, 500)
						// ends with [2, 4, 1, 800].
						accumMap.put(assignJob.getAgent_id(),new Object[] { 1, assignJob.getAccum_assign_ba(),assignJob.getAccum_assign_ca(),assignJob.getAccum_assign_amt() });
					} else {
						accumMap.put(assignJob.getAgent_id(),new Object[] { 1 + (Integer) accumObj[0],assignJob.getAccum_assign_ba() + (Integer) accumObj[1],assignJob.getAccum_assign_ca() + (Integer) accumObj[2],assignJob.getAccum_assign_amt().add((BigDecimal) accumObj[3]) });
					}

					int idxCL_ASSIGN_JOB = 1;
					pstmtCreateCL_ASSIGN_JOB.setBigDecimal(idxCL_ASSIGN_JOB++, assign.getAssign_id());
					pstmtCreateCL_ASSIGN_JOB.setBigDecimal(idxCL_ASSIGN_JOB++, assignJob.getJob_id());
					pstmtCreateCL_ASSIGN_JOB.setBigDecimal(idxCL_ASSIGN_JOB++, assignJob.getAgent_id());
					pstmtCreateCL_ASSIGN_JOB.setBigDecimal(idxCL_ASSIGN_JOB++, assignJob.getTeam_id());
					pstmtCreateCL_ASSIGN_JOB.setBigDecimal(idxCL_ASSIGN_JOB++, assignJob.getManager_id());
					pstmtCreateCL_ASSIGN_JOB.setBigDecimal(idxCL_ASSIGN_JOB++, assignJob.getSupervisor_id());
					pstmtCreateCL_ASSIGN_JOB.setBigDecimal(idxCL_ASSIGN_JOB++, assignJob.getMove_assign_id());
					pstmtCreateCL_ASSIGN_JOB.setString(idxCL_ASSIGN_JOB++, sysnm);
					pstmtCreateCL_ASSIGN_JOB.setString(idxCL_ASSIGN_JOB++, sysnm);
					pstmtCreateCL_ASSIGN_JOB.execute();

				}

				//create CL_AGENT_ACCUM
				for (Map.Entry<BigDecimal, Object[]> entry : accumMap.entrySet()) {

					Object[] obj = accumMap.get(entry.getKey());
					int idxCL_AGENT_ACCUM = 1;
					pstmtCreateCL_AGENT_ACCUM.setBigDecimal(idxCL_AGENT_ACCUM++, entry.getKey());
					pstmtCreateCL_AGENT_ACCUM.setBigDecimal(idxCL_AGENT_ACCUM++, assign.getAssign_id());
					pstmtCreateCL_AGENT_ACCUM.setInt(idxCL_AGENT_ACCUM++, (Integer) obj[0]);
					// The column order is JOB, CA, BA, while the array stores BA before CA, so
					// index 2 is bound before index 1.
					pstmtCreateCL_AGENT_ACCUM.setInt(idxCL_AGENT_ACCUM++, (Integer) obj[2]);
					pstmtCreateCL_AGENT_ACCUM.setInt(idxCL_AGENT_ACCUM++, (Integer) obj[1]);
					pstmtCreateCL_AGENT_ACCUM.setBigDecimal(idxCL_AGENT_ACCUM++, (BigDecimal) obj[3]);
					pstmtCreateCL_AGENT_ACCUM.setString(idxCL_AGENT_ACCUM++, sysnm);
					pstmtCreateCL_AGENT_ACCUM.setString(idxCL_AGENT_ACCUM++, sysnm);
					pstmtCreateCL_AGENT_ACCUM.execute();

				}

			}
			
			conn.commit();
			
		} catch (Exception ex) {
			conn.rollback();
			throw new Exception("Methode : createAssigned", ex);
		} finally {

			// All four statements are closed and autocommit restored whether the commit succeeded
			// or the rollback ran.
			pstmtUpdateCL_JOB.close();
			pstmtUpdateCL_JOB = null;

			pstmtCreateCL_ASSIGN_JOB.close();
			pstmtCreateCL_ASSIGN_JOB = null;

			pstmtCreateCL_ASSIGN.close();
			pstmtCreateCL_ASSIGN = null;

			pstmtCreateCL_AGENT_ACCUM.close();
			pstmtCreateCL_AGENT_ACCUM = null;

			conn.setAutoCommit(true);	
		}
	}

	/**
	 * prepare data for create job
	 * 
	 * @throws Exception
	 */
	public List<Job> prepareDataForCreateJob(ActionCriteria actionCriteria) throws Exception {

		// Builds Job objects in memory only; createJob does the inserts.
		List<Job> listJob = new ArrayList<Job>();

		try {

			// For CA-level criteria this relies on groupLevelCA having filled listTreatmentId on
			// each treatment.
			for (Treatment treatment : actionCriteria.getListTreatment()) {

				Job jobDto = new Job();
				jobDto.setAction_criteria_id(actionCriteria.getAction_criteria_id());
				jobDto.setJob_action_id(actionCriteria.getAction_id());
				jobDto.setJob_debt_type_id(actionCriteria.getDebt_type_id());
				jobDto.setBa_no(treatment.getBa_no());
				jobDto.setCa_no(treatment.getCa_no());
				jobDto.setJob_assign_amt(treatment.getDebt_amt());
				jobDto.setJob_assign_ba(treatment.getJob_assign_ba());
				jobDto.setJob_assign_ca(treatment.getJob_assign_ca());
				jobDto.setJob_min_due_date(treatment.getMin_due_date());
				jobDto.setJob_region_id(treatment.getBill_region_id());
				// The job's assign date is the treatment's scheduled date, and its unassign date
				// is that date plus the action period.
				jobDto.setJob_assign_date(treatment.getAction_schedule_dtm());
				jobDto.setJob_unassign_date(treatment.getUnassign_date());

				Integer jobStatus = null;
				Integer commStatus = null;
				Integer incenStatus = null;

				// The assign type picks the job, commission and incentive statuses. Any type not
				// listed leaves all three null.
				switch (actionCriteria.getAssign_type()) {
				
				case Constants.ASSIGN_TYPE_AGENT_ASSIGNMENT: {
					jobStatus        = Constants.JOB_STATUS_NOT_ASSIGNED;
					commStatus    = Constants.COMM_STATUS_CALC_NO;
					incenStatus = Constants.INCEN_STATUS_CALC_NO;
					break;
				}

				case Constants.ASSIGN_TYPE_PA_CAMPAIGN_DEBT_FILE: {
					jobStatus        = Constants.JOB_STATUS_PA_CAMPAIGN_DEBT_FILE;
					commStatus    = Constants.COMM_STATUS_NONE;
					incenStatus = Constants.INCEN_STATUS_NONE;
					break;
				}

				case Constants.ASSIGN_TYPE_GOOD_PAYMENT_BEHAVIOR: {
					jobStatus = Constants.JOB_STATUS_NOT_ASSIGNED;					
					
					// comm and incen status depend on sms_gpb_mode
					if(actionCriteria.getSms_gpb_mode() == Constants.SMS_GPB_MODE_DISABLE) {
						commStatus    = Constants.COMM_STATUS_CALC_NO;
						incenStatus = Constants.INCEN_STATUS_CALC_NO;
					}else {
						commStatus    = Constants.COMM_STATUS_NONE;
						incenStatus = Constants.INCEN_STATUS_NONE;
					}
					
					break;
				}

				default:
					break;
				}
				
				jobDto.setJob_status(jobStatus);
				jobDto.setComm_status(commStatus);
				jobDto.setIncen_status(incenStatus);

				List<JobTreatment> listJobTreatment = new ArrayList<JobTreatment>();

				// CA-level jobs get one JobTreatment per merged treatment id, BA-level jobs get
				// one for their own treatment, and other levels get an empty list.
				switch (actionCriteria.getCriteria_level()) {
				case Constants.CRITERIA_LEVEL_CA: {
					for (BigDecimal treatmentId : treatment.getListTreatmentId()) {
						JobTreatment jobTreatmentDto = new JobTreatment();
						jobTreatmentDto.setTreatment_id(treatmentId);
						listJobTreatment.add(jobTreatmentDto);
					}
					break;
				}

				case Constants.CRITERIA_LEVEL_BA:{
					
					JobTreatment jobTreatmentDto = new JobTreatment();
					jobTreatmentDto.setTreatment_id(treatment.getTreatment_id());
					listJobTreatment.add(jobTreatmentDto);
					
					break;
				}

				default:
					break;
				}

				jobDto.setListJob_Treatment(listJobTreatment);

				listJob.add(jobDto);
			}

			return listJob;

		} catch (Exception ex) {
			throw new Exception("Methode : prepareDataForCreateJob", ex);
		}
	}

	/**
	 * create map of agent_accum
	 * 
	 * @throws Exception
	 */
	public void setMapAgentAccum(Connection conn) throws Exception {

		Statement stmt = null;
		ResultSet rs = null;
		try {

			// Loads capacity already used, so that balances can be worked out before agents take
			// new jobs.
			StringBuilder sql = new StringBuilder("SELECT AGENT_ID, ");
			sql.append("SUM(ACCUM_ASSIGN_JOB) ACCUM_ASSIGN_JOB, ");
			sql.append("SUM(ACCUM_ASSIGN_CA) ACCUM_ASSIGN_CA, ");
			sql.append("SUM(ACCUM_ASSIGN_BA) ACCUM_ASSIGN_BA, ");
			sql.append("SUM(ACCUM_ASSIGN_AMT) ACCUM_ASSIGN_AMT ");
			sql.append("FROM CL_AGENT_ACCUM ");
			// Sums every CL_AGENT_ACCUM row of each agent, across all assigns, with no date
			// filter.
			sql.append("GROUP BY AGENT_ID ");

			stmt = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			rs = stmt.executeQuery(sql.toString());

			// A new map replaces the old one on each call. Accumulation rows written by
			// createAssigned afterwards are not seen until this method runs again.
			mapAgentAccum = new HashMap<BigDecimal, AgentAccum>();

			while (rs.next()) {

				AgentAccum dto = new AgentAccum();
				dto.setAgent_id(rs.getBigDecimal("AGENT_ID"));
				dto.setAccum_assign_amt(rs.getBigDecimal("ACCUM_ASSIGN_AMT"));
				dto.setAccum_assign_ba(rs.getInt("ACCUM_ASSIGN_BA"));
				dto.setAccum_assign_ca(rs.getInt("ACCUM_ASSIGN_CA"));
				dto.setAccum_assign_job(rs.getInt("ACCUM_ASSIGN_JOB"));
				mapAgentAccum.put(rs.getBigDecimal("AGENT_ID"), dto);
			}

		} catch (Exception ex) {
			throw new Exception("Methode : setMapAgentAccum", ex);
		} finally {

			if (rs != null) {
				rs.close();
				rs = null;
			}

			if (stmt != null) {
				stmt.close();
				stmt = null;
			}
		}
	}

	/**
	 * set balance = PreSD maximum - accum value
	 * 
	 * @throws Exception
	 */
	protected void setBalanceAgentAccumPreSD(List<Agent> listAgent) throws Exception {

		for (Agent agent : listAgent) {
			// Requires setMapAgentAccum to have run. Otherwise mapAgentAccum is null and this get
			// throws NullPointerException.
			AgentAccum dtoAccum = mapAgentAccum.get(agent.getAgent_id());
			if (Objects.isNull(dtoAccum)) { //no agent_accum, balance = maximum
				agent.setMax_ba_balance(agent.getMax_PreSD_ba());
				agent.setMax_ca_balance(agent.getMax_PreSD_ca());
				agent.setMax_amt_balance(agent.getMax_PreSD_amt());
			} else { //calculate rest of assign acmount
				// Example: PreSD BA limit 100 with 40 BAs accumulated leaves 60. If accumulation
				// exceeds the limit, the balance is negative and checkAgentAccum rejects every
				// job, since any count of zero or more is larger.
				agent.setMax_ba_balance(agent.getMax_PreSD_ba() - dtoAccum.getAccum_assign_ba());
				agent.setMax_ca_balance(agent.getMax_PreSD_ca() - dtoAccum.getAccum_assign_ca());
				agent.setMax_amt_balance(agent.getMax_PreSD_amt().subtract(dtoAccum.getAccum_assign_amt()));
			}
		}
	}

	/**
	 * set balance = PostSD maximum - accum value
	 * 
	 * @throws Exception
	 */
	protected void setBalanceAgentAccumPostSD(List<Agent> listAgent) throws Exception {

		// Same as the PreSD version but uses the PostSD limits, so which of the two is called
		// decides the capacity agents get.
		for (Agent agent : listAgent) {
			AgentAccum dtoAccum = mapAgentAccum.get(agent.getAgent_id());
			if (Objects.isNull(dtoAccum)) {
				agent.setMax_ba_balance(agent.getMax_PostSD_ba());
				agent.setMax_ca_balance(agent.getMax_PostSD_ca());
				agent.setMax_amt_balance(agent.getMax_PostSD_amt());
			} else {
				// Example: PostSD CA limit 20 with 5 CAs accumulated leaves a CA balance of 15.
				agent.setMax_ba_balance(agent.getMax_PostSD_ba() - dtoAccum.getAccum_assign_ba());
				agent.setMax_ca_balance(agent.getMax_PostSD_ca() - dtoAccum.getAccum_assign_ca());
				agent.setMax_amt_balance(agent.getMax_PostSD_amt().subtract(dtoAccum.getAccum_assign_amt()));
			}
		}
	}

	/**
	 * order by amount job ASC, then min due date DESC
	 * 
	 * @throws Exception
	 */
	protected void orderByDebtAmtAsc(List<Job> listJob) throws Exception {

		// Example: jobs of 300, 100 and 200 become 100, 200, 300. Two jobs of 500 due on day 3 and
		// day 10 put the day 10 job first.
		listJob.sort(new Comparator<Job>() {
			@Override
			public int compare(Job o1, Job o2) {

				int compareVal = o1.getJob_assign_amt().compareTo(o2.getJob_assign_amt());

				if (compareVal != 0)
					return compareVal;

				return o2.getJob_min_due_date().compareTo(o1.getJob_min_due_date());
			}

		});
	}

	/**
	 * order by amount job DESC, then min due date DESC
	 * 
	 * @throws Exception
	 */
	protected void orderByDebtAmtDesc(List<Job> listJob) throws Exception {

		listJob.sort(new Comparator<Job>() {
			@Override
			public int compare(Job o1, Job o2) {

				// Example: jobs of 300, 100 and 200 become 300, 200, 100. Equal amounts are
				// ordered by later due date first, as in orderByDebtAmtAsc.
				int compareVal = o2.getJob_assign_amt().compareTo(o1.getJob_assign_amt());

				if (compareVal != 0)
					return compareVal;

				return o2.getJob_min_due_date().compareTo(o1.getJob_min_due_date());
			}

		});
	}

	/**
	 * order by agent_priority, highest value first
	 * 
	 * @throws Exception
	 */
	protected void orderByAgentPriorityAsc(List<Agent> listAgent) throws Exception {
		// Example: agent priorities 5, 1, 3 become 5, 3, 1. List.sort is stable, so agents with
		// equal priority keep their earlier relative order.
		listAgent.sort(new Comparator<Agent>() {
			@Override
			public int compare(Agent o1, Agent o2) {
				return (o2.getAgent_priority() < o1.getAgent_priority() ? -1 : (o2.getAgent_priority() == o1.getAgent_priority() ? 0 : 1));
			}
		});
	}

	/**
	 * order by top_priority, highest value first
	 * 
	 * @throws Exception
	 */
	protected void orderByAgentTopPriorityAsc(List<Agent> listAgent) throws Exception {
		// Example: top priorities 5, 1, 3 become 5, 3, 1, with ties kept in their prior order.
		listAgent.sort(new Comparator<Agent>() {
			@Override
			public int compare(Agent o1, Agent o2) {
				return (o2.getTop_priority() < o1.getTop_priority() ? -1 : (o2.getTop_priority() == o1.getTop_priority() ? 0 : 1));
			}
		});
	}
	
	/**
	 * order by top_priority, lowest value first
	 * 
	 * @throws Exception
	 */
	protected void orderByAgentTopPriorityDesc(List<Agent> listAgent) throws Exception {
		// Example: top priorities 5, 1, 3 become 1, 3, 5.
		listAgent.sort(new Comparator<Agent>() {
			@Override
			public int compare(Agent o1, Agent o2) {
				return (o1.getTop_priority() < o2.getTop_priority() ? -1 : (o1.getTop_priority() == o2.getTop_priority() ? 0 : 1));
			}
		});
	}

	/**
	 * order by agent_priority, lowest value first
	 * 
	 * @throws Exception
	 */
	protected void orderByAgentPriorityDesc(List<Agent> listAgent) throws Exception {
		// Example: agent priorities 5, 1, 3 become 1, 3, 5, with ties kept in their prior order.
		listAgent.sort(new Comparator<Agent>() {
			@Override
			public int compare(Agent o1, Agent o2) {
				return (o1.getAgent_priority() < o2.getAgent_priority() ? -1 : (o1.getAgent_priority() == o2.getAgent_priority() ? 0 : 1));
			}
		});
	}

	/**
	 * check job amount & assign ba ca is grater than agent remaining amount
	 * assign ba ca ac correct, will set agent_id, cupervisor_id, team_id,
	 * manager_id into job
	 * 
	 * @throws Exception
	 */
	protected boolean checkAgentAccum(Job job, Agent agent) throws Exception {

		// BigDecimal.compareTo returns 1 only when the job amount is larger, so an amount equal to
		// the balance is accepted. Example: balance 1000 takes a job of 1000, and then rejects a
		// job of 1.
		if (job.getJob_assign_amt().compareTo(agent.getMax_amt_balance()) == 1)
			return false;

		if (job.getJob_assign_ba() > agent.getMax_ba_balance())
			return false;

		if (job.getJob_assign_ca() > agent.getMax_ca_balance())
			return false;

		// if correct, update rest of assign amount
		agent.setMax_amt_balance(agent.getMax_amt_balance().subtract(job.getJob_assign_amt()));
		agent.setMax_ba_balance(agent.getMax_ba_balance() - job.getJob_assign_ba());
		agent.setMax_ca_balance(agent.getMax_ca_balance() - job.getJob_assign_ca());

		job.setJob_agent_id(agent.getAgent_id());
		job.setJob_supervisor_id(agent.getSupervisor_id());
		job.setJob_team_id(agent.getTeam_id());
		job.setJob_manager_id(agent.getManager_id());
		// The assigned status and owner ids set here are what createAssigned writes to CL_JOB and
		// CL_ASSIGN_JOB.
		job.setJob_status(Constants.JOB_STATUS_ASSIGNED);

		return true;
	}
}
