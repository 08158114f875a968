package com.obvoria.zk.addition.plus.callback;

import com.obvoria.zk.addition.plus.callback.impl.EvtCallbackImpl;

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
		// Finds the callback that EvtCallbackImpl.newArg stored for callflag and hands it the object.
		Object callback = arg == null ? null : arg.get(EvtCallbackImpl.genKey(callflag));
		if (callback instanceof EvtCallback) {
			((EvtCallback) callback).callback(object);
		} else {
			logger.debug("no callback for " + callflag);
		}
	}
}
