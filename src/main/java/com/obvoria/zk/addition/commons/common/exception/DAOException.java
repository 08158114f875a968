/*
 * Wraps a data-access failure as a BaseException, putting the caller's message into the base
 * class's plus-info field, with an optional error code as the message key and the root cause.
 */
package com.obvoria.zk.addition.commons.common.exception;

public class DAOException extends BaseException {

	private static final long serialVersionUID = 1L;

	public DAOException(String anErrorMsg, Throwable aRootCause) {
		setErrorMsg(anErrorMsg);
		super.setRootCause(aRootCause);
	}

	public DAOException(String anErrorMsg, String anErrorCode,
			Throwable aRootCause) {
		setErrorMsg(anErrorMsg);
		super.setMessageKey(anErrorCode);
		super.setRootCause(aRootCause);
	}

	/**
	 * The message and plus-info are one value, so setErrorMsg and getErrorMsg read and write what
	 * the base class holds.
	 */
	public void setErrorMsg(String anErrorMsg) {
		super.setPlusInfo(anErrorMsg);
	}

	public String getErrorMsg() {
		return super.getPlusInfo();
	}

}
