/*
 * Builds callback argument maps and supplies a default EvtCallback whose callback only writes a
 * debug log line. newArg stores the callback under the key that genKey builds, and
 * CallbackSupport.fire looks the callback up by that key.
 */
package com.obvoria.zk.addition.plus.callback.impl;

import com.obvoria.zk.addition.plus.callback.EvtCallback;

import java.util.HashMap;

import org.apache.log4j.Logger;

/**
 * @Fule:EvtCallback的一个实现
 * @Description: 如果需要事件的回调，类需要实现EvtCallback接口，
 * callfromid来回调时的来源，比如一个button被点击，返回时想知道是哪个button
 */
public class EvtCallbackImpl implements EvtCallback{
	public static final String CALLBACK="callback";
	public static final String CALLFROM="callfromid";
	private static Logger logger = Logger.getLogger(EvtCallbackImpl.class);
	/**
	 * 创建一个回调函数的参数
	 * @param callflag 事件的标识
	 * @param callback 回调函数的指针
	 * @return
	 */
	
	public static HashMap<String,Object> newArg(String callflag,EvtCallback callback){
		HashMap<String,Object> args = new HashMap<String,Object>();
		// Must match the key genKey builds, or fire cannot find the callback.
		args.put("callback___"+callflag, callback);
		return args;
	}
	public static String genKey(String callflag){
		return "callback___"+callflag;
	}
	
	
	@Override
	public void callback(Object object) {
		logger.debug("def logger impl");
	}
}
