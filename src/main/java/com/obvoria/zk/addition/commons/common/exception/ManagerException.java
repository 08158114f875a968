/*
 * Carries an error code as the message key, an optional root cause, and the manager's name, which
 * is kept in the base plus-info field.
 */
package com.obvoria.zk.addition.commons.common.exception;

public class ManagerException extends BaseException {

	private static final long serialVersionUID = 1L;

	public ManagerException(String anErrorCode, String aManagerName) {
		super.setMessageKey(anErrorCode);
		setManagerName(aManagerName);
	}

	public ManagerException(String anErrorCode, Exception anException,
			String aManagerName) {
		super.setMessageKey(anErrorCode);
		super.setRootCause(anException);
		setManagerName(aManagerName);
	}

	public void setManagerName(String aManagerName) {
		// A name "order" is stored as "(order)", and getManagerName returns it with the
		// parentheses; null becomes "(null)".
		super.setPlusInfo("(" + aManagerName + ")");
	}

	public String getManagerName() {
		return super.getPlusInfo();
	}
}
