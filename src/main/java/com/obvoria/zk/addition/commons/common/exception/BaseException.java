package com.obvoria.zk.addition.commons.common.exception;

/**
 * Checked base of the project's exceptions: a message key, the root cause and extra information.
 */
public class BaseException extends Exception {

	private static final long serialVersionUID = 1L;

	private String messageKey;

	private Throwable rootCause;

	private String plusInfo;

	public BaseException() {
		super();
	}

	public BaseException(Throwable aRootCause) {
		super(aRootCause);
		this.rootCause = aRootCause;
	}

	/**
	 * The message given to Exception, else the extra information, where the subclasses keep theirs.
	 */
	@Override
	public String getMessage() {
		String message = super.getMessage();
		return message != null ? message : plusInfo;
	}

	/**
	 * The root cause, so that stack traces and loggers show it.
	 */
	@Override
	public synchronized Throwable getCause() {
		return rootCause;
	}

	public String getMessageKey() {
		return messageKey;
	}

	public void setMessageKey(String messageKey) {
		this.messageKey = messageKey;
	}

	public Throwable getRootCause() {
		return rootCause;
	}

	public void setRootCause(Throwable rootCause) {
		this.rootCause = rootCause;
	}

	public String getPlusInfo() {
		return plusInfo;
	}

	public void setPlusInfo(String plusInfo) {
		this.plusInfo = plusInfo;
	}
}
