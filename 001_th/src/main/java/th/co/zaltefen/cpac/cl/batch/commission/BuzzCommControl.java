/*
 * Prepares collection-performance records from completed jobs and saves them, with per-agent
 * totals, collection percentages and payout formula ids. setListJob finds the distinct
 * assign/unassign date windows. Subclasses implement the two abstract fill methods and can build
 * each Perform through getPerform, using statements they prepare. setListPerformFormulaId then
 * adds formula ids to every agent row, and create writes everything in one transaction and
 * advances the CL_PERFORM run number. The fields action_mode, sysnm, listJob and listPerform are
 * shared by all steps, so listPerform must be filled before setListPerformFormulaId or create is
 * called.
 */
package th.co.zaltefen.cpac.cl.batch.commission;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import th.co.zaltefen.cpac.cl.batch.Constants;
import th.co.zaltefen.cpac.cl.batch.assign.bean.Job;
import th.co.zaltefen.cpac.cl.batch.commission.bean.AgentPerform;
import th.co.zaltefen.cpac.cl.batch.commission.bean.Perform;
import th.co.zaltefen.cpac.cl.batch.commission.bean.PerformJob;
import th.co.zaltefen.cpac.cl.common.Context;

public abstract class BuzzCommControl {

    /**
     * Held for subclasses; no method shown here reads it.
     */
    protected Context context;
    /**
     * Written as CREATED_BY and LAST_UPD_BY on every row that create inserts or updates.
     */
    protected String sysnm;
    /**
     * Serves two purposes: it is bound as the DEBT_TYPE_MODE filter and as CL_PERFORM's action
     * mode, and it selects the TH or TP branch in the query building and the collect-amount rules.
     */
    protected int action_mode;
    /**
     * Rebuilt from scratch on each setListJob call.
     */
    protected List<Job> listJob;
    /**
     * Read by setListPerformFormulaId and create; no method in this class assigns it, so it must
     * be set before either of them runs.
     */
    protected List<Perform> listPerform;

    /**
     * Day offset passed to DATEADD in the TH job filter; a negative value reaches back from today.
     */
    protected int GLOBAL_PARAM_COMM_START_DAY;

    /**
     * Abstract; the persistence and formula steps below depend on listPerform, which this class
     * never assigns itself.
     */
    public abstract void setListPerform(Connection conn) throws Exception;

    public abstract void setListPerformValCommAndIncen(Connection conn) throws Exception;

    /**
     * ***************************************************************************
     * The methode : setting global parameters <p>
 ***************************************************************************
     */
    protected void setGlobalParam() {
        // With -5, DATEADD(DD, -5, GETDATE()) is five days before now, so TH mode takes only jobs
        // unassigned at least five days ago.
        GLOBAL_PARAM_COMM_START_DAY = -5;
    }

    /**
     * ***************************************************************************
     * The methode : get data from cl_job <p> @param conn <p> @throws
     * java.lang.Exception <p>
 ***************************************************************************
     */
    public void setListJob(Connection conn) throws Exception {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            // Must run first, because the TH branch below binds GLOBAL_PARAM_COMM_START_DAY.
            this.setGlobalParam();
            this.listJob = new ArrayList<>();
            // NUMDAYS is days elapsed since unassignment; for example, a job unassigned seven days
            // ago gives 7.
            StringBuilder sqlQuery = new StringBuilder("SELECT JOB_ASSIGN_DATE,JOB_UNASSIGN_DATE,DATEDIFF(DD, JOB_UNASSIGN_DATE,GETDATE()) NUMDAYS ");
            sqlQuery.append("FROM CL_JOB A,CL_DEBT_TYPE B ");
            sqlQuery.append("WHERE A.JOB_DEBT_TYPE_ID = B.DEBT_TYPE_ID ");
            sqlQuery.append("AND A.INCEN_STATUS = 1 ");
            sqlQuery.append("AND A.JOB_STATUS = 1 ");
            // Only active jobs with incentive status 1 whose debt type has owner 2 are taken.
            sqlQuery.append("AND B.DEBT_TYPE_OWNER = 2 ");
            sqlQuery.append("AND B.DEBT_TYPE_MODE = ? ");
            if (this.action_mode == Constants.ACTION_MODE_TH) {
                // The cutoff placeholder exists only in TH mode, so TP mode uses every matching
                // date window regardless of age.
                sqlQuery.append("AND A.JOB_UNASSIGN_DATE <= DATEADD(DD, ?, GETDATE()) ");
            }
            // Grouping on the dates makes each result row one distinct date window, not one job,
            // so listJob holds one Job per window.
            sqlQuery.append("GROUP BY JOB_ASSIGN_DATE,JOB_UNASSIGN_DATE,DATEDIFF(DD, JOB_UNASSIGN_DATE,GETDATE()) ");
            // Newest unassign dates come first, which sets the order in which windows are stored
            // in listJob.
            sqlQuery.append("ORDER BY JOB_UNASSIGN_DATE DESC ");
            pstmt = conn.prepareStatement(sqlQuery.toString());
            pstmt.setInt(1, this.action_mode);
            // This bind has to use the same condition as the append above; otherwise the
            // placeholder count and the bound parameters would not match and execution would fail.
            if (this.action_mode == Constants.ACTION_MODE_TH) {
                pstmt.setInt(2, GLOBAL_PARAM_COMM_START_DAY);
            }
            rs = pstmt.executeQuery();
            while (rs.next()) {
                // setting new instance
                Job dto = new Job();
                dto.setJob_assign_date(rs.getDate("JOB_ASSIGN_DATE"));
                dto.setJob_unassign_date(rs.getDate("JOB_UNASSIGN_DATE"));
                dto.setNumdays(rs.getInt("NUMDAYS"));
                this.listJob.add(dto);
            }
        } catch (Exception ex) {
            // Any SQL or mapping failure is wrapped with the method name, and the finally block
            // still closes the result set and statement.
            throw new Exception("Methode : setListJob ", ex);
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
     * ***************************************************************************
     * The methode : build a Perform with its job and agent data <p> @param conn
     * <p> @return perform <p> @throws java.lang.Exception <p>
 ***************************************************************************
     */
    protected Perform getPerform(Connection conn, Job job, PreparedStatement pstmt, PreparedStatement pstmtGroup, int perform_option) throws Exception {
        // The caller prepares pstmt and pstmtGroup and keeps ownership of them; only the result
        // sets are closed here. This method binds pstmt's parameters but runs pstmtGroup as is, so
        // that statement must already have its parameters bound for this job's window.
        ResultSet rs = null;
        Perform perform = null;
        try {

            perform = new Perform();
            List<PerformJob> listPerformJob = new ArrayList<PerformJob>();
            List<AgentPerform> listAgentPerform = new ArrayList<AgentPerform>();

            // The header fields copy the job window and start in the preparing-data status; they
            // are written to CL_PERFORM later by create.
            perform.setPerform_action_mode(this.action_mode);
            perform.setPerform_action_owner(Constants.DATA_OWNER_RESIDENTIAL);
            perform.setPerform_start_date(job.getJob_assign_date());
            perform.setPerform_end_date(job.getJob_unassign_date());
            perform.setPerform_status(Constants.PERFORM_STATUS_PREPARING_DATA);
            perform.setPerform_option(perform_option);

            // setting cl_perform_job
            int idxPstmt = 1;
            // The parameter order is action mode, then the assign date only in TP mode, then the
            // unassign date. pstmt's SQL must have two placeholders in TH mode and three in TP
            // mode to match.
            pstmt.setInt(idxPstmt++, this.action_mode);
            if (this.action_mode == Constants.ACTION_MODE_TP) {
                pstmt.setDate(idxPstmt++, job.getJob_assign_date());
            }
            pstmt.setDate(idxPstmt++, job.getJob_unassign_date());
            rs = pstmt.executeQuery();
            while (rs.next()) {
                // setting new instance
                PerformJob performJob = new PerformJob();
                performJob.setBa_no(rs.getString("BA_NO"));
                performJob.setJob_id(rs.getBigDecimal("JOB_ID"));
                performJob.setJob_assign_amt(rs.getBigDecimal("JOB_ASSIGN_AMT"));
                // Each job counts as one assigned account.
                performJob.setJob_assign_acc(1);

                // JOB_COLLECT_AMT holds two amounts separated by '|'
                String[] JOB_COLLECT_AMT = rs.getString("JOB_COLLECT_AMT").split("\\|");

                BigDecimal PROVINCE_EXP_AMT = BigDecimal.ZERO;
                BigDecimal COLLECT_AMT = BigDecimal.ZERO;
                int COLLECT_ACC = 0;

                // All three values start at zero, so any other mode, or a TP job with a zero first
                // part, is recorded as nothing collected, zero accounts and zero province expense.
                switch (this.action_mode) {
                    case Constants.ACTION_MODE_TH:
                        // TH: a zero second part means the full assigned amount counts as
                        // collected, for one account, and the row's province expense is taken.
                        // Otherwise collect is assign minus the second part and counts zero
                        // accounts. For example, assign 1000 with "0|250" gives collect 750 and
                        // account 0.
                        if (new BigDecimal(JOB_COLLECT_AMT[1]).compareTo(BigDecimal.ZERO) == 0) {

                            PROVINCE_EXP_AMT = rs.getBigDecimal("PROVINCE_EXP_AMT");
                            COLLECT_AMT = performJob.getJob_assign_amt();
                            COLLECT_ACC = 1;
                        } else {
                            COLLECT_AMT = performJob.getJob_assign_amt().subtract(new BigDecimal(JOB_COLLECT_AMT[1]));
                        }
                        break;
                    case Constants.ACTION_MODE_TP:
                        // TP: the collected amount comes from the first part instead of the
                        // assigned amount. For example, "800|0" gives collect 800, account 1 and
                        // the province expense. "800|300" gives collect 500, account 0 and expense
                        // 0.
                        if (new BigDecimal(JOB_COLLECT_AMT[0]).compareTo(BigDecimal.ZERO) != 0) {
                            if (new BigDecimal(JOB_COLLECT_AMT[1]).compareTo(BigDecimal.ZERO) == 0) {

                                PROVINCE_EXP_AMT = rs.getBigDecimal("PROVINCE_EXP_AMT");
                                COLLECT_AMT = new BigDecimal(JOB_COLLECT_AMT[0]);
                                COLLECT_ACC = 1;
                            } else {
                                COLLECT_AMT = new BigDecimal(JOB_COLLECT_AMT[0]).subtract(new BigDecimal(JOB_COLLECT_AMT[1]));
                            }
                        }
                        break;
                    default:
                        break;
                }
                performJob.setJob_collect_amt(COLLECT_AMT);
                performJob.setJob_collect_acc(COLLECT_ACC);
                performJob.setProvince_exp_amt(PROVINCE_EXP_AMT);

                listPerformJob.add(performJob);
            }
            perform.setListPerformJob(listPerformJob);

            // setting cl_agent_perform
            rs.close();
            rs = null;
            rs = pstmtGroup.executeQuery();
            while (rs.next()) {
                // setting new instance
                AgentPerform dto = new AgentPerform();
                dto.setAgent_id(rs.getBigDecimal("JOB_AGENT_ID"));
                dto.setAgent_subtype(rs.getInt("AGENT_SUBTYPE"));
                dto.setTeam_id(rs.getBigDecimal("JOB_TEAM_ID"));
                dto.setManager_id(rs.getBigDecimal("JOB_MANAGER_ID"));
                dto.setSupervisor_id(rs.getBigDecimal("JOB_SUPERVISOR_ID"));
                dto.setDebt_type_id(rs.getBigDecimal("JOB_DEBT_TYPE_ID"));
                dto.setTotal_assign_acc(rs.getInt("TOTAL_ASSIGN_ACC"));
                dto.setTotal_assign_amt(rs.getBigDecimal("TOTAL_ASSIGN_AMT"));
                dto.setTotal_collect_acc(rs.getInt("TOTAL_COLLECT_ACC"));
                dto.setTotal_collect_amt(rs.getBigDecimal("TOTAL_COLLECT_AMT"));
                // The account percentage is collected accounts times 100 over assigned accounts,
                // rounded up to 2 decimals. For example, 1 of 3 gives 33.34 and 3 of 4 gives
                // 75.00. An assign count of zero throws ArithmeticException, which aborts the
                // whole Perform.
                dto.setPerform_pct_acc(new BigDecimal((dto.getTotal_collect_acc() * 100)).divide(new BigDecimal(dto.getTotal_assign_acc()), 2, RoundingMode.CEILING));
                // The amount percentage follows the same rule: 1234.50 collected of 5000 assigned
                // gives 24.69. A zero assigned amount throws ArithmeticException, and a null one
                // throws NullPointerException.
                dto.setPerform_pct_amt(dto.getTotal_collect_amt().multiply(new BigDecimal(100)).divide(dto.getTotal_assign_amt(), 2, RoundingMode.CEILING));
                dto.setProvince_exp_amt(rs.getBigDecimal("PROVINCE_EXP_AMT"));
                listAgentPerform.add(dto);
            }
            perform.setListAgentPerform(listAgentPerform);
        } catch (Exception ex) {
            // Any failure discards the partly built Perform; only the wrapped exception reaches
            // the caller.
            throw new Exception("Methode : getPerform ", ex);
        } finally {
            if (rs != null) {
                rs.close();
                rs = null;
            }
        }
        return perform;
    }

    /**
     * ***************************************************************************
     * The methode : setting formula ids from cl_debt_type <p> @param conn
     * <p> @throws java.lang.Exception <p>
 ***************************************************************************
     */
    public void setListPerformFormulaId(Connection conn) throws Exception {
        // Fills all six formula ids on every AgentPerform in listPerform from its debt type row,
        // using one prepared statement re-executed for each agent.
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            StringBuilder sqlQuery = new StringBuilder("SELECT FORMULA_ID_AGT_ACC,FORMULA_ID_AGT_AMT, ");
            sqlQuery.append("FORMULA_ID_SUP_ACC,FORMULA_ID_SUP_AMT, ");
            sqlQuery.append("FORMULA_ID_MGR_ACC,FORMULA_ID_MGR_AMT ");
            sqlQuery.append("FROM CL_DEBT_TYPE WHERE DEBT_TYPE_ID = ? ");
            pstmt = conn.prepareStatement(sqlQuery.toString());
            // Throws NullPointerException, which is wrapped, if listPerform or a Perform's agent
            // list is null.
            for (Perform perform : this.listPerform) {
                for (AgentPerform agentPerform : perform.getListAgentPerform()) {
                    // Each agent is looked up separately, even when several agents share a debt
                    // type.
                    pstmt.setBigDecimal(1, agentPerform.getDebt_type_id());
                    rs = pstmt.executeQuery();
                    // If no row matches, the agent's formula ids stay as they were; if several
                    // rows match, the values from the last row are kept.
                    while (rs.next()) {
                        agentPerform.setFormula_id_agt_acc(rs.getBigDecimal("FORMULA_ID_AGT_ACC"));
                        agentPerform.setFormula_id_agt_amt(rs.getBigDecimal("FORMULA_ID_AGT_AMT"));
                        agentPerform.setFormula_id_mgr_acc(rs.getBigDecimal("FORMULA_ID_MGR_ACC"));
                        agentPerform.setFormula_id_mgr_amt(rs.getBigDecimal("FORMULA_ID_MGR_AMT"));
                        agentPerform.setFormula_id_sup_acc(rs.getBigDecimal("FORMULA_ID_SUP_ACC"));
                        agentPerform.setFormula_id_sup_amt(rs.getBigDecimal("FORMULA_ID_SUP_AMT"));
                    }
                }
            }
        } catch (Exception ex) {
            throw new Exception("Methode : setListPerformFormulaId ", ex);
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
     * ***************************************************************************
     * The methode : set calculate Commission and Incentive <p> @param agentSubtype
     * <p> @param formulaType <p> @param totalCollect <p> @param commission
     * <p> @param incentive <p> @return array of commission and incentive
     * <p> @throws java.lang.Exception <p>
 ***************************************************************************
     */
    protected BigDecimal[] setCommissionAndIncentive(int agentSubtype,int formulaType, BigDecimal totalCollect, BigDecimal commission, BigDecimal incentive) throws Exception {

        // commission & incentive
        if (agentSubtype != Constants.AGENT_SUBTYPE_OUTSOURCE){
            commission = BigDecimal.ZERO;
        }
            
        // An unknown formulaType leaves both elements null, so callers get nulls rather than
        // zeros.
        BigDecimal[] valArr = new BigDecimal[2];
        switch (formulaType) {
            case Constants.FORMULA_TYPE_PERCENT_RATIO: // percentage of total collect
                // Percent ratio: totalCollect times rate over 100, rounded up to 2 decimals. For
                // example, 10000 collected with commission 1.5 and incentive 2 gives 150.00 and
                // 200.00.
                valArr[0] = totalCollect.multiply(commission).divide( new BigDecimal(100), 2, RoundingMode.CEILING);
                valArr[1] = totalCollect.multiply(incentive).divide( new BigDecimal(100), 2, RoundingMode.CEILING);
                break;
            case Constants.FORMULA_TYPE_FIX_AMOUNT: // fixed amount
                // Fixed amount: the inputs are returned as is, independent of totalCollect, but
                // commission is still zeroed for non-outsource agents.
                valArr[0] = commission;
                valArr[1] =  incentive;
                break;
            default:
                break;
        }
        return valArr;
    }

    /**
     * ***************************************************************************
     * The methode : create new CL_PERFORM data <p> @param conn <p>
     * @throws java.lang.Exception <p>
 ***************************************************************************
     */
    public void create(Connection conn) throws Exception {
        PreparedStatement pstmtCL_PERFORM = null;
        PreparedStatement pstmtCL_PERFORM_JOB = null;
        PreparedStatement pstmtCL_AGENT_PERFORM = null;
        PreparedStatement pstmtCL_JOB = null;
        PreparedStatement pstmtCL_RUNNO = null;
        try {
            // Auto-commit is turned off so the run-number read, all inserts and the CL_RUNNO
            // update commit or roll back together; the finally block turns it back on.
            conn.setAutoCommit(false);
            StringBuilder sqlCURRENT_RUNNO = new StringBuilder("SELECT CURRENT_RUNNO FROM CL_RUNNO WHERE _TABLE_NAME = 'CL_PERFORM' ");
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sqlCURRENT_RUNNO.toString());
            // If the CL_RUNNO row is missing, reading column 1 fails and the catch rolls the
            // transaction back.
            rs.next();
            // The stored CURRENT_RUNNO is used as the id of the first Perform; it is the next
            // unused number, not the last one used.
            BigDecimal performId = rs.getBigDecimal(1);
            rs.close();
            rs = null;
            stmt.close();
            stmt = null;
            // step create cl_perform
            StringBuilder sqlCreateCL_PERFORM = new StringBuilder("INSERT INTO dbo.CL_PERFORM ");
            sqlCreateCL_PERFORM.append("(PERFORM_ID, PERFORM_ACTION_OWNER, PERFORM_ACTION_MODE, PERFORM_START_DATE, PERFORM_END_DATE, ");
            sqlCreateCL_PERFORM.append("PERFORM_STATUS, PERFORM_OPTION, CREATED_BY, LAST_UPD_BY, CREATED, LAST_UPD) ");
            sqlCreateCL_PERFORM.append("VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, GETDATE(), GETDATE()) ");
            pstmtCL_PERFORM = conn.prepareStatement(sqlCreateCL_PERFORM.toString());
            // step create cl_perform_job
            StringBuilder sqlCreateCL_PERFORM_JOB = new StringBuilder("INSERT INTO dbo.CL_PERFORM_JOB ");
            sqlCreateCL_PERFORM_JOB.append("(PERFORM_ID, JOB_ID, BA_NO, JOB_ASSIGN_ACC, JOB_ASSIGN_AMT, JOB_COLLECT_ACC, ");
            sqlCreateCL_PERFORM_JOB.append("JOB_COLLECT_AMT, PROVINCE_EXP_AMT, CREATED_BY, LAST_UPD_BY, CREATED, LAST_UPD) ");
            sqlCreateCL_PERFORM_JOB.append("VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, GETDATE(), GETDATE()) ");
            pstmtCL_PERFORM_JOB = conn.prepareStatement(sqlCreateCL_PERFORM_JOB.toString());
            // step create cl_agent_perform
            StringBuilder sqlCreateCL_AGENT_PERFORM = new StringBuilder("INSERT INTO dbo.CL_AGENT_PERFORM ");
            sqlCreateCL_AGENT_PERFORM.append("(PERFORM_ID, AGENT_ID, TEAM_ID, MANAGER_ID, SUPERVISOR_ID, DEBT_TYPE_ID, FORMULA_ID_AGT_ACC, ");
            sqlCreateCL_AGENT_PERFORM.append("FORMULA_ID_AGT_AMT, FORMULA_ID_SUP_ACC, FORMULA_ID_SUP_AMT, FORMULA_ID_MGR_ACC, FORMULA_ID_MGR_AMT, ");
            sqlCreateCL_AGENT_PERFORM.append("TOTAL_ASSIGN_ACC, TOTAL_ASSIGN_AMT, TOTAL_COLLECT_ACC, TOTAL_COLLECT_AMT, PERFORM_PCT_ACC, PERFORM_PCT_AMT,");
            sqlCreateCL_AGENT_PERFORM.append("COMM_AGT_ACC, COMM_AGT_AMT, COMM_SUP_ACC, COMM_SUP_AMT, COMM_MGR_ACC, COMM_MGR_AMT, ");
            sqlCreateCL_AGENT_PERFORM.append("INCEN_AGT_ACC, INCEN_AGT_AMT, INCEN_SUP_ACC, INCEN_SUP_AMT, INCEN_MGR_ACC, INCEN_MGR_AMT, ");
            sqlCreateCL_AGENT_PERFORM.append("PROVINCE_EXP_AMT, CREATED_BY, LAST_UPD_BY, CREATED, LAST_UPD) ");
            sqlCreateCL_AGENT_PERFORM.append("VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, GETDATE(), GETDATE()) ");
            pstmtCL_AGENT_PERFORM = conn.prepareStatement(sqlCreateCL_AGENT_PERFORM.toString());
            // step update cl_job
            String sqlUpdateCL_JOB = "UPDATE dbo.CL_JOB  SET COMM_STATUS=2, INCEN_STATUS=2, LAST_UPD=GETDATE(), LAST_UPD_BY=? WHERE JOB_ID = ? ";
            pstmtCL_JOB = conn.prepareStatement(sqlUpdateCL_JOB);
            // The updater name is bound once because it is the same for every job; only the job id
            // is rebound inside the loop.
            pstmtCL_JOB.setString(1, this.sysnm);
            for (Perform perform : this.listPerform) {
                int idxCL_PERFORM = 1;
                // Each Perform gets the current performId, and its job and agent rows carry the
                // same id, so the parent row is inserted before its children.
                pstmtCL_PERFORM.setBigDecimal(idxCL_PERFORM++, performId);
                pstmtCL_PERFORM.setInt(idxCL_PERFORM++, perform.getPerform_action_owner());
                pstmtCL_PERFORM.setInt(idxCL_PERFORM++, perform.getPerform_action_mode());
                pstmtCL_PERFORM.setDate(idxCL_PERFORM++, perform.getPerform_start_date());
                pstmtCL_PERFORM.setDate(idxCL_PERFORM++, perform.getPerform_end_date());
                pstmtCL_PERFORM.setInt(idxCL_PERFORM++, perform.getPerform_status());
                pstmtCL_PERFORM.setInt(idxCL_PERFORM++, perform.getPerform_option());
                pstmtCL_PERFORM.setString(idxCL_PERFORM++, this.sysnm);
                pstmtCL_PERFORM.setString(idxCL_PERFORM++, this.sysnm);
                pstmtCL_PERFORM.execute();
                for (PerformJob performJob : perform.getListPerformJob()) {
                    int idxCL_PERFORM_JOB = 1;
                    pstmtCL_PERFORM_JOB.setBigDecimal(idxCL_PERFORM_JOB++, performId);
                    pstmtCL_PERFORM_JOB.setBigDecimal(idxCL_PERFORM_JOB++, performJob.getJob_id());
                    pstmtCL_PERFORM_JOB.setString(idxCL_PERFORM_JOB++, performJob.getBa_no());
                    pstmtCL_PERFORM_JOB.setInt(idxCL_PERFORM_JOB++, performJob.getJob_assign_acc());
                    pstmtCL_PERFORM_JOB.setBigDecimal(idxCL_PERFORM_JOB++, performJob.getJob_assign_amt());
                    pstmtCL_PERFORM_JOB.setInt(idxCL_PERFORM_JOB++, performJob.getJob_collect_acc());
                    pstmtCL_PERFORM_JOB.setBigDecimal(idxCL_PERFORM_JOB++, performJob.getJob_collect_amt());
                    pstmtCL_PERFORM_JOB.setBigDecimal(idxCL_PERFORM_JOB++, performJob.getProvince_exp_amt());
                    pstmtCL_PERFORM_JOB.setString(idxCL_PERFORM_JOB++, this.sysnm);
                    pstmtCL_PERFORM_JOB.setString(idxCL_PERFORM_JOB++, this.sysnm);
                    pstmtCL_PERFORM_JOB.execute();

                    // Begin update CL_JOB (only for perform options with the incentive)
                    if (perform.getPerform_option() == Constants.PERFORM_OPTION_COMM_AND_INCEN
                            || perform.getPerform_option() == Constants.PERFORM_OPTION_INCENTIVE) {
                        pstmtCL_JOB.setBigDecimal(2, performJob.getJob_id());
                        pstmtCL_JOB.executeUpdate();
                    }
                    // End update CL_JOB
                }
                for (AgentPerform agentPerform : perform.getListAgentPerform()) {
                    int idxCL_AGENT_PERFORM = 1;
                    // The 33 placeholders are bound in the exact column order of the INSERT list
                    // above. Adding or moving a column requires the same change here, or values
                    // land in the wrong columns.
                    pstmtCL_AGENT_PERFORM.setBigDecimal(idxCL_AGENT_PERFORM++, performId);
                    pstmtCL_AGENT_PERFORM.setBigDecimal(idxCL_AGENT_PERFORM++, agentPerform.getAgent_id());
                    pstmtCL_AGENT_PERFORM.setBigDecimal(idxCL_AGENT_PERFORM++, agentPerform.getTeam_id());
                    pstmtCL_AGENT_PERFORM.setBigDecimal(idxCL_AGENT_PERFORM++, agentPerform.getManager_id());
                    pstmtCL_AGENT_PERFORM.setBigDecimal(idxCL_AGENT_PERFORM++, agentPerform.getSupervisor_id());
                    pstmtCL_AGENT_PERFORM.setBigDecimal(idxCL_AGENT_PERFORM++, agentPerform.getDebt_type_id());

                    pstmtCL_AGENT_PERFORM.setBigDecimal(idxCL_AGENT_PERFORM++, agentPerform.getFormula_id_agt_acc());
                    pstmtCL_AGENT_PERFORM.setBigDecimal(idxCL_AGENT_PERFORM++, agentPerform.getFormula_id_agt_amt());
                    pstmtCL_AGENT_PERFORM.setBigDecimal(idxCL_AGENT_PERFORM++, agentPerform.getFormula_id_sup_acc());
                    pstmtCL_AGENT_PERFORM.setBigDecimal(idxCL_AGENT_PERFORM++, agentPerform.getFormula_id_sup_amt());
                    pstmtCL_AGENT_PERFORM.setBigDecimal(idxCL_AGENT_PERFORM++, agentPerform.getFormula_id_mgr_acc());
                    pstmtCL_AGENT_PERFORM.setBigDecimal(idxCL_AGENT_PERFORM++, agentPerform.getFormula_id_mgr_amt());

                    pstmtCL_AGENT_PERFORM.setInt(idxCL_AGENT_PERFORM++, agentPerform.getTotal_assign_acc());
                    pstmtCL_AGENT_PERFORM.setBigDecimal(idxCL_AGENT_PERFORM++, agentPerform.getTotal_assign_amt());
                    pstmtCL_AGENT_PERFORM.setInt(idxCL_AGENT_PERFORM++, agentPerform.getTotal_collect_acc());
                    pstmtCL_AGENT_PERFORM.setBigDecimal(idxCL_AGENT_PERFORM++, agentPerform.getTotal_collect_amt());
                    pstmtCL_AGENT_PERFORM.setBigDecimal(idxCL_AGENT_PERFORM++, agentPerform.getPerform_pct_acc());
                    pstmtCL_AGENT_PERFORM.setBigDecimal(idxCL_AGENT_PERFORM++, agentPerform.getPerform_pct_amt());

                    // The commission and incentive amounts are inserted as they stand on the
                    // AgentPerform; this method computes none of them.
                    pstmtCL_AGENT_PERFORM.setBigDecimal(idxCL_AGENT_PERFORM++, agentPerform.getComm_agt_acc());
                    pstmtCL_AGENT_PERFORM.setBigDecimal(idxCL_AGENT_PERFORM++, agentPerform.getComm_agt_amt());
                    pstmtCL_AGENT_PERFORM.setBigDecimal(idxCL_AGENT_PERFORM++, agentPerform.getComm_sup_acc());
                    pstmtCL_AGENT_PERFORM.setBigDecimal(idxCL_AGENT_PERFORM++, agentPerform.getComm_sup_amt());
                    pstmtCL_AGENT_PERFORM.setBigDecimal(idxCL_AGENT_PERFORM++, agentPerform.getComm_mgr_acc());
                    pstmtCL_AGENT_PERFORM.setBigDecimal(idxCL_AGENT_PERFORM++, agentPerform.getComm_mgr_amt());

                    pstmtCL_AGENT_PERFORM.setBigDecimal(idxCL_AGENT_PERFORM++, agentPerform.getIncen_agt_acc());
                    pstmtCL_AGENT_PERFORM.setBigDecimal(idxCL_AGENT_PERFORM++, agentPerform.getIncen_agt_amt());
                    pstmtCL_AGENT_PERFORM.setBigDecimal(idxCL_AGENT_PERFORM++, agentPerform.getIncen_sup_acc());
                    pstmtCL_AGENT_PERFORM.setBigDecimal(idxCL_AGENT_PERFORM++, agentPerform.getIncen_sup_amt());
                    pstmtCL_AGENT_PERFORM.setBigDecimal(idxCL_AGENT_PERFORM++, agentPerform.getIncen_mgr_acc());
                    pstmtCL_AGENT_PERFORM.setBigDecimal(idxCL_AGENT_PERFORM++, agentPerform.getIncen_mgr_amt());

                    pstmtCL_AGENT_PERFORM.setBigDecimal(idxCL_AGENT_PERFORM++, agentPerform.getProvince_exp_amt());

                    pstmtCL_AGENT_PERFORM.setString(idxCL_AGENT_PERFORM++, this.sysnm);
                    pstmtCL_AGENT_PERFORM.setString(idxCL_AGENT_PERFORM++, this.sysnm);
                    pstmtCL_AGENT_PERFORM.execute();
                }
                // The id moves forward once per Perform. For example, run number 100 with three
                // Performs uses 100, 101 and 102 and leaves performId at 103.
                performId = performId.add(BigDecimal.ONE);
            }
            // step save the next CL_PERFORM run number
            pstmtCL_RUNNO = conn.prepareStatement("UPDATE CL_RUNNO SET CURRENT_RUNNO = ? WHERE _TABLE_NAME = 'CL_PERFORM' ");
            // The value saved is the next unused id (103 in the example above), matching how the
            // starting value was read. With an empty listPerform, the same number is written back
            // unchanged.
            pstmtCL_RUNNO.setBigDecimal(1, performId);
            pstmtCL_RUNNO.executeUpdate();
            conn.commit();
        } catch (Exception ex) {
            // Rolls back every insert and update made since auto-commit was turned off, including
            // CL_JOB status changes, before rethrowing.
            conn.rollback();
            throw new Exception("Methode : setListJob ", ex);
        } finally {
            if (pstmtCL_JOB != null) {
                pstmtCL_JOB.close();
                pstmtCL_JOB = null;
            }
            if (pstmtCL_PERFORM != null) {
                pstmtCL_PERFORM.close();
                pstmtCL_PERFORM = null;
            }
            if (pstmtCL_PERFORM_JOB != null) {
                pstmtCL_PERFORM_JOB.close();
                pstmtCL_PERFORM_JOB = null;
            }
            if (pstmtCL_AGENT_PERFORM != null) {
                pstmtCL_AGENT_PERFORM.close();
                pstmtCL_AGENT_PERFORM = null;
            }
            if (pstmtCL_RUNNO != null) {
                pstmtCL_RUNNO.close();
                pstmtCL_RUNNO = null;
            }
            // Restores auto-commit after both commit and rollback, so the caller's connection goes
            // back to per-statement commits.
            conn.setAutoCommit(true);
        }
    }
}
