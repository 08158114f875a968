/*
 * Holds only TAG_COMPOSER, with the same value as ZkConstants.TAG_COMPOSER.
 */
package com.obvoria.zk.addition.plus.utils;

public class ZkConstsnts {

	public static final String TAG_COMPOSER = "composer";
	
}
