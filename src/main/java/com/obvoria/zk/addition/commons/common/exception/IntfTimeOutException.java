/*
 * Marks an interface call timeout as an RtManagerException, either bare or wrapping its cause.
 */
package com.obvoria.zk.addition.commons.common.exception;

public class IntfTimeOutException extends RtManagerException {

	private static final long serialVersionUID = 8504135536899667068L;

	public IntfTimeOutException() {
		super();
	}

	public IntfTimeOutException(Throwable throwable) {
		super(throwable);
	}

}
