/*
 * A serializable holder for one pick: three strings that name the chosen value, any attached data
 * and a reset flag, with plain accessors and no checks between the fields.
 */
package com.obvoria.zk.addition.plus.zul.attr.bean;

import java.io.Serializable;

/**
 * The choice a button-text pick dialog hands back: id, name, label and data, or a reset.
 */
public class ButtonTextDataVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String valueId;

	private String valueName;

	private String valueLabel;

	private Object data;

	/**
	 * A primitive, so it is false until set and can never be null.
	 */
	private boolean reset;

	public String getValueId() {
		return valueId;
	}

	public void setValueId(String valueId) {
		this.valueId = valueId;
	}

	public String getValueName() {
		return valueName;
	}

	public void setValueName(String valueName) {
		this.valueName = valueName;
	}

	public String getValueLabel() {
		return valueLabel;
	}

	public void setValueLabel(String valueLabel) {
		this.valueLabel = valueLabel;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public boolean isReset() {
		return reset;
	}

	public void setReset(boolean reset) {
		this.reset = reset;
	}
}
