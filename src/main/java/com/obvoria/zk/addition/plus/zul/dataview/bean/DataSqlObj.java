package com.obvoria.zk.addition.plus.zul.dataview.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A query built from a viewer's SQL nodes: the SQL text and its parameters in "?" order.
 */
public class DataSqlObj implements Serializable {

	private static final long serialVersionUID = 1L;

	private StringBuffer sql = new StringBuffer();

	private List<Object> params = new ArrayList<Object>();

	public void append(String str) {
		sql.append(str);
	}

	public void addParam(Object param) {
		params.add(param);
	}

	public StringBuffer getSql() {
		return sql;
	}

	public void setSql(StringBuffer sql) {
		this.sql = sql;
	}

	public List<Object> getParams() {
		return params;
	}
}
