/*
 * Wraps a SQLException as the root cause and works out a message key and the SQL state from it
 * each time they are asked for.
 */
package com.obvoria.zk.addition.commons.common.exception;

import java.sql.SQLException;

public class DBException extends BaseException {

	private static final long serialVersionUID = 1L;

	public DBException(SQLException aSqlException) {
		super(aSqlException);
	}

	/**
	 * 根据SQL错误码返回消息key
	 */
	@Override
	public String getMessageKey() {
		// The cast relies on the root cause still being the SQLException passed to the
		// constructor.
		SQLException aSqlE = (SQLException) super.getRootCause();
		int aErrorCode = aSqlE.getErrorCode();
		String errorBundle = "sql.error_";
		StringBuffer tmpBuf = new StringBuffer();
		tmpBuf.append(errorBundle);
		String tmpStr = "";
		// Only vendor code 1107 gets its own key, "sql.error_1107"; any other code, such as 0,
		// maps to "sql.error_default".
		switch (aErrorCode) {
		case 1107:
			tmpBuf.append(aErrorCode);
			tmpStr = tmpBuf.toString();
			break;
		default:
			tmpStr = errorBundle + "default";
			break;
		}
		return tmpStr;
	}

	public String getState() {
		SQLException aSqlE = (SQLException) super.getRootCause();
		return aSqlE.getSQLState();
	}

}
