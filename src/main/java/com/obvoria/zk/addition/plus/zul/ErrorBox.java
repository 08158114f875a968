/*
 * Shows an error message at a given component by queueing an AuWrongValue response to the client;
 * newInstance only wraps the constructor.
 */
package com.obvoria.zk.addition.plus.zul;

import org.zkoss.zk.au.out.AuWrongValue;
import org.zkoss.zk.ui.AbstractComponent;
import org.zkoss.zk.ui.Component;

/**
 * 通用错误提示框 通过输入框底下显示错误提示
 * 
 *
 */
public class ErrorBox extends AbstractComponent {

	private static final long serialVersionUID = 1L;

	public static ErrorBox newInstance() {
		return new ErrorBox();
	}

	/**
	 * 显示错误信息，这个c的父窗口是用来定位在哪个窗口的
	 * @param c
	 * @param message
	 */
	public void showError(Component c, String message) {
		AuWrongValue awv = new AuWrongValue(c, message);
		response(awv);
	}
}
