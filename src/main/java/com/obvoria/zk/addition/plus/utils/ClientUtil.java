/*
 * Builds short JavaScript calls on the server and queues them for the browser of the current ZK
 * execution through Clients.evalJavaScript. Each public method assembles one call, usually to a
 * client-side zkj.f function, logs it at debug level, and then queues it. The URL-taking methods
 * pass the URL through Executions.encodeURL first. String arguments placed inside single quotes go
 * through escapeJs, while objParam and evtStrData are inserted as they are, so callers must pass
 * them as JavaScript expressions. The modal overloads narrow down from a size code to an explicit
 * width and height.
 */
package com.obvoria.zk.addition.plus.utils;

import org.apache.log4j.Logger;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.util.Clients;

/**
 * <h1>客户端函数类<h1>
 */
final public class ClientUtil {
	/**
	 * Shared by every method; each one logs the exact script text at debug level before queuing
	 * it.
	 */
	private static Logger logger = Logger.getLogger(ClientUtil.class);
	
	private ClientUtil(){}
	
	/**
	 * Escapes every character that could end a single-quoted JavaScript string or an enclosing
	 * script element; for example it's <b> becomes it\'s \x3cb\x3e. A null input returns null,
	 * which the callers then append as the text null inside quotes.
	 */
	private static String escapeJs(String s) {
		if (s == null) {
			return null;
		}
		// The extra 16 chars only size the buffer for a few escapes; longer output still grows the
		// builder.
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
			// U+2028 and U+2029 count as line terminators to JavaScript parsers, so they are
			// written as escapes to keep the literal on one line.
			case '\u2028': sb.append("\\u2028"); break;
			case '\u2029': sb.append("\\u2029"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	// -- class constants --//
	public static final String OPEN_MOLD_MAX = "top=0,left=0,toolbar=no,menubar=no,scrollbars=yes,resizable=yes,status=no";
	/**
	 * Same features as OPEN_MOLD_MAX except scrollbars=no; either can be passed as features to the
	 * five-argument modal.
	 */
	public static final String OPEN_MOLD_MAX_NOSCR = "top=0,left=0,toolbar=no,menubar=no,scrollbars=no,resizable=yes,status=no";
	
	/**
	 * Target names passed as tarType to fireUiEvent and fireUiTextEvent.
	 */
	public static final String TAR_PARENT = "parent";
	public static final String TAR_SELF = "self";
	public static final String TAR_TOP = "top";
	public static final String TAR_SELF_TOP = "self,top";
	/**
	 * Joins title and path into one string in openTab, for example Home:~~:/a.zul.
	 */
	public static final String TAG_SPLIT = ":~~:";
	
	/**
	 * Sends the encoded url, idx and param, each escaped and single-quoted, to zkj.f.open.
	 */
	public static void open(String url,String idx, String param) {
		StringBuffer jscript = new StringBuffer();
		// encodeURL needs a current execution, so these methods must run inside a ZK request or
		// event.
		String urlen = Executions.encodeURL(url);
		// 生成脚本：在客户端显示URL地址
        jscript.append("zkj.f.open('").append(escapeJs(urlen)).append("', '").
        append(escapeJs(idx)).append("', '").append(escapeJs(param)).append("');");
        
        if(logger.isDebugEnabled()){
        	logger.debug(jscript.toString());
        }
        // The script runs only when the current response reaches the client, not at this call.
        Clients.evalJavaScript(jscript.toString());
	}
	
	/**
	 * 堆栈打开辅助函数(模拟window.showModalDialog())，遮罩一般的大小为 680px x 400px
	 * @param url 堆栈URL
	 * @param objParam 传递的参数 Window对象或变量
	 */
	public static void modal(String url,String objParam) {
		// Size 2 takes the default branch, which gives 680px by 400px.
		modal(url,objParam,2);
	}
	
	/**
	 * 堆栈打开辅助函数(模拟window.showModalDialog())，遮罩的大小在 860px x 480px，680px x 400，480px x 320px 中
	 * 选择一个
	 * @param url 堆栈URL
	 * @param objParam 传递的参数 Window对象或变量
	 * @param size 遮罩的大小: 1:大的 860px x 480px, 3:小的 480px x 320px, 其他值:一般的 680px x 400
	 */
	public static void modal(String url,String objParam,int size) {
		// Only 1 and 3 are special: size 1 gives 860x480, size 3 gives 480x320, and any other
		// value, such as 0 or 2, gives 680x400.
		if(size == 1) {	// 大的 860px x 480px
			modal(url,objParam,860,480);
		} else if(size == 3) { // 小的 480px x 320px
			modal(url,objParam,480,320);
		} else { // 一般的 680px x 400
			modal(url,objParam,680,400);
		}
	}
	
	/**
	 * 堆栈打开辅助函数(模拟window.showModalDialog())
	 * @param url 堆栈URL
	 * @param objParam 传递的参数 Window对象或变量
	 * @param w zkfValue窗口宽
	 * @param h zkfValue窗口高
	 */
	public static void modal(String url,String objParam,int w,int h) {
		StringBuffer jscript = new StringBuffer();
		String urlen = Executions.encodeURL(url);
		// 生成脚本：在客户端显示URL地址
        jscript.append("zkj.f.modal('").append(escapeJs(urlen))
        	.append("', ").append(objParam)
        	.append(", '").append(w).append("px".toString())
        	.append("', '").append(h).append("px").append("');");
        if(logger.isDebugEnabled()){
        	logger.debug(jscript.toString());
        }
        Clients.evalJavaScript(jscript.toString());
	}
	/**
	 * 堆栈打开辅助函数(模拟window.open())
	 * @param url 堆栈URL
	 * @param objParam 传递的参数 Window对象或变量
	 * @param w zkfValue窗口宽
	 * @param h zkfValue窗口高
	 * @param features zkfValue窗口特征
	 */
	public static void modal(String url,String objParam,int w,int h,String features) {
		StringBuffer jscript = new StringBuffer();
		String urlen = Executions.encodeURL(url);
		// 生成脚本：在客户端显示URL地址
        jscript.append("zkj.f.modal('").append(escapeJs(urlen))
        	.append("', ").append(objParam)
        	.append(", '").append(w).append("px".toString())
        	.append("', '").append(h).append("px")
        	.append("', '").append(escapeJs(features)).append("');");
        
        if(logger.isDebugEnabled()){
        	logger.debug(jscript.toString());
        }
        Clients.evalJavaScript(jscript.toString());
	}
	
	public static void close(String objParam) {
		StringBuffer jscript = new StringBuffer();
		// 生成脚本：在客户端关闭窗口
        jscript.append("zkj.f.close(").append(objParam).append(");");
        if(logger.isDebugEnabled()){
        		logger.debug(jscript.toString());
      	}
        Clients.evalJavaScript(jscript.toString());
	}
	/**
	 * 
	 * @param evtTar 监听组件ID
	 * @param evtName 事件名称
	 * @param evtStrData 自定义数据
	 * @param tarType 目标类型
	 */
	public static void fireUiEvent(String evtTar, String evtName, String evtStrData, String tarType) {
		StringBuffer jscript = new StringBuffer();
		// evtStrData is not quoted or escaped here, so a string value must arrive already quoted,
		// as openTab supplies it.
		jscript.append("zkj.f.fireUiEvent('").append(escapeJs(evtTar))
			.append("', '").append(escapeJs(evtName))
			.append("', ").append(evtStrData)
			.append(", '").append(escapeJs(tarType)).append("');");
		if(logger.isDebugEnabled()){
			logger.debug(jscript.toString());
		}
		Clients.evalJavaScript(jscript.toString());
	}
	/**
	 * 在客户端触发文本组件事件
	 * @param evtTar 监听组件ID
	 * @param evtName 事件名称
	 * @param evtStrData 自定义数据
	 * @param tarType 目标类型
	 */
	public static void fireUiTextEvent(String evtTar, String evtName, String evtStrData, String tarType) {
		StringBuffer jscript = new StringBuffer();
		// Built the same way as fireUiEvent but calls zkj.f.fireUiTextEvent.
		jscript.append("zkj.f.fireUiTextEvent('").append(escapeJs(evtTar))
			.append("', '").append(escapeJs(evtName))
			.append("', ").append(evtStrData)
			.append(", '").append(escapeJs(tarType)).append("');");
		if(logger.isDebugEnabled()){
			logger.debug(jscript.toString());
		}
		Clients.evalJavaScript(jscript.toString());
	}

	/**
	 * 触发打开页签事件,数据分割符为TAG_SPLIT
	 * @param name 标题
	 * @param path 内容ID或URL
	 */
	public static void openTab(String name, String path) {
		// Escapes the joined string and then wraps it in quotes; for name Home and path /a.zul
		// this sends 'Home:~~:/a.zul' as onClick data to $txtOpenTab with target self,top.
		String sdata = "'"+escapeJs(name+TAG_SPLIT+path)+"'";
		fireUiTextEvent("$txtOpenTab", "onClick", sdata, TAR_SELF_TOP);
	}

	public static void confirm(String message,String btnYes,String btnNo) {
		StringBuffer jscript = new StringBuffer();
		// All three strings are escaped and quoted; the user's choice is not returned to this
		// method.
		jscript.append("zkj.f.confirm('").append(escapeJs(message))
			.append("', '").append(escapeJs(btnYes))
			.append("', '").append(escapeJs(btnNo))
			.append("');");
		if(logger.isDebugEnabled()){
			logger.debug(jscript.toString());
		}
		Clients.evalJavaScript(jscript.toString());
	}
	/**
	 * 触发打印窗口
	 */
	public static void print() {
		StringBuffer jscript = new StringBuffer();
		// Calls whatever global print function the page defines, which is window.print unless the
		// page replaces it.
		jscript.append("print();");
		if(logger.isDebugEnabled()){
			logger.debug(jscript.toString());
		}
		Clients.evalJavaScript(jscript.toString());
	}
	/**
	 * 触发点击打印窗口
	 */
	public static void preprint() {
		StringBuffer jscript = new StringBuffer();
		// preprint must exist as a global function on the client page.
		jscript.append("preprint();");
		if(logger.isDebugEnabled()){
			logger.debug(jscript.toString());
		}
		Clients.evalJavaScript(jscript.toString());
	}
}
