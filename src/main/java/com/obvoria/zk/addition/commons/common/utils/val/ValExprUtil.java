package com.obvoria.zk.addition.commons.common.utils.val;

import com.obvoria.zk.addition.commons.common.utils.date.DateUtil;

/**
 * 表达式取值逻辑规则<br>
 * 1.判断是否为表达式 ${...} <br>
 * 2.不为表达式从原-展示逻辑值不做处理<br>
 * 3.系统内置两个表达式(日期 和 日期时间),其他的表达式原样返回<br>
 */
public final class ValExprUtil {

	/**
	 * 左标签
	 */
	private static final String L_TAG = "${";
	/**
	 * 右标签
	 */
	private static final String R_TAG = "}";
	/**
	 * 系统取值表达式：日期
	 */
	public static final String EXPR_SYSDATE = "${sysdate}";
	/**
	 * 系统取值表达式：日期时间
	 */
	public static final String EXPR_SYSDATETIME = "${sysdatetime}";
	
	private ValExprUtil() {
	}
	
	/**
	 * 判断是否为表达式
	 * @param str 需要判断的字符串
	 * @return 为表达式返回true, 否则返回false
	 */
	public static boolean isExpr(String str) {
		if (str == null) {
			return false;
		}
		// The first "}" must also be the last character: "${a}" and "${}" are true, "${a}b}" is
		// false.
		if (str.indexOf(L_TAG) == 0 && str.indexOf(R_TAG) + 1 == str.length()) {
			return true;
		}
		return false;
	}
	/**
	 * 获取表达式的值得时候，直接取逻辑值，展示值后续直接输出
	 * @param str 是，若为表达式，返回表达式的值，否则返回原值
	 * @return 表达式的值
	 */
	public static String getExprVal(String str) {
		//日期格式，统一取该字符串值
		if (EXPR_SYSDATE.equals(str)) {
			// Only the two exact built-in expressions are resolved. Other "${...}" strings and
			// null come back unchanged.
			return getExprValSysdate(str);
		} else if (EXPR_SYSDATETIME.equals(str)) {
			return getExprValSysdatetime(str);
		}
		return str;
	}
	/**
	 * 获取时间（日期）表达式的值
	 * @param str 表达式
	 * @return 字符串
	 */
	private static String getExprValSysdate(String str) {
		// The argument is not read; the value comes from DateUtil alone.
		return DateUtil.dateToStr(DateUtil.getSaveDate());
	}
	/**
	 * 获取时间（日期、时分）表达式的值
	 * @param str 表达式
	 * @return 字符串
	 */
	private static String getExprValSysdatetime(String str) {
		return DateUtil.dateTimeToStr(DateUtil.getSaveDate());
	}
	/**
	 * 测试方法
	 * @param args 预留
	 */
	public static void main(String[] args) {
		String str = EXPR_SYSDATE;
		boolean b = ValExprUtil.isExpr(str);
		System.out.print(b);
	}
}
