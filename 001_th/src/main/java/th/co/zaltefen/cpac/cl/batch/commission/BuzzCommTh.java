/*
 * Builds commission and incentive figures for the Thai action mode in two steps that must run in
 * order on one connection. setListPerform first collects assigned and collected job totals into a
 * session temp table, groups them per agent, and stores the result from getPerform in the
 * inherited listPerform. setListPerformValCommAndIncen then walks that list and, for each agent
 * performance, looks up the matching formula tier six times: agent, supervisor and manager, each
 * by account count and by amount. The tier rates go through setCommissionAndIncentive and are
 * written back onto the same AgentPerform objects.
 */
package th.co.zaltefen.cpac.cl.batch.commission;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;

import th.co.zaltefen.cpac.cl.batch.Constants;
import th.co.zaltefen.cpac.cl.batch.assign.bean.Job;
import th.co.zaltefen.cpac.cl.batch.commission.bean.AgentPerform;
import th.co.zaltefen.cpac.cl.batch.commission.bean.Perform;
import th.co.zaltefen.cpac.cl.common.Context;

public class BuzzCommTh extends BuzzCommControl{

	/**
	 * Fixes the action mode to the Thai constant and keeps the context and system name in fields
	 * inherited from BuzzCommControl.
	 */
	public BuzzCommTh(Context context, String sysnm){
		action_mode = Constants.ACTION_MODE_TH; 
		this.context = context;
		this.sysnm = sysnm;
	} 	

	public void setListPerform(Connection conn) throws Exception{
		PreparedStatement pstmt = null;
		PreparedStatement pstmt_group = null;
		try{
			//-- start setting assign and collect summary information --//
			StringBuilder str = new StringBuilder(); 
			// A single statement fills #TEMPDB with SELECT INTO and then reads it back; its two
			// placeholders (debt type mode, latest unassign date) are not bound here and the
			// statement is handed to getPerform unbound.
			str.append("SELECT A.JOB_ID,C.BA_NO,A.COMM_STATUS,A.INCEN_STATUS,A.JOB_ASSIGN_DATE,A.JOB_UNASSIGN_DATE, ");
			str.append("F.AGENT_TYPE,F.AGENT_SUBTYPE, ");
			str.append("dbo.CL_F_GET_ASSIGN_AMOUNT(A.JOB_ASSIGN_DATE,C.BA_NO) JOB_ASSIGN_AMT, ");
			str.append("dbo.CL_F_GET_COLLECT_AMOUNT(A.JOB_ASSIGN_DATE, A.JOB_UNASSIGN_DATE, C.BA_NO, D.DEBT_TYPE_MODE) JOB_COLLECT_AMT, ");
			// Province expense is always zero in this mode, so the grouped PROVINCE_EXP_AMT sum
			// below is also zero.
			str.append("0 PROVINCE_EXP_AMT, ");
			str.append("A.JOB_AGENT_ID,A.JOB_TEAM_ID,A.JOB_MANAGER_ID,A.JOB_SUPERVISOR_ID,A.JOB_DEBT_TYPE_ID, ");
			str.append("D.FORMULA_ID_AGT_ACC,D.FORMULA_ID_AGT_AMT, ");
			str.append("D.FORMULA_ID_MGR_ACC,D.FORMULA_ID_MGR_AMT, ");
			str.append("D.FORMULA_ID_SUP_ACC,D.FORMULA_ID_SUP_AMT ");
		    str.append("INTO #TEMPDB ");
			str.append("FROM CL_JOB A,CL_JOB_TREATMENT B,CL_TREATMENT C,CL_DEBT_TYPE D,CL_AGENT F ");
			str.append("WHERE A.JOB_ID = B.JOB_ID ");
			str.append("AND B.TREATMENT_ID = C.TREATMENT_ID ");
			str.append("AND A.JOB_DEBT_TYPE_ID = D.DEBT_TYPE_ID ");
			str.append("AND A.JOB_AGENT_ID = F.AGENT_ID ");
			str.append("AND A.INCEN_STATUS = 1 ");
			str.append("AND A.JOB_STATUS = 1 ");
			str.append("AND D.DEBT_TYPE_OWNER = 2 ");
			str.append("AND D.DEBT_TYPE_MODE = ? ");
			str.append("AND A.JOB_UNASSIGN_DATE <= ? ");
			str.append("SELECT * FROM #TEMPDB ");
			pstmt = conn.prepareStatement(str.toString());
			
			str = new StringBuilder();
			// This query reads #TEMPDB, so it only works on the same connection after the first
			// statement has run and created that temp table.
			str.append("SELECT A.JOB_AGENT_ID,A.JOB_TEAM_ID,A.JOB_MANAGER_ID,A.JOB_SUPERVISOR_ID,A.JOB_DEBT_TYPE_ID,B.AGENT_SUBTYPE, ");
			str.append("COUNT('X') TOTAL_ASSIGN_ACC,SUM(A.JOB_ASSIGN_AMT) TOTAL_ASSIGN_AMT, ");
			// JOB_COLLECT_AMT is text split at '|'; an account counts as collected when the part
			// after the bar is below 1, e.g. "1500.00|0.50" counts 1, and the next sum adds
			// 1500.00 - 0.50 = 1499.50.
			str.append("SUM(CASE WHEN CONVERT(DECIMAL(14,2),RIGHT(A.JOB_COLLECT_AMT, CHAR_LENGTH(A.JOB_COLLECT_AMT)-CHARINDEX('|' , A.JOB_COLLECT_AMT))) < 1 THEN 1 ELSE 0 END) TOTAL_COLLECT_ACC, ");
			str.append("SUM(CONVERT(DECIMAL(14,2),LEFT(A.JOB_COLLECT_AMT, CHARINDEX('|' , A.JOB_COLLECT_AMT)-1)) - CONVERT(DECIMAL(14,2),RIGHT(A.JOB_COLLECT_AMT, CHAR_LENGTH(A.JOB_COLLECT_AMT)-CHARINDEX('|' , A.JOB_COLLECT_AMT)))) TOTAL_COLLECT_AMT, ");
			str.append("SUM(PROVINCE_EXP_AMT) PROVINCE_EXP_AMT ");
			str.append("FROM #TEMPDB A,CL_AGENT B ");
			str.append("WHERE A.JOB_AGENT_ID = B.AGENT_ID ");
			str.append("GROUP BY A.JOB_AGENT_ID,A.JOB_TEAM_ID,A.JOB_MANAGER_ID,A.JOB_SUPERVISOR_ID,A.JOB_DEBT_TYPE_ID,B.AGENT_SUBTYPE ");			
			pstmt_group = conn.prepareStatement(str.toString());

			// The list is replaced on every call, so earlier results are dropped; if listJob is
			// empty it stays empty and the next step does nothing.
			listPerform = new ArrayList<>();
			// only the first job is evaluated
			Iterator<Job> iterator = listJob.iterator();
			if(iterator.hasNext()){
				Job job = iterator.next();
				// Both prepared statements and the combined commission-and-incentive option go to
				// getPerform, which produces one Perform for the job.
				Perform perform = getPerform(conn,job,pstmt,pstmt_group,Constants.PERFORM_OPTION_COMM_AND_INCEN);
				listPerform.add(perform);
			}

		}catch(Exception ex){
			// Any failure is rethrown with the method name as the message; the finally block still
			// closes both statements.
			throw new Exception("Methode : setListPerform ",ex);
		}finally{
			if(pstmt!=null){
				pstmt.close();
				pstmt = null;
			}
			if(pstmt_group!=null){
				pstmt_group.close();
				pstmt_group = null;
			}
		}
	}

	public void setListPerformValCommAndIncen(Connection conn) throws Exception{
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try{
			//-- start setting perform commission and incentive information --//
			StringBuilder str = new StringBuilder();
			str.append("SELECT A.FORMULA_ID,A.FORMULA_TYPE,B.PERFORM_PCT_MIN,B.PERFORM_PCT_MAX, ");
			str.append("B.COMM_AGT,B.COMM_SUP,B.COMM_MGR,B.INCEN_AGT,B.INCEN_SUP,B.INCEN_MGR ");
			str.append("FROM CL_FORMULA A,CL_FORMULA_TIER B ");
			str.append("WHERE A.FORMULA_ID = B.FORMULA_ID ");
			str.append("AND ? BETWEEN B.PERFORM_PCT_MIN AND B.PERFORM_PCT_MAX ");
			str.append("AND A.FORMULA_ID = ? ");
			// Parameter 1 is a performance percent and parameter 2 a formula id; BETWEEN includes
			// both tier bounds, and only the first matching row is read below.
			pstmt = conn.prepareStatement(str.toString());
			
			BigDecimal total_collect_acc = null;
			BigDecimal total_collect_amt = null;
			int agent_subtype = 0; 
			for(Perform perform:listPerform){
				for(AgentPerform agt_perf:perform.getListAgentPerform()){
					// The account-based lookups are paired with the collected account count, and
					// the amount-based lookups with the collected amount.
					total_collect_acc = new BigDecimal(agt_perf.getTotal_collect_acc());
					total_collect_amt = agt_perf.getTotal_collect_amt();
					agent_subtype = agt_perf.getAgent_subtype();
					//-- set commission and incentive with assign account --//
					pstmt.setBigDecimal(1,agt_perf.getPerform_pct_acc());
					pstmt.setBigDecimal(2,agt_perf.getFormula_id_agt_acc());
					rs = pstmt.executeQuery();
					// When no tier covers the percent, the commission and incentive fields for
					// that role are left untouched.
					if(rs.next()){
						BigDecimal[] comm_incen = setCommissionAndIncentive(agent_subtype,rs.getInt("FORMULA_TYPE"),
														total_collect_acc,
														rs.getBigDecimal("COMM_AGT"),rs.getBigDecimal("INCEN_AGT"));
						agt_perf.setComm_agt_acc(comm_incen[0]);
						agt_perf.setIncen_agt_acc(comm_incen[1]);					
					}
					// Each result set is closed before the statement is executed again with new
					// parameters.
					rs.close();
					pstmt.setBigDecimal(2,agt_perf.getFormula_id_sup_acc());
					rs = pstmt.executeQuery();
					if(rs.next()){
						BigDecimal[] comm_incen = setCommissionAndIncentive(agent_subtype,rs.getInt("FORMULA_TYPE"),
														total_collect_acc,
														rs.getBigDecimal("COMM_SUP"),rs.getBigDecimal("INCEN_SUP"));
						agt_perf.setComm_sup_acc(comm_incen[0]);
						agt_perf.setIncen_sup_acc(comm_incen[1]);					
					}
					rs.close();
					pstmt.setBigDecimal(2,agt_perf.getFormula_id_mgr_acc());
					rs = pstmt.executeQuery();
					if(rs.next()){
						BigDecimal[] comm_incen = setCommissionAndIncentive(agent_subtype,rs.getInt("FORMULA_TYPE"),
														total_collect_acc,
														rs.getBigDecimal("COMM_MGR"),rs.getBigDecimal("INCEN_MGR"));
						agt_perf.setComm_mgr_acc(comm_incen[0]);
						agt_perf.setIncen_mgr_acc(comm_incen[1]);					
					}
					rs.close();
					//-- set commission and incentive with assign amount --//					
					pstmt.setBigDecimal(1,agt_perf.getPerform_pct_amt());
					pstmt.setBigDecimal(2,agt_perf.getFormula_id_agt_amt());
					rs = pstmt.executeQuery();
					if(rs.next()){
						BigDecimal[] comm_incen = setCommissionAndIncentive(agent_subtype,rs.getInt("FORMULA_TYPE"),
														total_collect_amt,
														rs.getBigDecimal("COMM_AGT"),rs.getBigDecimal("INCEN_AGT"));
						agt_perf.setComm_agt_amt(comm_incen[0]);
						agt_perf.setIncen_agt_amt(comm_incen[1]);					
					}
					rs.close();
					pstmt.setBigDecimal(2,agt_perf.getFormula_id_sup_amt());
					rs = pstmt.executeQuery();
					if(rs.next()){
						BigDecimal[] comm_incen = setCommissionAndIncentive(agent_subtype,rs.getInt("FORMULA_TYPE"),
														total_collect_amt,
														rs.getBigDecimal("COMM_SUP"),rs.getBigDecimal("INCEN_SUP"));
						agt_perf.setComm_sup_amt(comm_incen[0]);
						agt_perf.setIncen_sup_amt(comm_incen[1]);					
					}
					rs.close();
					pstmt.setBigDecimal(2,agt_perf.getFormula_id_mgr_amt());
					rs = pstmt.executeQuery();
					if(rs.next()){
						BigDecimal[] comm_incen = setCommissionAndIncentive(agent_subtype,rs.getInt("FORMULA_TYPE"),
														total_collect_amt,
														rs.getBigDecimal("COMM_MGR"),rs.getBigDecimal("INCEN_MGR"));
						agt_perf.setComm_mgr_amt(comm_incen[0]);
						agt_perf.setIncen_mgr_amt(comm_incen[1]);					
					}
					rs.close();
				}
			}
			
		}catch(Exception ex){
			// Any failure is rethrown with the method name as the message; the finally block
			// closes the last result set and the statement.
			throw new Exception("Methode : setListPerformValCommAndIncen ",ex);
		}finally{
			if(rs!=null){
				rs.close();
				rs = null;
			}
			if(pstmt!=null){
				pstmt.close();
				pstmt = null;
			}
		}
	}	
	
}
