/*
 * Static shortcuts over ZK Messagebox.show that use TITLE when no title is given. alert and error
 * show an OK box with an information or error icon, and confirm shows Yes/No with a question icon.
 * They declare the InterruptedException that Messagebox.show can throw.
 */
package com.obvoria.zk.addition.plus.utils;

import org.zkoss.zul.Messagebox;

public class MessageBox{

	private final static String TITLE = "提示窗口";
			
	public static void alert(String message) throws InterruptedException{
		alert(message, TITLE);
	}
	
	public static void alert(String message,String title) throws InterruptedException{
	   Messagebox.show(message, title, Messagebox.OK, Messagebox.INFORMATION);
	}
	
	public static boolean confirm(String message) throws InterruptedException{
		return confirm(message,TITLE);
	}
	
	public static boolean confirm(String message,String title) throws InterruptedException{
		   int ret = Messagebox.show(message, title, Messagebox.YES|Messagebox.NO, Messagebox.QUESTION);
	         // Any result other than YES gives false.
	         return ret ==Messagebox.YES;
	}

	public static void error(String message) throws InterruptedException{
		error(message,TITLE);
	}
	
	public static void error(String message,String title) throws InterruptedException{
	   Messagebox.show(message, title, Messagebox.OK, Messagebox.ERROR);
	}

}
