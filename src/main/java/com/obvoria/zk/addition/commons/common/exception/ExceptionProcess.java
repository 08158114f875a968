package com.obvoria.zk.addition.commons.common.exception;

import org.apache.log4j.Logger;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zul.Messagebox;

/**
 * Handles an exception for the user: logs it and, inside a ZK execution, shows its message.
 */
public class ExceptionProcess {

	private static final Logger logger = Logger.getLogger(ExceptionProcess.class);

	private ExceptionProcess() {
	}

	public static void proc(Exception e) {
		logger.error(e.getMessage(), e);
		if (Executions.getCurrent() != null) {
			Messagebox.show(String.valueOf(e.getMessage()), "Error", Messagebox.OK, Messagebox.ERROR);
		}
	}
}
