/*
 * Composer for the textbox inside the popup-pick field; after the base compose step it calls
 * initVal with the component, which does nothing here.
 */
package com.obvoria.zk.addition.plus.zul.attr.evt;

import com.obvoria.zk.addition.plus.zul.attr.ada.AttrButtonTextTextInf;

import org.zkoss.zk.ui.Component;

/**
 * 弹窗选择组件（按钮、文本框）中的文本框
 */
public final class AttrButtonTextTxtComposer extends AttrBaseComposer implements AttrButtonTextTextInf {

	//版本信息
	private static final long serialVersionUID = 5169514149496407754L;


	@Override
	public void doAfterCompose(Component comp) throws Exception {
		//1、调用父类基础
		super.doAfterCompose(comp);
		//2、初始化组件
		initVal(comp);
	}

	//初始化值
	@Override
	public void initVal(Component comp) {

	}


}
