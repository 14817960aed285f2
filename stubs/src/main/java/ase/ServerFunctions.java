/*
 * Stand-in for the Sybase ASE server's own functions that the project's SQL calls, computed from
 * the tables of the stand-in's H2 database (see com.sybase.jdbc4.jdbc.SybDriver).
 */
package ase;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class ServerFunctions {

	/** dbo.CL_F_GET_ASSIGN_AMOUNT: the BA's debt on that date */
	public static BigDecimal getAssignAmount(Connection conn, Timestamp date, String baNo) throws SQLException {
		return query(conn, "SELECT TOP 1 DUE_TOTAL_BAL + CONTRACT_PENALTY - DUE_DISPUTE_BAL FROM DBO.CL_HIS_BA_ACCOUNT_BALANCE "
				+ "WHERE BA_NO = ? AND CAST(CREATED AS DATE) <= CAST(? AS DATE) ORDER BY CREATED DESC", baNo, date);
	}

	/** dbo.CL_F_GET_COLLECT_AMOUNT: debt on the assign date|debt on the unassign date */
	public static String getCollectAmount(Connection conn, Timestamp assignDate, Timestamp unassignDate, String baNo, Integer debtTypeMode)
			throws SQLException {
		return getAssignAmount(conn, assignDate, baNo).toPlainString() + "|" + getAssignAmount(conn, unassignDate, baNo).toPlainString();
	}

	/** dbo.CL_F_GET_PROVINCE_EXP_AMT: the expense amount of the BA's bill province */
	public static BigDecimal getProvinceExpAmt(Connection conn, Timestamp date, String baNo) throws SQLException {
		return query(conn, "SELECT P.PROVINCE_EXP_AMT FROM DBO.CL_BA_INFO B, DBO.CL_PROVINCE P "
				+ "WHERE B.BILL_PROVINCE_ID = P.PROVINCE_ID AND B.BA_NO = ?", baNo);
	}

	private static BigDecimal query(Connection conn, String sql, Object... values) throws SQLException {
		PreparedStatement pstmt = conn.prepareStatement(sql);
		try {
			for (int i = 0; i < values.length; i++) {
				pstmt.setObject(i + 1, values[i]);
			}
			ResultSet rs = pstmt.executeQuery();
			BigDecimal value = rs.next() ? rs.getBigDecimal(1) : null;
			rs.close();
			return value == null ? BigDecimal.ZERO : value;
		} finally {
			pstmt.close();
		}
	}
}
