/*
 * Shows message dialogs through MessageboxPlus using a fixed template page that is set again on
 * every construction. The info, warn and error methods differ only in icon, and their
 * three-argument forms pass a null idsMap. Each of them swallows InterruptedException and returns
 * normally. showQuestion uses plain Messagebox with OK/Cancel. instance keeps the first object it
 * creates and ignores later keys.
 */
package com.obvoria.zk.addition.plus.utils;

import com.obvoria.zk.addition.plus.zul.MessageboxPlus;

import java.util.Map;

import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zul.Messagebox;

public class ZkMsgBox {
	
	/**
	 * Set lazily by instance and then kept for the life of the class.
	 */
	private static ZkMsgBox msgBox = null;
	
	
	/**
	 * The key is not used; each construction resets the MessageboxPlus template, so every
	 * getMsgBox call sets it again.
	 */
	private ZkMsgBox(String key) {
		MessageboxPlus.setTemplate("/public/zul/message_box.zul");
	}
	
	private ZkMsgBox(Class clazz) {
		MessageboxPlus.setTemplate("/public/zul/message_box.zul");
	}
	
	public static ZkMsgBox getMsgBox(String key) {
		return new ZkMsgBox(key);
	}

	public static ZkMsgBox getMsgBox(Class clazz) {
		return new ZkMsgBox(clazz);
	}
	
	/**
	 * Only the first call's key matters, and each later call returns that same object.
	 */
	public static ZkMsgBox instance(String key){
		if(msgBox == null)
			msgBox = getMsgBox(key);
		
		return msgBox;
	}
	
	public void showInfo(String message, String title, String moreMessage, Map idsMap) {
        try {
			// moreMessage and idsMap pass straight to MessageboxPlus with a trailing null; an
			// interruption is ignored.
			MessageboxPlus.show(message, title, Messagebox.OK, Messagebox.INFORMATION, moreMessage, idsMap, null);
		} catch (InterruptedException e) {
		}
	}
	
	public void showInfo(String message, String title, String moreMessage) {
        try {
			MessageboxPlus.show(message, title, Messagebox.OK, Messagebox.INFORMATION, moreMessage, null, null);
		} catch (InterruptedException e) {
		}
	}
	
	public void showWarn(String message, String title, String moreMessage, Map idsMap) {
        try {
			MessageboxPlus.show(message, title, Messagebox.OK, Messagebox.EXCLAMATION, moreMessage, idsMap, null);
		} catch (InterruptedException e) {
		}
	}
	
	public void showWarn(String message, String title, String moreMessage) {
        try {
			MessageboxPlus.show(message, title, Messagebox.OK, Messagebox.EXCLAMATION, moreMessage, null, null);
		} catch (InterruptedException e) {
		}
	}
	
	public void showError(String message, String title, String moreMessage, Map idsMap) {
        try {
			MessageboxPlus.show(message, title, Messagebox.OK, Messagebox.ERROR, moreMessage, idsMap, null);
		} catch (InterruptedException e) {
		}
	}
	
	public void showError(String message, String title, String moreMessage) {
        try {
			MessageboxPlus.show(message, title, Messagebox.OK, Messagebox.ERROR, moreMessage, null, null);
		} catch (InterruptedException e) {
		}
	}
	
	public boolean showQuestion(String message, String title) {
		// True only when OK is the result; Cancel or any other result gives false.
		return Messagebox.OK == Messagebox.show(message, title, Messagebox.OK|Messagebox.CANCEL, Messagebox.QUESTION);
	}
	
	public void showQuestion(String message, String title, EventListener eventListener) {
		// The chosen button is delivered only to eventListener; this overload returns nothing.
		Messagebox.show(message, title, Messagebox.OK|Messagebox.CANCEL, Messagebox.QUESTION, eventListener);
		
	}
	
}
