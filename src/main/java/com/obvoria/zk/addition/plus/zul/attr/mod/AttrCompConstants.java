/*
 * Holds shared string keys for attribute components: result types, the required-field text and CSS
 * class, operation tags placed on EvtData, and a separator for joining multiple values.
 */
package com.obvoria.zk.addition.plus.zul.attr.mod;

/**
 * 通用类常量
 * 
 */
public final class AttrCompConstants {

	/**
	 * Private, so the class is never instantiated.
	 */
	private AttrCompConstants() {
	}

	
	public final static String	RET_INFO = "info";
	public final static String	RET_SELECT = "select";
	public final static String	RET_ERROR = "error";
	
	public final static String STRING_CANT_NULL="必须采集";
	public final static String CSS_CANT_NULL="attr_notnull";
	
	//以下常量用于标记在层级视图组件的子组件中标签值
	public final static String TAG_VALUE_ID_DIS_REGET = "VAL_DIS_REGET";
	
	
	//以下常量用于标记Warper组件的操作标签
	public final static String OP_ADD = "add";
	public final static String OP_MOD = "mod";
	public final static String OP_REMOVE = "remove";
	public final static String OP_SHOW = "show";
	public final static String OP_HIDE = "hide";
	public final static String OP_DISP = "disp";
	
    public final static String ATTR_VALUES_SEPARATOR = "&%#&";
	
	
}
