package com.obvoria.zk.addition.plus.zul.dataview.bean;

import java.io.Serializable;

/**
 * One node of a viewer's SQL, read by Castor from the XML under the root dataSqlNode. type is
 * "append", "param", "param_in" or "param_in2"; text the SQL fragment; paramTag the parameter it
 * binds; checkParams the parameters that must all be given for a "param" node to apply.
 */
public class DataSqlNode implements Serializable {

	private static final long serialVersionUID = 1L;

	private String type;

	private String text;

	private String paramTag;

	private String[] checkParams;

	private DataSqlNode[] nodeList;

	private ArgRule[] argRule;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getParamTag() {
		return paramTag;
	}

	public void setParamTag(String paramTag) {
		this.paramTag = paramTag;
	}

	public String[] getCheckParams() {
		return checkParams;
	}

	public void setCheckParams(String[] checkParams) {
		this.checkParams = checkParams;
	}

	public DataSqlNode[] getNodeList() {
		return nodeList;
	}

	public void setNodeList(DataSqlNode[] nodeList) {
		this.nodeList = nodeList;
	}

	public ArgRule[] getArgRule() {
		return argRule;
	}

	public void setArgRule(ArgRule[] argRule) {
		this.argRule = argRule;
	}
}
