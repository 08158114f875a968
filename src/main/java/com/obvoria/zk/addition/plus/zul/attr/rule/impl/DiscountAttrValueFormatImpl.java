/*
 * Spring service "discountAttrValueFormat" that scales numbers by ten. The int, double and Double
 * overloads wrap the input in a BigDecimal and call the BigDecimal pair, which multiply by 10 to
 * format and divide by 10 to unformat. String values stay unchanged, inherited from the base.
 */
package com.obvoria.zk.addition.plus.zul.attr.rule.impl;

import java.math.BigDecimal;

import org.springframework.stereotype.Service;

/**
 * 类描述：折扣显示  格式化  10倍
 */
@Service("discountAttrValueFormat")
public class DiscountAttrValueFormatImpl extends BaseAttrValueFormatImpl {

	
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
		// A null Double fails with NullPointerException while being unboxed for the BigDecimal
		// constructor.
		return formatValue(new BigDecimal(input)).doubleValue();
	}

	@Override
	public int unFormatValue(int input) {
		// intValue drops any fraction: 85 becomes 8.5 and then 8.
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
		return input.multiply(new BigDecimal(10));
	}
	public BigDecimal unFormatValue(BigDecimal input){
		// Dividing by 10 always gives a finite decimal, so divide needs no rounding mode here.
		return input.divide(new BigDecimal(10));
	}
}
