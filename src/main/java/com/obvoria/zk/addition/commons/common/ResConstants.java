/*
 * Holds absolute image paths under /public/images. The final class and private constructor mean it
 * is never instantiated or extended.
 */
package com.obvoria.zk.addition.commons.common;

/**
 * 
 * 页面资源常量类
 * 
 * 
 */
public final class ResConstants {
	/**
	 * private唯一一个构造方法
	 */
	private ResConstants(){
		
	}
	
	public final static String IMG_FIND = "/public/images/pub_button/find.png";
	
	public final static String IMG_USER_FIX = "/public/images/pub_button/inits.png";
	
	public final static String IMG_ACCECP = "/public/images/pub_button/accept.png";
	
	public final static String IMG_RESET = "/public/images/pub_button/bin_closed.png";
	
	/**
	 * The only image here outside the pub_button folder.
	 */
	public final static String IMG_QUERTION = "/public/images/question_mark.png";
}
