package com.obvoria.zk.addition.commons.common.numeric;

import java.math.BigDecimal;
import java.util.Random;

/**
 * 数值转换工具类: null, blank and non-numeric input give 0.
 */
public class NumbericUtil {

	private static final Random RANDOM = new Random();

	private NumbericUtil() {
	}

	public static int toInt(String str) {
		return (int) toLong(str);
	}

	public static long toLong(String str) {
		BigDecimal value = toBigDecimal(str);
		return value == null ? 0L : value.longValue();
	}

	public static double toDouble(String str) {
		BigDecimal value = toBigDecimal(str);
		return value == null ? 0D : value.doubleValue();
	}

	/**
	 * The number in str, or null where str holds none.
	 */
	public static BigDecimal toBigDecimal(String str) {
		try {
			return str == null ? null : new BigDecimal(str.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	public static Long nullToLongZero(Object obj) {
		return toLong(obj == null ? null : obj.toString());
	}

	public static Double divide(double dividend, double divisor) {
		return dividend / divisor;
	}

	/**
	 * A random code of len characters: digits only, or digits and letters when withLetter is true.
	 */
	public static String getRandomCode(int len, boolean withLetter) {
		String chars = withLetter ? "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ" : "0123456789";
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < len; i++) {
			sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
		}
		return sb.toString();
	}
}
