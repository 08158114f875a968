package com.obvoria.zk.addition.commons.common.utils.reflect;

import com.obvoria.zk.addition.commons.common.exception.RtManagerException;

public class ClassUtil {

	private ClassUtil() {
	}

	public static Object newInstance(String className) {
		try {
			return Class.forName(className).newInstance();
		} catch (Exception e) {
			throw new RtManagerException(e);
		}
	}

	/**
	 * True when comp is target or a subtype of it.
	 */
	public static boolean isAssignableFrom(Class comp, Class target) {
		return target.isAssignableFrom(comp);
	}
}
