package com.obvoria.zk.addition.commons.common.exception;

/**
 * Unchecked manager exception. The class, method and code forms keep the message as given; a
 * placeholder in the message (e.g. "@type") is replaced by the value given.
 */
public class RtManagerException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public RtManagerException() {
		super();
	}

	public RtManagerException(Throwable throwable) {
		super(throwable);
	}

	public RtManagerException(Exception exception) {
		super(exception);
	}

	public RtManagerException(String msg) {
		super(msg);
	}

	public RtManagerException(String msg, Class cls, String method, String code) {
		super(msg);
	}

	public RtManagerException(String msg, Class cls, String method, String code, String placeholder, Object value) {
		this(placeholder == null ? msg : msg.replace(placeholder, String.valueOf(value)), cls, method, code);
	}
}
