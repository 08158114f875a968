package com.obvoria.zk.addition.plus.utils;

import com.obvoria.zk.addition.commons.common.numeric.NumbericUtil;

/**
 * 数值转换: "null", blank and non-numeric text give 0.
 */
public class NumUtils {

	private NumUtils() {
	}

	public static long toLong(String str) {
		return NumbericUtil.toLong(str);
	}

	public static int toInt(String str) {
		return NumbericUtil.toInt(str);
	}
}
