/*
 * Shared names: a composer tag, a control-key list and event names, including the event JsUtilsExt
 * posts with client data.
 */
package com.obvoria.zk.addition.plus.utils;

public class ZkConstants {

	public static final String TAG_COMPOSER = "composer";
	
	/**
	 * Uses ZK ctrlKeys syntax for Ctrl+C and Ctrl+X; like the two fields below it, this is static
	 * and not final.
	 */
	public static String CTRLKEYS = "^c^x";
    public static String ON_GET_JS_DATA = "onGetJSData";
    public static String ONACLICK_EVENT = "onAClick";
}
