/*
 * A serializable result with a status string, a message, and a list or a single object as its
 * data; newInstance sets only status and message and leaves both data fields null.
 */
package com.obvoria.zk.addition.commons.common.utils.vo;

import java.io.Serializable;
import java.util.List;

/**
 * A result: "TRUE", "FALSE", "error", "select" or "info", with its message and data.
 */
public class RetVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String result;

	private String retMsg;

	private List dataList;

	/**
	 * The data when it is one value rather than a list; it stays null unless it is set.
	 */
	private Object object;

	public static RetVO newInstance(String result, String retMsg) {
		RetVO vo = new RetVO();
		vo.setResult(result);
		vo.setRetMsg(retMsg);
		return vo;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getRetMsg() {
		return retMsg;
	}

	public void setRetMsg(String retMsg) {
		this.retMsg = retMsg;
	}

	public List getDataList() {
		return dataList;
	}

	public void setDataList(List dataList) {
		this.dataList = dataList;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}
}
