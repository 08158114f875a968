package com.obvoria.zk.addition.commons.common.utils.string;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正则表达式服务
 * 
 */
public final class Regex {
	/**
	 * 无参构造
	 */
	private Regex() {
	}
	/**
	 * 正则比较
	 * @param expressions 正则表达式
	 * @param str 所需匹配的字符串
	 * @return 若满足返回true， 否则false.
	 */
	public static boolean check(String expressions, String str) {
		Pattern pattern = Pattern.compile(expressions);
		Matcher matcher = pattern.matcher(str);
		// matches() needs the whole string to match, so check("b", "abc") is false.
		return matcher.matches();
	}
}
