package com.obvoria.zk.addition.plus.zul.attr.rule;

import java.math.BigDecimal;

/**
 * Each value type has a formatValue and an unFormatValue overload, for String, int, double, Double
 * and BigDecimal.
 */
public interface AttrValueFormat {
    /**
     * 格式化字符串
     * 
     * @param val
     *            值
     * @return 格式化后字符串
     */
    String formatValue(String val);

    /**
     * 反格式化字符串
     * 
     * @param val
     *            值
     * @return 反格式化后字符串
     */
    String unFormatValue(String val);

    /**
     * 格式化整型
     * 
     * @param val
     *            值
     * @return 格式化后整形
     */
    int formatValue(int val);

    /**
     * 反格式化整型
     * 
     * @param val
     *            值
     * @return 反格式化后整型
     */
    int unFormatValue(int val);

    /**
     * 格式化双精度
     * 
     * @param val
     *            值
     * @return 格式化后双精度
     */
    double formatValue(double val);

    /**
     * 反格式化双精度
     * 
     * @param val
     *            值
     * @return 反格式化后双精度
     */
    double unFormatValue(double val);

    Double formatValue(Double val);

    Double unFormatValue(Double val);

    BigDecimal formatValue(BigDecimal val);

    BigDecimal unFormatValue(BigDecimal val);

    /**
     * Unlike the others, this takes a primitive, returns a boxed Double and has no unformat
     * counterpart.
     */
    Double hbSerReturnF2Y(double val);
}
