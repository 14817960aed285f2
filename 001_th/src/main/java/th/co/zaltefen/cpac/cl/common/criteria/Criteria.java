/*
 * Reads and writes saved query criteria and turns them into SQL text. GenQueryStatement reads a
 * criteria's current attribute and condition rows and returns the SELECT, FROM and WHERE parts as
 * three strings. QueryByPk loads the header and its non-join conditions into a CriteriaDto. Create
 * and Update write the CL_CRITERIA header and then regenerate the CL_CRITERIA_ATTRIBUTE and
 * CL_CRITERIA_CONDITION rows in one transaction, and Update first end-dates the rows that were
 * current. A row counts as current while its RECORD_END_DTM is null, and both the readers and the
 * condition writer interpret attribute IDs through formMap.
 */
package th.co.zaltefen.cpac.cl.common.criteria;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

import th.co.zaltefen.cpac.cl.common.Context;

/**
 * <p>
 * <b>Criteria.java</b> Common function for SQL
 * </p>
 */
public class Criteria extends ConditionConfig {
    /**
     * Attribute metadata keyed by attribute ID, filled once per instance from the inherited
     * getFormMap(). In the code below, index 0 holds the attribute name and index 1 a table name
     * or empty text. Index 2 holds the expression template, index 3 EQUAL or BETWEEN, index 4 the
     * value type (TEXT, NUMBER, DECIMAL or DATE), and index 5 the grouping tag checked in
     * GenQueryStatement. Every ATTRIBUTE_ID stored in a condition must be a key here, because the
     * lookups below index the returned array directly.
     */
    private final Map<Integer, String[]> formMap = getFormMap();
    /**
     * Supplies the logger that GenQueryStatement, QueryByPk, Create and Update write to before
     * they rethrow an exception.
     */
    private final Context ctx;

    /**
     * constructor
     */
    public Criteria(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * Builds a query from the criteria's current rows and returns it in three pieces: index 0 is
     * the SELECT list, 1 the FROM list and 2 the WHERE text, which the caller joins. The
     * connection is only read. The statement and result set still open are closed in finally, on
     * success and on failure, and any exception is logged with the method name and rethrown
     * unchanged.
     */
    public String[] GenQueryStatement(BigDecimal criteria_id, Connection conn) throws Exception {
        String[] sqlStmtArr = new String[3];
        Statement stmt = null;
        ResultSet rs = null;
        try {

            // Each current attribute of the criteria yields one qualified column name, which the
            // database builds as TABLE_NAME.COLUMN_NAME under the alias COLSNM. Only rows with a
            // null RECORD_END_DTM count, so attribute rows end-dated by Update are ignored.
            StringBuffer sql = new StringBuffer("SELECT T3.TABLE_NAME+'.'+T2.COLUMN_NAME COLSNM ");
            sql.append("FROM CL_CRITERIA_ATTRIBUTE T1,CL_ATTRIBUTE T2,CL_TABLE T3 ");
            sql.append("WHERE T1.CRITERIA_ID = " + criteria_id + " ");
            sql.append("AND T1.RECORD_END_DTM IS NULL AND T1.ATTRIBUTE_ID = T2.ATTRIBUTE_ID and T2.TABLE_ID=T3.TABLE_ID ");

            // get select statement
            stmt = conn.createStatement();
            rs = stmt.executeQuery(sql.toString());
            StringBuffer tmpStr = new StringBuffer("SELECT ");
            boolean tmpLoop = false;
            while (rs.next()) {
                // A comma goes before every name except the first: with columns A.X and B.Y the
                // result is 'SELECT A.X, B.Y'. With no current attributes the text is just 'SELECT
                // '.
                if (tmpLoop) {
                    tmpStr.append(", ");
                }
                tmpStr.append(rs.getString("COLSNM"));
                tmpLoop = true;
            }

            sqlStmtArr[0] = tmpStr.toString();

            // The first statement is closed before the variable is reused, because the finally
            // block only sees the last statement and result set.
            rs.close();
            stmt.close();

            // Ordering by CONDITION_ORDER matters. createCL_CRITERIA_CONDITION numbers the join
            // rows first and gives the first one the WHERE operator, so the WHERE text built below
            // starts with that keyword and later pieces carry AND.
            sql = new StringBuffer("select CONDITION_TYPE,CONDITION_OPERATOR,CONDITION_EXPRESSION,ATTRIBUTE_ID,OPERATOR_TYPE,PARAMETER_VALUE,PARAMETER_MAX ");
            sql.append("from CL_CRITERIA_CONDITION ");
            sql.append("where CRITERIA_ID = " + criteria_id + " AND RECORD_END_DTM IS NULL order by CONDITION_ORDER ");

            // get sql FROM statement
            stmt = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                    ResultSet.CONCUR_READ_ONLY);

            // A scroll-insensitive, read-only result is needed because the same rows are read
            // twice: once for the FROM list and again, after beforeFirst(), for the WHERE text. A
            // forward-only result could not be rewound.
            rs = stmt.executeQuery(sql.toString());

            // CL_HIS_BA_ACCOUNT_BALANCE is always the first table. Each join condition
            // (CONDITION_TYPE 1) adds the table named before the first dot of its expression, so a
            // join expression must contain a dot. The base join 'CL_BA_INFO.BA_NO=...' appends ',
            // CL_BA_INFO', and the CA join appends ', CL_CA_INFO'.
            tmpStr = new StringBuffer("FROM CL_HIS_BA_ACCOUNT_BALANCE");
            tmpLoop = false;
            while (rs.next()) {
                if (rs.getInt("CONDITION_TYPE") == 1) {
                    tmpStr.append(", ");
                    tmpStr.append(rs.getString("CONDITION_EXPRESSION")
                            .substring(0, rs.getString("CONDITION_EXPRESSION").indexOf(".")));
                    tmpLoop = true;
                }
            }

            sqlStmtArr[1] = tmpStr.toString();

            // get sql WHERE statement
            Map<Integer, String[]> EXISTS = new TreeMap<Integer, String[]>();
            Map<Integer, String[]> EXISTS_GROUP_MOBILE = new TreeMap<Integer, String[]>();
            Map<Integer, String[]> EXISTS_MIN_INV_AMT = new TreeMap<Integer, String[]>();

            // Lower and upper bounds of the BA_DebtAmt condition, reused as the HAVING range of
            // every MIN_INV_AMT subquery. They are captured during the loop and used only after
            // it, so the relative order of the two conditions does not matter. Without a
            // BA_DebtAmt condition both bounds stay 0 and the range becomes BETWEEN 0 AND 0.
            int BA_DEBTAMT_START = 0;
            int BA_DEBTAMT_END = 0;

            // Rewinds to read the condition rows a second time, and restarts tmpStr to collect the
            // WHERE text.
            rs.beforeFirst();
            tmpStr = new StringBuffer("");
            while (rs.next()) {
                // Join rows are copied verbatim with their operator first. For rows written by
                // createCL_CRITERIA_CONDITION, the first join produces 'WHERE <expression>' and a
                // later one 'AND <expression>'.
                if (rs.getInt("CONDITION_TYPE") == 1) {
                    tmpStr.append(rs.getString("CONDITION_OPERATOR"));
                    tmpStr.append(" " + rs.getString("CONDITION_EXPRESSION") + "");
                    tmpLoop = true;
                } else {
                    String[] dataArr = formMap.get(rs.getInt("ATTRIBUTE_ID"));

                    if (dataArr[0].equals("BA_DebtAmt")) {
                        BA_DEBTAMT_START = rs.getInt("PARAMETER_VALUE");
                        BA_DEBTAMT_END = rs.getInt("PARAMETER_MAX");
                    }

                    // Grouped conditions are only collected here. continue skips the trailing
                    // space because nothing was appended for them.
                    if (dataArr[5].equals("EXISTS")) {
                        String[] valArr = new String[4];
                        int idx = 0;
                        valArr[idx++] = rs.getString("CONDITION_EXPRESSION");
                        valArr[idx++] = rs.getString("OPERATOR_TYPE");
                        valArr[idx++] = rs.getString("PARAMETER_VALUE");
                        valArr[idx++] = rs.getString("PARAMETER_MAX");

                        EXISTS.put(rs.getInt("ATTRIBUTE_ID"), valArr);
                        continue;
                    } else if (dataArr[5].equals("MOBILE")) {
                        String[] valArr = new String[4];
                        int idx = 0;
                        valArr[idx++] = rs.getString("CONDITION_EXPRESSION");
                        valArr[idx++] = rs.getString("OPERATOR_TYPE");
                        valArr[idx++] = rs.getString("PARAMETER_VALUE");
                        valArr[idx++] = rs.getString("PARAMETER_MAX");

                        EXISTS_GROUP_MOBILE.put(rs.getInt("ATTRIBUTE_ID"), valArr);
                        continue;
                    } else if (dataArr[5].equals("MIN_INV_AMT")) {
                        String[] valArr = new String[4];
                        int idx = 0;
                        valArr[idx++] = rs.getString("CONDITION_EXPRESSION");
                        valArr[idx++] = rs.getString("OPERATOR_TYPE");
                        valArr[idx++] = rs.getString("PARAMETER_VALUE");
                        valArr[idx++] = rs.getString("PARAMETER_MAX");

                        EXISTS_MIN_INV_AMT.put(rs.getInt("ATTRIBUTE_ID"), valArr);
                        continue;
                    } else {
                        // Inline conditions start with their stored operator, which
                        // createCL_CRITERIA_CONDITION sets to AND for non-join rows. tmpLoop is
                        // reset so the OR separator below starts fresh for this condition.
                        tmpLoop = false;

                        tmpStr.append(rs.getString("CONDITION_OPERATOR"));
                        tmpStr.append(" ");

                        // An EQUAL condition may hold several alternatives separated by '|'. With
                        // expression X, type TEXT and value a|b the output is "(X = 'a' OR X =
                        // 'b')". A single value is written without parentheses, as "X = 'a'".
                        // NUMBER values go through sqlNumber and are not quoted.
                        if (dataArr[3].equals("EQUAL")) {
                            String[] valObjArr = rs.getString("PARAMETER_VALUE").split("\\|");

                            if (valObjArr.length > 1) {
                                tmpStr.append("(");
                            }

                            for (String val : valObjArr) {
                                if (tmpLoop) {
                                    tmpStr.append(" OR ");
                                }

                                if (dataArr[4].equals("TEXT")) {
                                    tmpStr.append(rs.getString("CONDITION_EXPRESSION") + " = '" + sqlText(val)
                                            + "'");
                                } else if (dataArr[4].equals("NUMBER")) {
                                    tmpStr.append(rs.getString("CONDITION_EXPRESSION") + " = " + sqlNumber(val));
                                }

                                tmpLoop = true;
                            }

                            if (valObjArr.length > 1) {
                                tmpStr.append(")");
                            }
                        } else if (dataArr[3].equals("BETWEEN")) {
                            tmpStr.append("(");
                            tmpStr.append(rs.getString("CONDITION_EXPRESSION"));
                            tmpStr.append(" BETWEEN ");
                            if (dataArr[4].equals("TEXT")) {
                                tmpStr.append("'" + sqlText(rs.getString("PARAMETER_VALUE")) + "' AND '"
                                        + sqlText(rs.getString("PARAMETER_MAX")) + "'");
                            } else if (dataArr[4].equals("NUMBER")) {
                                tmpStr.append(sqlNumber(rs.getString("PARAMETER_VALUE")) + " AND "
                                        + sqlNumber(rs.getString("PARAMETER_MAX")));
                            } else if (dataArr[4].equals("DECIMAL")) {
                                tmpStr.append(sqlNumber(rs.getString("PARAMETER_VALUE")) + " AND "
                                        + sqlNumber(rs.getString("PARAMETER_MAX")));
                            } else if (dataArr[4].equals("DATE")) {
                                tmpStr.append("CONVERT(DATE, '" + sqlText(rs.getString("PARAMETER_VALUE"))
                                        + "', 103) AND CONVERT(DATE, '"
                                        + sqlText(rs.getString("PARAMETER_MAX")) + "', 103)");
                            }
                            tmpStr.append(")");
                        }
                    }
                }
                // Separates this condition from the next piece of WHERE text.
                tmpStr.append(" ");
            }

            // Each EXISTS-tagged condition becomes its own 'AND EXISTS ( ... )' block, with the
            // stored expression followed by the comparison. The operator type here is the '=' or
            // 'BETWEEN' text written by createCL_CRITERIA_CONDITION, not formMap's EQUAL/BETWEEN
            // tag. Several '|' values are joined with OR inside parentheses, as in the inline
            // case.
            if (EXISTS.size() > 0) {
                Iterator<Entry<Integer, String[]>> it = EXISTS.entrySet().iterator();

                while (it.hasNext()) {
                    Map.Entry<Integer, String[]> entry = it.next();

                    tmpStr.append("AND EXISTS ( ");

                    String[] dataArr = formMap.get(entry.getKey());

                    if (entry.getValue()[1].equals("=")) {
                        tmpLoop = false;

                        String[] valArr = entry.getValue()[2].split("\\|");

                        if (valArr.length > 1) {
                            tmpStr.append("(");
                        }

                        for (String str : valArr) {
                            if (tmpLoop) {
                                tmpStr.append(" OR ");
                            }

                            if (dataArr[4].equals("NUMBER")) {
                                tmpStr.append(entry.getValue()[0] + " = " + sqlNumber(str));
                            } else if (dataArr[4].equals("TEXT")) {
                                tmpStr.append(entry.getValue()[0] + " = '" + sqlText(str) + "'");
                            }

                            tmpLoop = true;
                        }

                        if (valArr.length > 1) {
                            tmpStr.append(") ");
                        }
                    } else if (entry.getValue()[1].equals("BETWEEN")) {
                        // Unlike the inline case, these BETWEEN bounds get no parentheses of their
                        // own; the parenthesis appended after this branch closes the EXISTS block.
                        if (dataArr[4].equals("NUMBER")) {
                            tmpStr.append(entry.getValue()[0] + " BETWEEN " + sqlNumber(entry.getValue()[2])
                                    + " AND " + sqlNumber(entry.getValue()[3]));
                        } else if (dataArr[4].equals("DECIMAL")) {
                            tmpStr.append(entry.getValue()[0] + " BETWEEN " + sqlNumber(entry.getValue()[2])
                                    + " AND " + sqlNumber(entry.getValue()[3]));
                        } else if (dataArr[4].equals("TEXT")) {
                            tmpStr.append(entry.getValue()[0] + " BETWEEN '"
                                    + sqlText(entry.getValue()[2]) + "' AND '"
                                    + sqlText(entry.getValue()[3]) + "'");
                        }
                    }

                    tmpStr.append(") ");
                }
            }

            // Each MIN_INV_AMT condition adds a correlated subquery over the account's current
            // invoice rows whose total balance exceeds PARAMETER_VALUE. Its HAVING clause requires
            // the summed total minus dispute balance of those rows to fall in the BA_DebtAmt
            // range. With value 500 and a debt range of 1000 to 5000, the block ends with
            // 'INVOICE_TOTAL_BAL > 500 HAVING SUM(...) BETWEEN 1000 AND 5000)'.
            if (EXISTS_MIN_INV_AMT.size() > 0) {
                Iterator<Entry<Integer, String[]>> it = EXISTS_MIN_INV_AMT.entrySet().iterator();

                while (it.hasNext()) {
                    Map.Entry<Integer, String[]> entry = it.next();

                    tmpStr.append("AND EXISTS (SELECT 'X' ");
                    tmpStr.append("FROM CL_HIS_BA_INVOICE_BALANCE A ");
                    tmpStr.append("WHERE A.CURRENT_BOO = 'Y' ");
                    tmpStr.append("AND A.BA_NO = CL_HIS_BA_ACCOUNT_BALANCE.BA_NO ");
                    tmpStr.append("AND A.INVOICE_TOTAL_BAL > " + sqlNumber(entry.getValue()[2]) + " ");
                    tmpStr.append("HAVING SUM(A.INVOICE_TOTAL_BAL-A.INVOICE_DISPUTE_BAL) ");
                    tmpStr.append(" BETWEEN " + BA_DEBTAMT_START + " AND " + BA_DEBTAMT_END + ") ");
                }
            }

            // All MOBILE conditions share one EXISTS over the CL_MOBILE_INFO rows of the same
            // BA_NO, and each adds 'AND <predicate>', so a single mobile row must satisfy them all
            // together. The parenthesis closing the whole block is appended once, after the loop.
            if (EXISTS_GROUP_MOBILE.size() > 0) {
                tmpStr
                        .append("AND EXISTS (SELECT 'X' FROM CL_MOBILE_INFO WHERE CL_MOBILE_INFO.BA_NO=CL_HIS_BA_ACCOUNT_BALANCE.BA_NO ");

                Iterator<Entry<Integer, String[]>> it = EXISTS_GROUP_MOBILE.entrySet().iterator();

                while (it.hasNext()) {
                    Map.Entry<Integer, String[]> entry = it.next();

                    tmpStr.append("AND ");

                    String[] dataArr = formMap.get(entry.getKey());

                    if (entry.getValue()[1].equals("=")) {
                        tmpLoop = false;

                        String[] valArr = entry.getValue()[2].split("\\|");

                        if (valArr.length > 1) {
                            tmpStr.append("(");
                        }

                        for (String str : valArr) {
                            if (tmpLoop) {
                                tmpStr.append(" OR ");
                            }

                            if (dataArr[4].equals("NUMBER")) {
                                tmpStr.append(entry.getValue()[0] + " = " + sqlNumber(str));
                            } else if (dataArr[4].equals("TEXT")) {
                                tmpStr.append(entry.getValue()[0] + " = '" + sqlText(str) + "'");
                            }

                            tmpLoop = true;
                        }

                        if (valArr.length > 1) {
                            tmpStr.append(") ");
                        } else {
                            // A single value gets a trailing space so the next 'AND ' does not run
                            // into it.
                            tmpStr.append(" ");
                        }
                    } else if (entry.getValue()[1].equals("BETWEEN")) {
                        tmpStr.append("(");
                        if (dataArr[4].equals("NUMBER")) {
                            tmpStr.append(entry.getValue()[0] + " BETWEEN " + sqlNumber(entry.getValue()[2])
                                    + " AND " + sqlNumber(entry.getValue()[3]));
                        } else if (dataArr[4].equals("DECIMAL")) {
                            tmpStr.append(entry.getValue()[0] + " BETWEEN " + sqlNumber(entry.getValue()[2])
                                    + " AND " + sqlNumber(entry.getValue()[3]));
                        } else if (dataArr[4].equals("TEXT")) {
                            tmpStr.append(entry.getValue()[0] + " BETWEEN '"
                                    + sqlText(entry.getValue()[2]) + "' AND '"
                                    + sqlText(entry.getValue()[3]) + "'");
                        }

                        tmpStr.append(") ");
                    }
                }

                tmpStr.append(") ");
            }

            // The WHERE text keeps the leading operator of the first condition and is returned
            // without further trimming.
            sqlStmtArr[2] = tmpStr.toString();
        } catch (Exception e) {
            this.ctx.getLogger().error("Criteria.GenQueryStatement : ", e);
            throw e;
        } finally {
            // Closes whichever statement and result set are still open, including after an
            // exception.
            if (rs != null) {
                rs.close();
                rs = null;
            }
            if (stmt != null) {
                stmt.close();
                stmt = null;
            }
        }
        return sqlStmtArr;
    }

    /**
     * get criteria value
     */
    public CriteriaDto QueryByPk(String criteria_id, Connection conn) throws Exception {
        // Loads the CL_CRITERIA row for criteria_id into a new CriteriaDto. When no row matches,
        // the returned dto is empty and its condition map is never set. Errors are logged and
        // rethrown.
        CriteriaDto dto = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            dto = new CriteriaDto();

            stmt = conn.prepareStatement("SELECT * FROM CL_CRITERIA WHERE CRITERIA_ID = ?");
            stmt.setString(1, criteria_id);
            rs = stmt.executeQuery();
            if (rs.next()) {
                dto.setCriteria_id(rs.getString("criteria_id"));
                // The CRITERIA_OWNER column is carried in the dto's criteria_cate field, matching
                // Create and Update, which write criteria_cate back to CRITERIA_OWNER.
                dto.setCriteria_cate(rs.getString("criteria_owner"));
                dto.setCriteria_group(rs.getString("criteria_group"));
                dto.setCriteria_type(rs.getString("criteria_type"));
                dto.setCriteria_code(rs.getString("criteria_code"));
                dto.setCriteria_name(rs.getString("criteria_name"));
                dto.setCriteria_desc(rs.getString("criteria_desc"));
                dto.setRecord_order(rs.getString("record_order"));
                dto.setRecord_status(rs.getString("record_status"));

                // The header result is closed before the statement is replaced, because the
                // finally block only closes the last pair.
                rs.close();
                rs = null;
                stmt.close();

                // condition
                Map<String, ConditionValDto> mapConditionVal = new HashMap<String, ConditionValDto>();

                // Only non-join conditions (CONDITION_TYPE other than 1) are loaded, because
                // createCL_CRITERIA_CONDITION writes the join rows again on every save.
                stmt = conn
                        .prepareStatement("SELECT ATTRIBUTE_ID,PARAMETER_VALUE,PARAMETER_MAX,CONDITION_EXPRESSION FROM CL_CRITERIA_CONDITION WHERE CRITERIA_ID = ?"
                                + " AND RECORD_END_DTM IS NULL AND CONDITION_TYPE != 1 ORDER BY CONDITION_ORDER ");
                stmt.setString(1, criteria_id);
                rs = stmt.executeQuery();

                while (rs.next()) {
                    ConditionValDto dtoCondition = new ConditionValDto();
                    dtoCondition.setAttrId(rs.getString("ATTRIBUTE_ID"));

                    // The attribute ID text is parsed to formMap's Integer key. A non-numeric ID
                    // throws NumberFormatException, which is logged and rethrown.
                    String[] dataArr = formMap.get(Integer.valueOf(dtoCondition.getAttrId()));

                    // For BA_DebtAmt and CA_DebtAmt, the flag values that were substituted into
                    // the stored expression are recovered into the dto. For the BA_DebtAmt
                    // expression F(A,'Y',2) this sets merge flag Y and option 2. For other
                    // attributes getValueOther returns null and both flags stay unset.
                    String[] ValueOther = getValueOther(dataArr[0], rs
                            .getString("CONDITION_EXPRESSION"));

                    if (ValueOther != null) {
                        dtoCondition.setMerg_debt_amount(ValueOther[0]);
                        dtoCondition.setOption_debt_amount(Integer.valueOf(ValueOther[1]));
                    }

                    // Values go into the dto fields that match the attribute's kind and type.
                    // createCL_CRITERIA_CONDITION reads the same fields when saving, so a loaded
                    // dto can be saved back.
                    if (dataArr[3].equals("EQUAL")) {
                        dtoCondition.setStrValue(rs.getString("PARAMETER_VALUE"));
                    } else if (dataArr[3].equals("BETWEEN")) {
                        if (dataArr[4].equals("NUMBER")) {
                            dtoCondition.setNum_min(rs.getString("PARAMETER_VALUE"));
                            dtoCondition.setNum_max(rs.getString("PARAMETER_MAX"));
                        } else if (dataArr[4].equals("DATE")) {
                            dtoCondition.setDateStart(rs.getString("PARAMETER_VALUE"));
                            dtoCondition.setDateEnd(rs.getString("PARAMETER_MAX"));
                        } else if (dataArr[4].equals("DECIMAL")) {
                            dtoCondition.setAmountMin(rs.getString("PARAMETER_VALUE"));
                            dtoCondition.setAmountMax(rs.getString("PARAMETER_MAX"));
                        }
                    }
                    // Keyed by attribute ID, so a second condition on the same attribute replaces
                    // the first.
                    mapConditionVal.put(dtoCondition.getAttrId(), dtoCondition);
                }

                dto.setMapConditionVal(mapConditionVal);
            }
        } catch (Exception e) {
            this.ctx.getLogger().error("Criteria.QueryByPk : ", e);
            throw e;
        } finally {
            if (rs != null) {
                rs.close();
            }
            if (stmt != null) {
                stmt.close();
            }
        }

        return dto;
    }

    public boolean Create(CriteriaDto dto, Connection conn) throws Exception {
        // Inserts the header, then the attribute and condition rows, all in one transaction. It
        // returns true after commit. Any failure is logged, rolled back and rethrown, so the
        // method never returns false.
        boolean tmp = false;
        PreparedStatement pstmt = null;
        try {
            conn.setAutoCommit(false);

            // insert CL_CRITERIA
            StringBuilder SqlCL_CRITERIA = new StringBuilder("INSERT INTO dbo.CL_CRITERIA ");
            SqlCL_CRITERIA
                    .append("(CRITERIA_OWNER, CRITERIA_GROUP, CRITERIA_TYPE, CRITERIA_CODE, CRITERIA_NAME, CRITERIA_DESC, RECORD_ORDER, RECORD_STATUS, CREATED_BY, CREATED) ");
            SqlCL_CRITERIA
                    .append("VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, GETDATE()) ");

            // The key generated for the new CL_CRITERIA row is needed as CRITERIA_ID for every
            // child row, hence RETURN_GENERATED_KEYS.
            pstmt = conn.prepareStatement(SqlCL_CRITERIA.toString(),
                    Statement.RETURN_GENERATED_KEYS);

            // Parameters are bound in column order through idxPstmt. The numeric fields arrive as
            // text and are parsed with Integer.valueOf, so an empty or non-numeric value throws
            // and the whole save is rolled back.
            int idxPstmt = 1;

            // 1
            pstmt.setInt(idxPstmt++, Integer.valueOf(dto.getCriteria_cate()));
            // 2
            pstmt.setInt(idxPstmt++, Integer.valueOf(dto.getCriteria_group()));
            // 3
            pstmt.setInt(idxPstmt++, Integer.valueOf(dto.getCriteria_type()));
            // 4
            pstmt.setString(idxPstmt++, dto.getCriteria_code());
            // 5
            pstmt.setString(idxPstmt++, dto.getCriteria_name());
            // 6
            pstmt.setString(idxPstmt++, dto.getCriteria_desc());
            // 7
            pstmt.setInt(idxPstmt++, Integer.valueOf(dto.getRecord_order()));
            // 8
            pstmt.setInt(idxPstmt++, Integer.valueOf(dto.getRecord_status()));
            // 9
            pstmt.setString(idxPstmt++, dto.getCreate_by());

            pstmt.executeUpdate();

            ResultSet rs = pstmt.getGeneratedKeys();

            // The generated key is stored in the dto before the child inserts, which read it
            // through getCriteria_id().
            if (rs.next()) {
                dto.setCriteria_id(rs.getString(1));
            }

            rs.close();
            rs = null;

            // insert CL_CRITERIA_ATTRIBUTE
            createCL_CRITERIA_ATTRIBUTE(conn, pstmt, dto);

            // insert CL_CRITERIA_CONDITION
            createCL_CRITERIA_CONDITION(conn, pstmt, dto);

            pstmt.close();
            pstmt = null;

            // The commit makes the header, attributes and conditions visible together.
            conn.commit();
            tmp = true;
        } catch (Exception e) {
            this.ctx.getLogger().error("Criteria.create : ", e);
            conn.rollback();
            throw e;
        } finally {
            if (pstmt != null) {
                pstmt.close();
            }
            // Restored in finally, so the connection leaves this method in auto-commit mode
            // whether or not the save succeeded.
            conn.setAutoCommit(true);
        }
        return tmp;
    }

    public boolean Update(CriteriaDto dto, Connection conn) throws Exception {
        // Rewrites the header by CRITERIA_ID and replaces the current attribute and condition rows
        // in one transaction. Existing rows are end-dated, not deleted, and then new rows are
        // inserted. RECORD_ORDER is not among the updated columns. Failures are logged, rolled
        // back and rethrown.
        boolean tmp = false;
        PreparedStatement pstmt = null;
        try {
            conn.setAutoCommit(false);

            // update CL_CRITERIA
            StringBuilder SqlCL_CRITERIA = new StringBuilder("UPDATE dbo.CL_CRITERIA ");
            SqlCL_CRITERIA
                    .append("SET CRITERIA_OWNER=?, CRITERIA_GROUP=?, CRITERIA_TYPE=?, CRITERIA_CODE=?, CRITERIA_NAME=?, CRITERIA_DESC=?, RECORD_STATUS=?, LAST_UPD_BY=?, LAST_UPD=GETDATE() ");
            SqlCL_CRITERIA.append("WHERE CRITERIA_ID=? ");

            pstmt = conn.prepareStatement(SqlCL_CRITERIA.toString(),
                    Statement.RETURN_GENERATED_KEYS);

            int idxPstmt = 1;

            // SET
            // cate
            pstmt.setInt(idxPstmt++, Integer.valueOf(dto.getCriteria_cate()));
            // group
            pstmt.setInt(idxPstmt++, Integer.valueOf(dto.getCriteria_group()));
            // type
            pstmt.setInt(idxPstmt++, Integer.valueOf(dto.getCriteria_type()));
            // code
            pstmt.setString(idxPstmt++, dto.getCriteria_code());
            // name
            pstmt.setString(idxPstmt++, dto.getCriteria_name());
            // desc
            pstmt.setString(idxPstmt++, dto.getCriteria_desc());
            // status
            pstmt.setInt(idxPstmt++, Integer.valueOf(dto.getRecord_status()));
            // last_upd_by
            pstmt.setString(idxPstmt++, dto.getLast_upd_by());
            // WHERE
            pstmt.setBigDecimal(idxPstmt++, new BigDecimal(dto.getCriteria_id()));

            pstmt.executeUpdate();
            pstmt.close();

            // update CL_CRITERIA_ATTRIBUTE
            // set RECORD_END_DTM
            StringBuilder SqlCL_CRITERIA_ATTRIBUTE = new StringBuilder(
                    "UPDATE dbo.CL_CRITERIA_ATTRIBUTE ");
            // End-dating must run before the new rows are inserted. The new rows carry a null
            // RECORD_END_DTM, so running it afterwards would close them too. After this step
            // GenQueryStatement and QueryByPk see only the new set.
            SqlCL_CRITERIA_ATTRIBUTE
                    .append("SET RECORD_END_DTM=GETDATE(), LAST_UPD=GETDATE(), LAST_UPD_BY=? ");
            SqlCL_CRITERIA_ATTRIBUTE
                    .append("WHERE CRITERIA_ID = ? AND RECORD_END_DTM IS NULL ");

            pstmt = conn.prepareStatement(SqlCL_CRITERIA_ATTRIBUTE.toString());

            idxPstmt = 1;
            // LAST_UPD_BY
            pstmt.setString(idxPstmt++, dto.getLast_upd_by());
            // WHERE CRITERIA_ID
            pstmt.setBigDecimal(idxPstmt++, new BigDecimal(dto.getCriteria_id()));

            pstmt.executeUpdate();

            // create
            createCL_CRITERIA_ATTRIBUTE(conn, pstmt, dto);
            // Closes the end-dating statement. The helper prepares and closes its own statements,
            // because reassigning its parameter does not change this variable.
            pstmt.close();

            // update CL_CRITERIA_CONDITION
            // set RECORD_END_DTM
            StringBuilder SqlCL_CRITERIA_CONDITION = new StringBuilder(
                    "UPDATE dbo.CL_CRITERIA_CONDITION ");
            SqlCL_CRITERIA_CONDITION
                    .append("SET RECORD_END_DTM=GETDATE(), LAST_UPD=GETDATE(), LAST_UPD_BY=? ");
            SqlCL_CRITERIA_CONDITION
                    .append("WHERE CRITERIA_ID = ? AND RECORD_END_DTM IS NULL ");

            // Conditions follow the same end-date-then-insert order as attributes, for the same
            // reason.
            pstmt = conn.prepareStatement(SqlCL_CRITERIA_CONDITION.toString());

            idxPstmt = 1;
            // LAST_UPD_BY
            pstmt.setString(idxPstmt++, dto.getLast_upd_by());
            // WHERE CRITERIA_ID
            pstmt.setBigDecimal(idxPstmt++, new BigDecimal(dto.getCriteria_id()));

            pstmt.executeUpdate();

            // create
            createCL_CRITERIA_CONDITION(conn, pstmt, dto);

            pstmt.close();
            pstmt = null;

            conn.commit();
            tmp = true;
        } catch (Exception e) {
            this.ctx.getLogger().error("Criteria.update : ", e);
            conn.rollback();
            throw e;
        } finally {
            if (pstmt != null) {
                pstmt.close();
            }
            conn.setAutoCommit(true);
        }
        return tmp;
    }

    /**
     * criteria - Attribute
     */
    private void createCL_CRITERIA_ATTRIBUTE(Connection conn, PreparedStatement pstmt,
            CriteriaDto dto) throws Exception {
        // Inserts one CL_CRITERIA_ATTRIBUTE row per entry of the inherited
        // getCL_CRITERIA_ATTRIBUTE() map, so the attribute rows come from that map rather than
        // from the dto. Only CRITERIA_ID, the start timestamp and the creator come from the dto.
        // The helper runs inside the caller's transaction and does not commit.
        StringBuilder sqlCURRENT_RUNNO = new StringBuilder("SELECT CURRENT_RUNNO FROM CL_RUNNO ");
        sqlCURRENT_RUNNO.append("WHERE _TABLE_NAME = 'CL_CRITERIA_ATTRIBUTE' ");

        Statement stmt = conn.createStatement();
        ResultSet rs = null;

        // insert CL_CRITERIA_ATTRIBUTE
        StringBuilder sql = new StringBuilder("INSERT INTO dbo.CL_CRITERIA_ATTRIBUTE ");
        sql.append("(CRITERIA_ID, ATTRIBUTE_ID, ATTRIBUTE_ALIAS, ATTRIBUTE_LABEL, ATTRIBUTE_INDEX, ");
        sql.append("ORDER_BY_INDEX, DESC_BOO, DISPLAY_OPTION, RECORD_START_DTM, RECORD_END_DTM, ");
        sql.append("CREATED_BY, CREATED) ");
        sql.append("VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, GETDATE()) ");

        // Each entry's values are cast to fixed types: ATTRIBUTE_ID to BigDecimal; alias, label
        // and DESC_BOO to String; the two index fields and DISPLAY_OPTION to Integer. A value of
        // another type throws ClassCastException, and the caller rolls back.
        for (Map.Entry<Integer, Map<String, Object>> entryMain : getCL_CRITERIA_ATTRIBUTE().entrySet()) {

            rs = stmt.executeQuery(sqlCURRENT_RUNNO.toString());
            rs.next();

            pstmt = conn.prepareStatement(sql.toString());

            int idxPstmt = 1;

            // CL_CONDITION_RUNNO -> CRITERIA_ID
            pstmt.setBigDecimal(idxPstmt++, new BigDecimal(dto.getCriteria_id()));
            // CL_CONDITION_RUNNO -> ATTRIBUTE_ID
            pstmt.setBigDecimal(idxPstmt++,
                    (BigDecimal) entryMain.getValue().get("ATTRIBUTE_ID"));
            // CL_CONDITION_RUNNO -> ATTRIBUTE_ALIAS
            pstmt.setString(idxPstmt++,
                    (String) entryMain.getValue().get("ATTRIBUTE_ALIAS"));
            // CL_CONDITION_RUNNO -> ATTRIBUTE_LABEL
            pstmt.setString(idxPstmt++,
                    (String) entryMain.getValue().get("ATTRIBUTE_LABEL"));
            // CL_CONDITION_RUNNO -> ATTRIBUTE_INDEX
            pstmt.setInt(idxPstmt++,
                    (Integer) entryMain.getValue().get("ATTRIBUTE_INDEX"));
            // CL_CONDITION_RUNNO -> ORDER_BY_INDEX
            pstmt.setInt(idxPstmt++,
                    (Integer) entryMain.getValue().get("ORDER_BY_INDEX"));
            // CL_CONDITION_RUNNO -> DESC_BOO
            pstmt
                    .setString(idxPstmt++,
                            (String) entryMain.getValue().get("DESC_BOO"));
            // CL_CONDITION_RUNNO -> DISPLAY_OPTION
            pstmt.setInt(idxPstmt++,
                    (Integer) entryMain.getValue().get("DISPLAY_OPTION"));
            // RECORD_START_DTM
            pstmt.setTimestamp(idxPstmt++, dto.getCreated());
            // ** RECORD_END_DTM
            pstmt.setTimestamp(idxPstmt++, null);
            // CREATED_BY
            pstmt.setString(idxPstmt++, dto.getCreate_by());

            // The row is inserted with a null RECORD_END_DTM, which marks it current for the
            // readers in this class.
            pstmt.execute();
            pstmt.close();
        }

        if (rs != null) {
            rs.close();
            rs = null;
        }

        stmt.close();
        stmt = null;
    }

    /**
     * criteria - Condition
     */
    private void createCL_CRITERIA_CONDITION(Connection conn, PreparedStatement pstmt,
            CriteriaDto dto) throws Exception {

        // Set when any selected attribute's table, at formMap index 1, is CL_CA_INFO, which needs
        // an extra join row.
        boolean joinCL_CA_INFO = false;

        // for condition
        final int CONDITION_TYPE_JOIN = 1;
        // GenQueryStatement copies type 1 rows as join text and builds the FROM list from them,
        // and QueryByPk skips them. Types 2 and 3 are read the same way by both methods.
        final int CONDITION_TYPE_FIELD = 2;
        final int CONDITION_TYPE_EXPRESSION = 3;

        final String CONDITION_OPERATOR_WHERE = "WHERE";
        final String CONDITION_OPERATOR_AND = "AND";

        final String OPERATOR_TYPE_EQUAL = "=";
        final String OPERATOR_TYPE_BETWEEN = "BETWEEN";

        int condition_order = 0;
        // Each element is an Object[8] in insert order: type, order, operator, expression,
        // attribute ID, operator type, value, max. Join rows leave the last four null. Orders run
        // in three bands: joins, then field conditions, then expression conditions. With a
        // CL_CA_INFO attribute plus one field and one expression condition, the orders are 1 and 2
        // for the joins, 3 for the field and 4 for the expression.
        List<Object[]> listCondition = new ArrayList<Object[]>();

        for (ConditionValDto valDto : dto.getListConditionVal()) {
            String[] dataArr = formMap.get(Integer.valueOf(valDto.getAttrId()));

            if (!dataArr[1].equals("")) {
                if (dataArr[1].equals("CL_CA_INFO")) {
                    joinCL_CA_INFO = true;
                }
            }
        }

        // The base join always comes first with the WHERE operator, so the generated WHERE clause
        // starts with it. Its first table, CL_BA_INFO, is what GenQueryStatement adds to the FROM
        // list.
        Object[] conditionArr = new Object[8];

        condition_order = 1;

        conditionArr[0] = CONDITION_TYPE_JOIN;
        conditionArr[1] = condition_order++;
        conditionArr[2] = CONDITION_OPERATOR_WHERE;
        conditionArr[3] = "CL_BA_INFO.BA_NO=CL_HIS_BA_ACCOUNT_BALANCE.BA_NO AND CL_HIS_BA_ACCOUNT_BALANCE.CURRENT_BOO = 'Y'";

        listCondition.add(conditionArr);

        // The CA join is added only when needed and uses AND, because it always follows the base
        // join.
        if (joinCL_CA_INFO) {
            conditionArr = new Object[8];

            conditionArr[0] = CONDITION_TYPE_JOIN;
            conditionArr[1] = condition_order++;
            conditionArr[2] = CONDITION_OPERATOR_AND;
            conditionArr[3] = "CL_CA_INFO.CA_NO=CL_BA_INFO.CA_NO";

            listCondition.add(conditionArr);
        }

        // type 2
        // condition
        for (ConditionValDto valDto : dto.getListConditionVal()) {
            // Field conditions are the attributes with a table name; they store formMap's
            // expression text (index 2) unchanged. The value fields are chosen by kind and type,
            // just as QueryByPk fills them.
            String[] dataArr = formMap.get(Integer.valueOf(valDto.getAttrId()));

            if (!dataArr[1].equals("")) {
                conditionArr = new Object[8];

                conditionArr[0] = CONDITION_TYPE_FIELD;
                conditionArr[1] = condition_order++;
                conditionArr[2] = CONDITION_OPERATOR_AND;
                conditionArr[3] = dataArr[2];
                conditionArr[4] = valDto.getAttrId();

                if (dataArr[3].equals("EQUAL")) {
                    conditionArr[5] = OPERATOR_TYPE_EQUAL;
                    conditionArr[6] = valDto.getStrValue();
                } else if (dataArr[3].equals("BETWEEN")) {
                    conditionArr[5] = OPERATOR_TYPE_BETWEEN;

                    if (dataArr[4].equals("NUMBER")) {
                        conditionArr[6] = valDto.getNum_min();
                        conditionArr[7] = valDto.getNum_max();
                    } else if (dataArr[4].equals("DATE")) {
                        conditionArr[6] = valDto.getDateStart();
                        conditionArr[7] = valDto.getDateEnd();
                    } else if (dataArr[4].equals("DECIMAL")) {
                        conditionArr[6] = valDto.getAmountMin();
                        conditionArr[7] = valDto.getAmountMax();
                    }
                }

                listCondition.add(conditionArr);
            }
        }

        // type 3
        // condition
        for (ConditionValDto valDto : dto.getListConditionVal()) {
            // Expression conditions are the attributes with an empty table name. They store the
            // template with its flags substituted by getCONDITION_EXPRESSION, and QueryByPk later
            // recovers those flags through getValueOther.
            String[] dataArr = formMap.get(Integer.valueOf(valDto.getAttrId()));

            if (dataArr[1].equals("")) {
                conditionArr = new Object[8];

                conditionArr[0] = CONDITION_TYPE_EXPRESSION;
                conditionArr[1] = condition_order++;
                conditionArr[2] = CONDITION_OPERATOR_AND;
                conditionArr[3] = getCONDITION_EXPRESSION(dataArr[0], dataArr[2], valDto
                        .getMerg_debt_amount(), valDto.getOption_debt_amount());
                conditionArr[4] = valDto.getAttrId();

                if (dataArr[3].equals("EQUAL")) {
                    conditionArr[5] = OPERATOR_TYPE_EQUAL;
                    conditionArr[6] = valDto.getStrValue();
                } else if (dataArr[3].equals("BETWEEN")) {
                    conditionArr[5] = OPERATOR_TYPE_BETWEEN;

                    if (dataArr[4].equals("NUMBER")) {
                        conditionArr[6] = valDto.getNum_min();
                        conditionArr[7] = valDto.getNum_max();
                    } else if (dataArr[4].equals("DATE")) {
                        conditionArr[6] = valDto.getDateStart();
                        conditionArr[7] = valDto.getDateEnd();
                    } else if (dataArr[4].equals("DECIMAL")) {
                        conditionArr[6] = valDto.getAmountMin();
                        conditionArr[7] = valDto.getAmountMax();
                    }
                }

                listCondition.add(conditionArr);
            }
        }

        // CL_CONDITION insert
        StringBuilder sqlCURRENT_RUNNO = new StringBuilder("SELECT CURRENT_RUNNO FROM CL_RUNNO ");
        sqlCURRENT_RUNNO.append("WHERE _TABLE_NAME = 'CL_CRITERIA_CONDITION' ");

        Statement stmt = conn.createStatement();
        ResultSet rs = null;

        // insert CL_CRITERIA_CONDITION
        StringBuilder sql = new StringBuilder("INSERT INTO dbo.CL_CRITERIA_CONDITION ");
        sql.append("(CRITERIA_ID, CONDITION_TYPE, CONDITION_ORDER, CONDITION_OPERATOR, CONDITION_EXPRESSION, ");
        sql.append("ATTRIBUTE_ID, OPERATOR_TYPE, PARAMETER_VALUE, PARAMETER_MAX, RECORD_START_DTM, ");
        sql.append("RECORD_END_DTM, CREATED_BY, CREATED) ");
        sql.append("VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, GETDATE()) ");

        // One row is inserted per list element, in list order and inside the caller's transaction.
        for (Object[] conditionObj : listCondition) {
            rs = stmt.executeQuery(sqlCURRENT_RUNNO.toString());
            rs.next();

            pstmt = conn.prepareStatement(sql.toString());

            int idxPstmt = 1;

            // CL_CONDITION_RUNNO -> CRITERIA_ID
            pstmt.setBigDecimal(idxPstmt++, new BigDecimal(dto.getCriteria_id()));
            // CL_CONDITION_RUNNO -> CONDITION_TYPE
            pstmt.setInt(idxPstmt++, (Integer) conditionObj[0]);
            // CL_CONDITION_RUNNO -> CONDITION_ORDER
            pstmt.setInt(idxPstmt++, (Integer) conditionObj[1]);
            // CL_CONDITION_RUNNO -> CONDITION_OPERATOR
            pstmt.setString(idxPstmt++, (String) conditionObj[2]);
            // CL_CONDITION_RUNNO -> CONDITION_EXPRESSION
            pstmt.setString(idxPstmt++, (String) conditionObj[3]);
            // CL_CONDITION_RUNNO -> ATTRIBUTE_ID
            if (conditionObj[4] == null) {
                // Join rows carry no attribute ID, so a typed SQL NULL is bound in its place.
                pstmt.setNull(idxPstmt++, java.sql.Types.INTEGER);
            } else {
                // Attribute IDs are kept as text in the dto and parsed back to int here.
                pstmt.setInt(idxPstmt++, Integer.valueOf((String) conditionObj[4]));
            }
            // CL_CONDITION_RUNNO -> OPERATOR_TYPE
            pstmt.setString(idxPstmt++, (String) conditionObj[5]);
            // CL_CONDITION_RUNNO -> PARAMETER_VALUE
            pstmt.setString(idxPstmt++, (String) conditionObj[6]);
            // CL_CONDITION_RUNNO -> PARAMETER_MAX
            pstmt.setString(idxPstmt++, (String) conditionObj[7]);
            // RECORD_START_DTM
            pstmt.setTimestamp(idxPstmt++, dto.getCreated());
            // ** RECORD_END_DTM
            pstmt.setTimestamp(idxPstmt++, null);
            // CREATED_BY
            pstmt.setString(idxPstmt++, dto.getCreate_by());

            pstmt.execute();
            pstmt.close();
        }

        if (rs != null) {
            rs.close();
            rs = null;
        }

        stmt.close();
        stmt = null;
    }

    /**
     * criteria - Expression
     */
    private String getCONDITION_EXPRESSION(String ATTRIBUTE_NAME, String CONDITIONS, String PARAM1,
            int PARAM2) {
        String CONDITION_EXPRESSION = "";

        // Fills the placeholders in a stored expression template. For BA_DebtAmt, @MERG_FLAG
        // becomes the quoted merge flag and @OPTION_FLAG the option number; CA_DebtAmt has only
        // @OPTION_FLAG. The template F(A,@MERG_FLAG,@OPTION_FLAG) with Y and 2 becomes F(A,'Y',2).
        // Other attributes return the template as is.
        switch (ATTRIBUTE_NAME) {
        case "BA_DebtAmt":
            CONDITION_EXPRESSION = CONDITIONS.replaceAll("@MERG_FLAG", "'" + sqlText(PARAM1) + "'")
                    .replaceAll("@OPTION_FLAG", String.valueOf(PARAM2));
            break;

        case "CA_DebtAmt":
            CONDITION_EXPRESSION = CONDITIONS.replaceAll("@OPTION_FLAG", String.valueOf(PARAM2));
            break;

        default:
            CONDITION_EXPRESSION = CONDITIONS;
            break;
        }

        return CONDITION_EXPRESSION;
    }

    /**
     * criteria - get Value Other <EXPRESSION>
     */
    private String[] getValueOther(String ATTRIBUTE_NAME, String CONDITION_EXPRESSION) {
        String[] ValueOther = null;

        String[] strArr = null;

        // Reverses getCONDITION_EXPRESSION by splitting the stored expression on commas, relying
        // on the shape the template left. For BA_DebtAmt, F(A,'Y',2) splits into F(A, 'Y' and 2),
        // which yields Y and 2 once the quotes and the closing parenthesis are dropped. CA_DebtAmt
        // reads the option from the second piece and leaves index 0 null. Flag values must not
        // contain commas, or the pieces shift.
        switch (ATTRIBUTE_NAME) {
        case "BA_DebtAmt":
            ValueOther = new String[2];
            strArr = CONDITION_EXPRESSION.split(",");
            // get MERG_FLAG without quotes
            ValueOther[0] = strArr[1].replaceAll("'", "");
            // get OPTION_FLAG without the closing parenthesis
            ValueOther[1] = strArr[2].substring(0, strArr[2].length() - 1);
            break;

        case "CA_DebtAmt":
            ValueOther = new String[2];
            strArr = CONDITION_EXPRESSION.split(",");
            // get OPTION_FLAG without the closing parenthesis
            ValueOther[1] = strArr[1].substring(0, strArr[1].length() - 1);
            break;
        }

        return ValueOther;
    }

    /**
     * SQL string literal content with single quotes doubled
     */
    private static String sqlText(String value) {
        // Escapes text for a single-quoted SQL literal by doubling each quote, so it's becomes
        // it''s. Null stays null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * SQL numeric literal
     */
    private static String sqlNumber(String value) {
        // Normalizes a numeric literal by trimming it and parsing it as BigDecimal: ' 1.50 ' stays
        // 1.50 and 1E+3 becomes 1000. Text that is not a number throws NumberFormatException,
        // which aborts the statement being built.
        return value == null ? null : new BigDecimal(value.trim()).toPlainString();
    }

    @Override
    void test() {
        // Prints each formMap key with its attribute name (index 0), one line per entry.
        Iterator<Entry<Integer, String[]>> it = formMap.entrySet().iterator();

        while (it.hasNext()) {
            Map.Entry<Integer, String[]> entry = it.next();

            System.out.println("Key : " + entry.getKey() + " Value : " + entry.getValue()[0]);
        }
    }

    public static void main(String[] arg) {}
}
