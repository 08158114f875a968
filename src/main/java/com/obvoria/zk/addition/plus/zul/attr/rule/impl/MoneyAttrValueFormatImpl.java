/*
 * Spring service "moneyAttrValueFormat" that scales by 10000. The numeric overloads convert to
 * BigDecimal and call the BigDecimal pair, which multiply or divide by 10000 and pass a null input
 * through as null. The String form parses the text as a double, scales it, and returns the result
 * as text.
 */
package com.obvoria.zk.addition.plus.zul.attr.rule.impl;

import com.obvoria.zk.addition.commons.common.numeric.NumbericUtil;

import java.math.BigDecimal;

import org.springframework.stereotype.Service;

/**
 * 类描述：金额显示  格式化  10000倍
 */
@Service("moneyAttrValueFormat")
public class MoneyAttrValueFormatImpl extends BaseAttrValueFormatImpl {

	@Override
	public int formatValue(int input) {
		return formatValue(new BigDecimal(input)).intValue();
	}

	@Override
	public double formatValue(double input) {
		return formatValue(new BigDecimal(input)).doubleValue();
	}
	
	@Override
	public Double formatValue(Double input) {
		return formatValue(new BigDecimal(input)).doubleValue();
	}
	/**
	 * 对数字字符串的转义处理
	 */
	@Override
	public String formatValue(String input) {
		// BigDecimal.valueOf uses the double's shortest decimal text, so "1.5" becomes 1.5, then
		// 15000.0, and is returned as "15000.0".
		return formatValue(BigDecimal.valueOf(new Double(input))).toString();
	}

	@Override
	public int unFormatValue(int input) {
		return unFormatValue(new BigDecimal(input)).intValue();
	}

	@Override
	public double unFormatValue(double input) {
		return unFormatValue(new BigDecimal(input)).doubleValue();
	}
	@Override
	public Double unFormatValue(Double input) {
		return unFormatValue(new BigDecimal(input)).doubleValue();
	}
	public BigDecimal formatValue(BigDecimal input){
		return (input==null?null:input.multiply(new BigDecimal(10000)));
	}
	public BigDecimal unFormatValue(BigDecimal input){
		// Dividing by 10000 always ends in a finite decimal: 12345 gives 1.2345, which the int
		// overload then truncates to 1.
		return (input==null?null:input.divide(new BigDecimal(10000)));
	}
	/**
	 * 数字转换方式：返回值除以100
	 */
	public Double hbSerReturnF2Y(double input){
		// This divides by 100, not 10000 like the other methods, using NumbericUtil.
		return NumbericUtil.divide(input, 100.0);
	}
}
