/*
 * Copies a set into a new ArrayList in its iteration order; null gives an empty list.
 */
package com.obvoria.zk.addition.commons.common.utils.list;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ListUtil {

	private ListUtil() {
	}

	public static <T> List<T> toList(Set<T> set) {
		return set == null ? new ArrayList<T>() : new ArrayList<T>(set);
	}
}
