/*
 * Shared constants for the attribute UI: three display-style strings, a grid size limit and two
 * prefixes; the private constructor blocks instantiation.
 */
package com.obvoria.zk.addition.plus.zul.attr.util;

/**
 * 类描述：常量值
 */
public final class AttrConstants {
	private AttrConstants(){}
	
	public static final String DISPLAY_STYLE_PANEL_HIDE="hide";
	public static final String DISPLAY_STYLE_OPEN="open";
	public static final String DISPLAY_STYLE_NAV_OPEN="navopen";
	public static final int GRID_MAX_SIZE=999999;
	
	public static final String CHECK_RIGHT_PREFIX="attrspec";
	public static final String CHECK_RIGHT_PREFIX_VALUE="attrvalue";
}
