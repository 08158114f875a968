package com.obvoria.zk.addition.commons.common.exception;

/**
 * Extends RuntimeException directly and sits outside the BaseException hierarchy, so callers need
 * not declare it.
 */
public class TimeoutException extends RuntimeException{

	private static final long serialVersionUID = 7695360502595432749L;
	
	/**
	 * Constructs a new timeout exception with the specified detail message.
	 * The cause is not initialized, and may subsequently be initialized by
	 * a call to {@link #initCause}.
	 *
	 * @param   errMessage   the detail message. The detail message is saved for
	 *          later retrieval by the {@link #getMessage()} method.
	 */
	public TimeoutException(String errMessage) {
		super(errMessage);
	}

}
