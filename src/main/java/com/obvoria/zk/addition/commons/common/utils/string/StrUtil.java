package com.obvoria.zk.addition.commons.common.utils.string;

/**
 * 字符串工具类
 */
public class StrUtil {

	private StrUtil() {
	}

	/**
	 * "" for null, else the value's toString().
	 */
	public static String strnull(Object obj) {
		return obj == null ? "" : obj.toString();
	}

	public static boolean isNullOrEmpty(Object obj) {
		return obj == null || "".equals(obj.toString());
	}

	/**
	 * Length of the string, 0 for null.
	 */
	public static int getLength(String str) {
		return str == null ? 0 : str.length();
	}
}
