/*
 * Orders objects by a list of properties read through public getters, checking the fields in turn
 * until one differs. compare hands each field to compareField, which fetches both values through
 * getFieldValueByName and compares them as longs or as strings, depending on the type given to
 * setType. The field list and the type are plain mutable fields, so both are set before the
 * comparator is used.
 */
package com.obvoria.zk.addition.commons.common.utils.compare;

import java.lang.reflect.Method;
import java.util.Comparator;

public class CommonComparator implements Comparator {
	/**
	 * Getter names tried in order; each earlier field outranks the later ones.
	 */
	String[] fields_user = null;
	/**
	 * 1 compares values numerically; any other value compares their toString() forms.
	 */
	int type_user = 1;

	public String[] getFields_user() {
		return fields_user;
	}

	public void setFields_user(String[] fields_user) {
		this.fields_user = fields_user;
	}

	public int getType() {
		return type_user;
	}

	/**
	 * 输入的Type1表示比较的是数字，其他的比较是字符串1 表示数字类型0 表示字符串类型
	 *
	 * @param type
	 */
	public void setType(int type) {
		type_user = type;
	}

	public int compare(Object obj1, Object obj2) {

		if (fields_user != null && fields_user.length > 0) {

			int rs;
			// Example with fields {"age", "name"}: equal ages fall through to name, and the first
			// nonzero result is returned.
			for (int i = 0; i < fields_user.length; i++) {
				rs = compareField(obj1, obj2, fields_user[i], type_user);
				if (rs == 1) {
					return (1);
				} else if (rs == -1) {
					return (-1);
				}
			}

			// Every field compared equal.
			return (0);

		} else {

			return (2); // 2表明没有任何比较的字段，无法选择

		}
	}

	/**
	 * 利用字段类型的compareTo支持进行比较
	 *
	 * @param o1
	 *            Object
	 * @param o2
	 *            Object
	 * @param fieldName
	 *            String
	 * @return int
	 */
	private static int compareField(Object o1, Object o2, String fieldName,
			int compareType) {
		try {

			Object v1 = getFieldValueByName(fieldName, o1);
			Object v2 = getFieldValueByName(fieldName, o2);
			// A null value, or a missing field, sorts first.
			if (v1 == null || v2 == null) {
				return v1 == v2 ? 0 : (v1 == null ? -1 : 1);
			}
			// Numeric mode parses toString() as a long, so "12" beats "9" here, while string mode
			// puts "12" first because '1' precedes '9'. A value that is not a whole number throws
			// NumberFormatException, which the catch below turns into IllegalArgumentException.
			if (1 == compareType) { // 按照数字大小进行排列
				String s1 = v1.toString();// 得到o1的fieldName字段值
				long l1 = Long.parseLong(s1); // 进行比较的对象id

				String s2 = v2.toString();
				long l2 = Long.parseLong(s2);

				if (l1 > l2) {
					return 1;
				} else if (l1 == l2) {
					return 0;
				} else {
					return -1;
				}

			} else {

				String s1 = v1.toString();// 得到o1的fieldName字段值
				String s2 = v2.toString();// 得到o2的fieldName字段值

				int i = s1.compareTo(s2);

				if (i > 0) {
					return 1;
				} else if (i < 0) {
					return -1;
				} else {
					return 0;

				}

			}

		} catch (Exception e) {

			System.out
					.println("-----------------------------------------------------------------------------");
			System.out
					.println("---------对象的该属性不存在或者不允许在此安全级别上反射该属性，详情请查阅JAVA DOC--------");
			System.out
					.println("-----------------------------------------------------------------------------");
			e.printStackTrace();

			// The failure carries the field name as its message and the original exception as its
			// cause.
			throw new IllegalArgumentException(fieldName, e);

		}
	}

	/**
	 * 根据字段名字以及对象获得字段对应的方法，利用反射获得字段的内容
	 *
	 * @param fieldName
	 *            String
	 * @param obj
	 *            Object
	 * @return Object
	 */
	private static Object getFieldValueByName(String fieldName, Object obj) {
		try {

			// Builds the getter name, e.g. "age" becomes "getAge"; getMethod finds only public
			// methods, inherited ones included.
			String Letter = fieldName.substring(0, 1).toUpperCase();
			String methodStr = "get" + Letter + fieldName.substring(1);

			// 获取方法
			Method method = obj.getClass().getMethod(methodStr);

			// 获取对象属性值，如果值为null，则直接返回（如果返回，在调用处容易出现空指针异常）
			return method.invoke(obj);

		} catch (Exception e) {

			System.out
					.println("------------------------------------------------------");
			System.out.println("---------该" + fieldName + "属性不存在----------------------");
			System.out
					.println("------------------------------------------------------");

			// An empty field name also lands here; compareField sorts the null return first.
			return null;

		}
	}

}
