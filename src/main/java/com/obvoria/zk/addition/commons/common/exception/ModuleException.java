/*
 * Carries an error code as the message key, an optional root cause, and a module name kept in the
 * base plus-info field.
 */
package com.obvoria.zk.addition.commons.common.exception;

public class ModuleException extends BaseException {

	private static final long serialVersionUID = 1L;

	public ModuleException(String anErrorCode, String aModuleName) {
		super.setMessageKey(anErrorCode);
		setModule(aModuleName);
	}

	public ModuleException(String anErrorCode, Exception anException,
			String aModuleName) {
		super.setMessageKey(anErrorCode);
		super.setRootCause(anException);
		setModule(aModuleName);
	}

	public void setModule(String aModuleName) {
		// Module "billing" is stored as "(billing)", and getModule returns it with the
		// parentheses.
		super.setPlusInfo("(" + aModuleName + ")");
	}

	public String getModule() {
		return super.getPlusInfo();
	}
}
