/*
 * Declares no members, and the private constructor blocks instantiation.
 */
package com.obvoria.zk.addition.plus.utils.zul;

public final class TabboxUtil {

	private TabboxUtil() {
		
	}
}
