package com.obvoria.zk.addition.plus.zul.dataview.bean;

import java.io.Serializable;

/**
 * A rule on a SQL node's arguments: "must" needs every arg given, "need" at least num of them.
 */
public class ArgRule implements Serializable {

	private static final long serialVersionUID = 1L;

	private String type;

	private String[] arg;

	private int num;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String[] getArg() {
		return arg;
	}

	public void setArg(String[] arg) {
		this.arg = arg;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}
}
