/*
 * A Window that loads a zul page into itself, calls a client JavaScript function, and relays the
 * client's answer back as a server event. The constructor loads the page as its own children,
 * wires '$' forwards and matching fields such as valData, and then calls invoke. When an
 * onSetValue event reaches this window, onSetValue reads valData and posts ON_GET_JS_DATA to this
 * instance with the text, so listeners added to the instance receive the result.
 */
package com.obvoria.zk.addition.plus.utils;

import java.util.List;

import org.zkoss.zk.ui.Components;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.IdSpace;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.util.Clients;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Window;

public class JsUtilsExt extends Window implements IdSpace {

	/**
	 * Public, static and not final, so a change affects every instance created afterwards.
	 */
	public static String zul = "/pub_sys/js_data.zul";
	private Textbox valData;
	private String data;
	
	public JsUtilsExt(String method,List<Object> params){
		// Must run before wiring, because valData can only be bound once the page's components
		// exist.
		Executions.createComponents(zul, this, null);
		Components.addForwards(this, this, '$');
		Components.wireVariables(this, this, '$', true, true);
		this.invoke(method,params);
	}
	public void onSetValue(){
		this.data = valData.getValue();
		Events.postEvent(ZkConstants.ON_GET_JS_DATA, this, this.data);
	}
	/**
	 * For method getVal and params [1, a'b], this queues getVal('1','a\'b' ); a null or empty list
	 * gives getVal( ). A null element becomes 'null', and the method name itself is not escaped.
	 */
	public void invoke(String method,List<Object> params){
		StringBuffer sb = new StringBuffer();
		sb.append(method+"(");
		String temp = "";
		if(params !=null && params.size() > 0){
			for(Object obj : params){
				temp += "'"+escapeJs(String.valueOf(obj))+"',";
			}
			// Drops the trailing comma after the last parameter.
			temp = temp.substring(0, (temp.length()-1));
		}
		sb.append(temp);
		sb.append(" )");
		Clients.evalJavaScript(sb.toString());
	}
	
	/**
	 * Unlike ClientUtil.escapeJs it has no null check; invoke always passes String.valueOf
	 * results, which are never null.
	 */
	private static String escapeJs(String s) {
		StringBuilder sb = new StringBuilder(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '\\': sb.append("\\\\"); break;
			case '\'': sb.append("\\'"); break;
			case '"': sb.append("\\\""); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			case '<': sb.append("\\x3c"); break;
			case '>': sb.append("\\x3e"); break;
			case '\u2028': sb.append("\\u2028"); break;
			case '\u2029': sb.append("\\u2029"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
