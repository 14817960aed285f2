/*
 * Computes commission and incentive performance for the ACTION_MODE_TP action mode in two steps
 * that must run in order. setListPerform turns each job in the inherited listJob into Perform
 * entries in listPerform. setListPerformValCommAndIncen then fills each AgentPerform in those
 * entries with amounts from formula tiers. The first step prepares a SQL batch that copies
 * matching job rows into the session temp table #TEMPDB, plus two grouping queries that total
 * those rows per agent, team, manager, supervisor, debt type and agent subtype: one for commission
 * and one for incentive. The second step reads the percentages and formula ids held on each
 * AgentPerform and passes the matching tier rates through the inherited setCommissionAndIncentive.
 */
package th.co.zaltefen.cpac.cl.batch.commission;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

import th.co.zaltefen.cpac.cl.batch.Constants;
import th.co.zaltefen.cpac.cl.batch.assign.bean.Job;
import th.co.zaltefen.cpac.cl.batch.commission.bean.AgentPerform;
import th.co.zaltefen.cpac.cl.batch.commission.bean.Perform;
import th.co.zaltefen.cpac.cl.common.Context;

/**
 * Subclass of BuzzCommControl that overrides the two list-building steps; the state it reads and
 * writes (listJob, listPerform, context, sysnm, action_mode) is inherited.
 */
public class BuzzCommTp extends BuzzCommControl{

    /**
     * Fixes action_mode to ACTION_MODE_TP, so every instance runs in that mode; context and sysnm
     * are stored as given, without null checks.
     */
    public BuzzCommTp(Context context,String sysnm){
        this.action_mode = Constants.ACTION_MODE_TP;
        this.context = context;
        this.sysnm = sysnm;
    }
    
    /*==========================================================================
     *  Method   : setListPerform
     *  Purpose  : compile list of the performance from information in listJob
     *==========================================================================*/
    @Override
    public void setListPerform(Connection conn) throws Exception{
        Statement stmt = null;
        PreparedStatement pstmt = null;
        PreparedStatement pstmtGroupCommission = null;
        PreparedStatement pstmtGroupIncentive = null;
        String sqlDropTEMPDB = null;
        StringBuilder sqlQuery;
        StringBuilder sqlQueryGroupCommission;
        StringBuilder sqlQueryGroupIncentive;
        try {
            // #TEMPDB is a session-local temp table, and SELECT ... INTO cannot create it while it
            // already exists, so this drop runs between uses to let the batch create it again.
            sqlDropTEMPDB = "DROP TABLE #TEMPDB";

            stmt = conn.createStatement();

            // get details for calculating
            sqlQuery = new StringBuilder();
            // JOB_COLLECT_AMT comes from a database function as a string that the grouping queries
            // split at '|' into a left and a right decimal; the assign amount and province expense
            // columns are summed as numbers.
            sqlQuery.append("SELECT A.JOB_ID,C.BA_NO,A.COMM_STATUS,A.INCEN_STATUS,A.JOB_ASSIGN_DATE,A.JOB_UNASSIGN_DATE, ");
            sqlQuery.append("F.AGENT_TYPE,F.AGENT_SUBTYPE, ");
            sqlQuery.append("dbo.CL_F_GET_ASSIGN_AMOUNT(A.JOB_ASSIGN_DATE,C.BA_NO) JOB_ASSIGN_AMT, ");
            sqlQuery.append("dbo.CL_F_GET_COLLECT_AMOUNT(A.JOB_ASSIGN_DATE, A.JOB_UNASSIGN_DATE, C.BA_NO, D.DEBT_TYPE_MODE) JOB_COLLECT_AMT, ");
            sqlQuery.append("dbo.CL_F_GET_PROVINCE_EXP_AMT(A.JOB_ASSIGN_DATE,C.BA_NO) PROVINCE_EXP_AMT, ");
            sqlQuery.append("A.JOB_AGENT_ID,A.JOB_TEAM_ID,A.JOB_MANAGER_ID,A.JOB_SUPERVISOR_ID,A.JOB_DEBT_TYPE_ID, ");
            sqlQuery.append("D.FORMULA_ID_AGT_ACC,D.FORMULA_ID_AGT_AMT, ");
            sqlQuery.append("D.FORMULA_ID_MGR_ACC,D.FORMULA_ID_MGR_AMT, ");
            sqlQuery.append("D.FORMULA_ID_SUP_ACC,D.FORMULA_ID_SUP_AMT ");
            sqlQuery.append("INTO #TEMPDB ");
            sqlQuery.append("FROM CL_JOB A,CL_JOB_TREATMENT B,CL_TREATMENT C,CL_DEBT_TYPE D,CL_AGENT F ");
            sqlQuery.append("WHERE A.JOB_ID = B.JOB_ID ");
            sqlQuery.append("AND B.TREATMENT_ID = C.TREATMENT_ID ");
            sqlQuery.append("AND A.JOB_DEBT_TYPE_ID = D.DEBT_TYPE_ID ");
            sqlQuery.append("AND A.JOB_AGENT_ID = F.AGENT_ID ");
            // Only jobs with INCEN_STATUS 1 and JOB_STATUS 1 under debt types with owner 2 are
            // copied, for the commission grouping as well. The three placeholders (debt type mode,
            // assign date, unassign date) must be bound before pstmt is executed; this method
            // binds none of them.
            sqlQuery.append("AND A.INCEN_STATUS = 1 ");
            sqlQuery.append("AND A.JOB_STATUS = 1 ");
            sqlQuery.append("AND D.DEBT_TYPE_OWNER = 2 ");
            sqlQuery.append("AND D.DEBT_TYPE_MODE = ? ");
            sqlQuery.append("AND A.JOB_ASSIGN_DATE = ? ");
            sqlQuery.append("AND A.JOB_UNASSIGN_DATE = ? ");

            // Appended to the same batch, so one execution both fills #TEMPDB and returns its
            // rows.
            sqlQuery.append("SELECT * FROM #TEMPDB ");

            pstmt = conn.prepareStatement(sqlQuery.toString());

            // group job for commission
            sqlQueryGroupCommission = new StringBuilder();
            // A row counts toward commission only when the left part of JOB_COLLECT_AMT is above
            // zero. For '150.00|0.50' the row adds 1 to TOTAL_COLLECT_ACC, 149.50 to
            // TOTAL_COLLECT_AMT and its own PROVINCE_EXP_AMT. For '150.00|20.00' it adds 0, 130.00
            // and 0, and for '0.00|5.00' it adds nothing. Every value must contain '|', because
            // both halves are cut at its position.
            sqlQueryGroupCommission.append("SELECT A.JOB_AGENT_ID,A.JOB_TEAM_ID,A.JOB_MANAGER_ID,A.JOB_SUPERVISOR_ID,A.JOB_DEBT_TYPE_ID,B.AGENT_SUBTYPE, ");
            sqlQueryGroupCommission.append("COUNT('X') TOTAL_ASSIGN_ACC,SUM(A.JOB_ASSIGN_AMT) TOTAL_ASSIGN_AMT, ");
            sqlQueryGroupCommission.append("SUM(CASE WHEN CONVERT(DECIMAL(14,2),LEFT(A.JOB_COLLECT_AMT, CHARINDEX('|' , A.JOB_COLLECT_AMT)-1)) > 0 THEN CASE WHEN CONVERT(DECIMAL(14,2),RIGHT(A.JOB_COLLECT_AMT, CHAR_LENGTH(A.JOB_COLLECT_AMT)-CHARINDEX('|' , A.JOB_COLLECT_AMT))) < 1 THEN 1 ELSE 0 END ELSE 0 END) TOTAL_COLLECT_ACC, ");
            sqlQueryGroupCommission.append("SUM(CASE WHEN CONVERT(DECIMAL(14,2),LEFT(A.JOB_COLLECT_AMT, CHARINDEX('|' , A.JOB_COLLECT_AMT)-1)) > 0 THEN CONVERT(DECIMAL(14,2),LEFT(A.JOB_COLLECT_AMT, CHARINDEX('|' , A.JOB_COLLECT_AMT)-1)) - CONVERT(DECIMAL(14,2),RIGHT(A.JOB_COLLECT_AMT, CHAR_LENGTH(A.JOB_COLLECT_AMT)-CHARINDEX('|' , A.JOB_COLLECT_AMT))) ELSE 0 END) TOTAL_COLLECT_AMT, ");
            sqlQueryGroupCommission.append("SUM(CASE WHEN CONVERT(DECIMAL(14,2),LEFT(A.JOB_COLLECT_AMT, CHARINDEX('|' , A.JOB_COLLECT_AMT)-1)) > 0 THEN CASE WHEN CONVERT(DECIMAL(14,2),RIGHT(A.JOB_COLLECT_AMT, CHAR_LENGTH(A.JOB_COLLECT_AMT)-CHARINDEX('|' , A.JOB_COLLECT_AMT))) < 1 THEN A.PROVINCE_EXP_AMT ELSE 0 END ELSE 0 END) PROVINCE_EXP_AMT ");
            sqlQueryGroupCommission.append("FROM #TEMPDB A,CL_AGENT B ");
            sqlQueryGroupCommission.append("WHERE A.JOB_AGENT_ID = B.AGENT_ID ");
            sqlQueryGroupCommission.append("GROUP BY A.JOB_AGENT_ID,A.JOB_TEAM_ID,A.JOB_MANAGER_ID,A.JOB_SUPERVISOR_ID,A.JOB_DEBT_TYPE_ID,B.AGENT_SUBTYPE ");

            pstmtGroupCommission = conn.prepareStatement(sqlQueryGroupCommission.toString());

            // group job for incentive
            sqlQueryGroupIncentive = new StringBuilder();
            // Unlike the commission grouping, there is no check on the left part. Each row adds 1
            // to TOTAL_COLLECT_ACC when its right part is below 1, and always adds left minus
            // right to TOTAL_COLLECT_AMT, so '0.00|5.00' contributes 0 and -5.00. PROVINCE_EXP_AMT
            // is always 0 here.
            sqlQueryGroupIncentive.append("SELECT A.JOB_AGENT_ID,A.JOB_TEAM_ID,A.JOB_MANAGER_ID,A.JOB_SUPERVISOR_ID,A.JOB_DEBT_TYPE_ID,B.AGENT_SUBTYPE, ");
            sqlQueryGroupIncentive.append("COUNT('X') TOTAL_ASSIGN_ACC,SUM(A.JOB_ASSIGN_AMT) TOTAL_ASSIGN_AMT, ");
            sqlQueryGroupIncentive.append("SUM(CASE WHEN CONVERT(DECIMAL(14,2),RIGHT(A.JOB_COLLECT_AMT, CHAR_LENGTH(A.JOB_COLLECT_AMT)-CHARINDEX('|' , A.JOB_COLLECT_AMT))) < 1 THEN 1 ELSE 0 END) TOTAL_COLLECT_ACC, ");
            sqlQueryGroupIncentive.append("SUM(CONVERT(DECIMAL(14,2),LEFT(A.JOB_COLLECT_AMT, CHARINDEX('|' , A.JOB_COLLECT_AMT)-1)) - CONVERT(DECIMAL(14,2),RIGHT(A.JOB_COLLECT_AMT, CHAR_LENGTH(A.JOB_COLLECT_AMT)-CHARINDEX('|' , A.JOB_COLLECT_AMT)))) TOTAL_COLLECT_AMT, ");
            sqlQueryGroupIncentive.append("SUM(0) PROVINCE_EXP_AMT ");
            sqlQueryGroupIncentive.append("FROM #TEMPDB A,CL_AGENT B ");
            sqlQueryGroupIncentive.append("WHERE A.JOB_AGENT_ID = B.AGENT_ID ");
            sqlQueryGroupIncentive.append("GROUP BY A.JOB_AGENT_ID,A.JOB_TEAM_ID,A.JOB_MANAGER_ID,A.JOB_SUPERVISOR_ID,A.JOB_DEBT_TYPE_ID,B.AGENT_SUBTYPE ");

            pstmtGroupIncentive = conn.prepareStatement(sqlQueryGroupIncentive.toString());

            // listPerform is replaced rather than appended to, so calling this again discards
            // earlier results. For each job, the commission Perform is added first and, when
            // getNumdays() is 0 or more, the incentive Perform follows right after it.
            listPerform = new ArrayList<>();
            for (Job job:listJob) {
                listPerform.add(getPerform(conn,job,pstmt,pstmtGroupCommission,Constants.PERFORM_OPTION_COMMISSION));
                // The drop before the incentive call clears the #TEMPDB that the commission pass's
                // batch creates, so the incentive pass can run SELECT ... INTO again. The drop at
                // the end of the loop clears whichever pass ran last, so the next job starts
                // without the table.
                if (job.getNumdays() > -1) {
                    stmt.execute(sqlDropTEMPDB);
                    listPerform.add(getPerform(conn,job,pstmt,pstmtGroupIncentive,Constants.PERFORM_OPTION_INCENTIVE));
                }

                stmt.execute(sqlDropTEMPDB);
            }
        }catch(Exception ex){
            // Any failure, including a failed DROP, is rethrown with the method name and the
            // original cause, and the finally block then closes the statements.
            throw new Exception("Methode : setListPerform ",ex);
        }finally{
            if (stmt != null) {
                stmt.close();
                stmt = null;
            }
            if (pstmt != null) {
                pstmt.close();
                pstmt = null;
            }
            if (pstmtGroupCommission != null) {
                pstmtGroupCommission.close();
                pstmtGroupCommission = null;
            }
            if (pstmtGroupIncentive != null) {
                pstmtGroupIncentive.close();
                pstmtGroupIncentive = null;
            }
        }
    }

    /*==========================================================================
     *  Method   : setListPerformValCommAndIncen
     *  Purpose  : Calculating amount commission and amount incentive
     *==========================================================================*/
    @Override
    public void setListPerformValCommAndIncen(Connection conn) throws Exception{
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        StringBuilder sqlQuery;
        BigDecimal[] data;
        BigDecimal totalCollectAcc;
        BigDecimal totalCollectAmt;
        int agentSubtype;
        try {
            sqlQuery = new StringBuilder();
            // Fetches the tier of one formula whose inclusive PERFORM_PCT_MIN..PERFORM_PCT_MAX
            // range holds the given percentage. With tiers 0–50 and 50–100, a value of 50 matches
            // both, and only the first row returned is read. Parameter 1 is the percentage and
            // parameter 2 the formula id.
            sqlQuery.append("SELECT A.FORMULA_ID,A.FORMULA_TYPE,B.PERFORM_PCT_MIN,B.PERFORM_PCT_MAX, ");
            sqlQuery.append("B.COMM_AGT,B.COMM_SUP,B.COMM_MGR,B.INCEN_AGT,B.INCEN_SUP,B.INCEN_MGR ");
            sqlQuery.append("FROM CL_FORMULA A,CL_FORMULA_TIER B ");
            sqlQuery.append("WHERE A.FORMULA_ID = B.FORMULA_ID ");
            sqlQuery.append("AND ? BETWEEN B.PERFORM_PCT_MIN AND B.PERFORM_PCT_MAX ");
            sqlQuery.append("AND A.FORMULA_ID = ? ");

            pstmt = conn.prepareStatement(sqlQuery.toString());

            // Walks listPerform, so setListPerform must run first. One statement is reused for
            // every lookup, and a bound parameter keeps its value until it is set again, which is
            // why parameter 1 is set once for each group of three lookups.
            for (Perform perform:listPerform) {
                for (AgentPerform agentPerform:perform.getListAgentPerform()) {
                    // The account total is turned into a BigDecimal so that account and amount
                    // lookups both go through the same setCommissionAndIncentive signature.
                    totalCollectAcc = new BigDecimal(agentPerform.getTotal_collect_acc());
                    totalCollectAmt = agentPerform.getTotal_collect_amt();
                    agentSubtype = agentPerform.getAgent_subtype();

                    // Performs with any other option are left untouched.
                    switch (perform.getPerform_option()) {
                        case Constants.PERFORM_OPTION_COMMISSION:
                            // Commission uses the amount percentage with the agent, supervisor and
                            // manager amount formulas. Only element 0 of each result is kept, and
                            // the matching incentive amount is set to zero. When no tier matches,
                            // that role's fields keep whatever values they already had.
                            pstmt.setBigDecimal(1, agentPerform.getPerform_pct_amt());

                            pstmt.setBigDecimal(2, agentPerform.getFormula_id_agt_amt());
                            rs = pstmt.executeQuery();
                            if (rs.next()) {
                                data = setCommissionAndIncentive(agentSubtype,rs.getInt("FORMULA_TYPE"),totalCollectAmt,rs.getBigDecimal("COMM_AGT"),rs.getBigDecimal("INCEN_AGT")); 
                                agentPerform.setComm_agt_amt(data[0]);
                                agentPerform.setIncen_agt_amt(BigDecimal.ZERO);
                            }
                            rs.close();

                            pstmt.setBigDecimal(2, agentPerform.getFormula_id_sup_amt());
                            rs = pstmt.executeQuery();
                            if (rs.next()) {
                                data = setCommissionAndIncentive(agentSubtype,rs.getInt("FORMULA_TYPE"),totalCollectAmt,rs.getBigDecimal("COMM_SUP"),rs.getBigDecimal("INCEN_SUP"));
                                agentPerform.setComm_sup_amt(data[0]);
                                agentPerform.setIncen_sup_amt(BigDecimal.ZERO);
                            }
                            rs.close();

                            pstmt.setBigDecimal(2, agentPerform.getFormula_id_mgr_amt());
                            rs = pstmt.executeQuery();
                            if (rs.next()) {
                                data = setCommissionAndIncentive(agentSubtype,rs.getInt("FORMULA_TYPE"),totalCollectAmt,rs.getBigDecimal("COMM_MGR"),rs.getBigDecimal("INCEN_MGR"));
                                agentPerform.setComm_mgr_amt(data[0]);
                                agentPerform.setIncen_mgr_amt(BigDecimal.ZERO);
                            }
                            rs.close();
                            break;
                        // Incentive runs six lookups. The first three use the account percentage,
                        // the three account formulas and totalCollectAcc; the last three use the
                        // amount percentage, the three amount formulas and totalCollectAmt.
                        // Element 1 of each result is kept, and the matching commission field is
                        // set to zero.
                        case Constants.PERFORM_OPTION_INCENTIVE:
                            pstmt.setBigDecimal(1, agentPerform.getPerform_pct_acc());

                            pstmt.setBigDecimal(2, agentPerform.getFormula_id_agt_acc());
                            rs = pstmt.executeQuery();
                            if (rs.next()) {
                                data = setCommissionAndIncentive(agentSubtype,rs.getInt("FORMULA_TYPE"),totalCollectAcc,rs.getBigDecimal("COMM_AGT"),rs.getBigDecimal("INCEN_AGT")); 
                                agentPerform.setComm_agt_acc(BigDecimal.ZERO);
                                agentPerform.setIncen_agt_acc(data[1]);
                            }
                            rs.close();

                            pstmt.setBigDecimal(2, agentPerform.getFormula_id_sup_acc());
                            rs = pstmt.executeQuery();
                            if (rs.next()) {
                                data = setCommissionAndIncentive(agentSubtype,rs.getInt("FORMULA_TYPE"),totalCollectAcc,rs.getBigDecimal("COMM_SUP"),rs.getBigDecimal("INCEN_SUP"));
                                agentPerform.setComm_sup_acc(BigDecimal.ZERO);
                                agentPerform.setIncen_sup_acc(data[1]);
                            }
                            rs.close();

                            pstmt.setBigDecimal(2, agentPerform.getFormula_id_mgr_acc());
                            rs = pstmt.executeQuery();
                            if (rs.next()) {
                                data = setCommissionAndIncentive(agentSubtype,rs.getInt("FORMULA_TYPE"),totalCollectAcc,rs.getBigDecimal("COMM_MGR"),rs.getBigDecimal("INCEN_MGR"));
                                agentPerform.setComm_mgr_acc(BigDecimal.ZERO);
                                agentPerform.setIncen_mgr_acc(data[1]);
                            }
                            rs.close();

                            // Parameter 1 still holds the account percentage from the lookups
                            // above, so it must be rebound before the amount formulas are queried.
                            pstmt.setBigDecimal(1, agentPerform.getPerform_pct_amt());

                            pstmt.setBigDecimal(2, agentPerform.getFormula_id_agt_amt());
                            rs = pstmt.executeQuery();
                            if (rs.next()) {
                                data = setCommissionAndIncentive(agentSubtype,rs.getInt("FORMULA_TYPE"),totalCollectAmt,rs.getBigDecimal("COMM_AGT"),rs.getBigDecimal("INCEN_AGT")); 
                                agentPerform.setComm_agt_amt(BigDecimal.ZERO);
                                agentPerform.setIncen_agt_amt(data[1]);
                            }
                            rs.close();

                            pstmt.setBigDecimal(2, agentPerform.getFormula_id_sup_amt());
                            rs = pstmt.executeQuery();
                            if (rs.next()) {
                                data = setCommissionAndIncentive(agentSubtype,rs.getInt("FORMULA_TYPE"),totalCollectAmt,rs.getBigDecimal("COMM_SUP"),rs.getBigDecimal("INCEN_SUP"));
                                agentPerform.setComm_sup_amt(BigDecimal.ZERO);
                                agentPerform.setIncen_sup_amt(data[1]);
                            }
                            rs.close();

                            pstmt.setBigDecimal(2, agentPerform.getFormula_id_mgr_amt());
                            rs = pstmt.executeQuery();
                            if (rs.next()) {
                                data = setCommissionAndIncentive(agentSubtype,rs.getInt("FORMULA_TYPE"),totalCollectAmt,rs.getBigDecimal("COMM_MGR"),rs.getBigDecimal("INCEN_MGR"));
                                agentPerform.setComm_mgr_amt(BigDecimal.ZERO);
                                agentPerform.setIncen_mgr_amt(data[1]);
                            }
                            rs.close();
                            break;
                    }
                }
            }
        }catch(Exception ex){
            // Wrapped the same way as in setListPerform. rs is already closed after each lookup,
            // and under JDBC closing an already closed ResultSet again in finally has no effect.
            throw new Exception("Methode : setListPerformValCommAndIncen ",ex);
        }finally{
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
    
}
