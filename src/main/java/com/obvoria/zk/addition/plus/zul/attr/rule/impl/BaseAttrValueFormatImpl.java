/*
 * Identity value format: every format and unformat overload returns its input unchanged, so a
 * subclass only overrides the overloads it needs to scale. Unlike its subclasses it is not
 * registered as a Spring service.
 */
package com.obvoria.zk.addition.plus.zul.attr.rule.impl;

import com.obvoria.zk.addition.plus.zul.attr.rule.AttrValueFormat;

import java.math.BigDecimal;

/**
 * 类描述：基础属性值转换规则
 */
public class BaseAttrValueFormatImpl implements AttrValueFormat {

	public String formatValue(String value) {
		return value;
	}
	public int formatValue(int value) {
		return value;
	}
	public double formatValue(double value) {
		return value;
	}
	public Double formatValue(Double value) {
		return value;
	}
	public String unFormatValue(String value) {
		return value;
	}
	public int unFormatValue(int value) {
		return value;
	}
	public double unFormatValue(double value) {
		return value;
	}
	public Double unFormatValue(Double value) {
		return value;
	}
	public BigDecimal formatValue(BigDecimal input) {
		return input;
	}
	public BigDecimal unFormatValue(BigDecimal input) {
		return input;
	}
	/**
	 * The double is only autoboxed to Double; no division happens here, unlike the money subclass.
	 */
	public Double hbSerReturnF2Y(double input) {
		return input;
	}

}
