package com.obvoria.zk.addition.plus.callback;

import java.util.Map;

import org.apache.log4j.Logger;

/**
 * @Fule:回调的支持类
 */
public final class CallbackSupport {
	private static Logger logger = Logger.getLogger(CallbackSupport.class);
	private CallbackSupport(){
		
	}
	/**
	 * Static helpers only; the private constructor prevents instances.
	 */
	public static void fire(Map<Object,Object> arg,String callflag,Object object){
		
	}
}
