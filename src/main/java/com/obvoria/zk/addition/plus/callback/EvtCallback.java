/*
 * Contract for event callbacks: CallbackSupport.fire passes the event's result object to callback.
 */
package com.obvoria.zk.addition.plus.callback;

/**
 * @Fule:事件的返回处理
 * @Description: 事件的可以在回调函数中机型
 */
public interface EvtCallback {
	public void callback(Object object);
}
