/*
 * Sample popup-pick component. After the base compose step it records the parent Div and appends a
 * fixed-text Label to the composed component. Returned data goes from doShowReturnData to
 * doFillReturnData, which does nothing.
 */
package com.obvoria.zk.addition.plus.zul.attr.evt;

import com.obvoria.zk.addition.plus.zul.attr.ada.AttrButtonTextBtnIntf;
import com.obvoria.zk.addition.plus.zul.attr.bean.ButtonTextDataVo;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Page;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.metainfo.ComponentInfo;
import org.zkoss.zul.Div;
import org.zkoss.zul.Label;

/**
 * 范例：弹窗选择组件
 *
 */
public class AttrDivExtDivComposer extends AttrBaseComposer implements AttrButtonTextBtnIntf {

	//版本信息
	private static final long serialVersionUID = 4579587521568091904L;

	//当前div组件
	private Div div;

	@Override
	public ComponentInfo doBeforeCompose(Page page, Component comp, ComponentInfo compInfo) {
		return compInfo;
	}

	@Override
	public void doAfterCompose(Component comp) throws Exception {
		//1、调用父类基础
		super.doAfterCompose(comp);
		//2、记录父div
		setSupDiv(comp);
		//3、初始化组件
		init(comp);
	}

	//初始化组件
	public void init(Component comp) {
		// A new Label is added on each call, so calling init twice shows the text twice.
		Label label = new Label();
		label.setValue("界面控件");
		label.setParent(comp);
	}

	@Override
	public void beforeValidateExec() {
		//不需要处理
	}

	@Override
	public void onInitVal(Event event) {
		// Calls the base initVal, which is empty.
		this.initVal();
	}

	//显示返回数据
	@Override
	public void doShowReturnData(ButtonTextDataVo btdv) {
		this.doFillReturnData(btdv);
	}

	//2、填充返回数据
	@Override
	public void doFillReturnData(ButtonTextDataVo btdv) {

	}

	/**
	 * The parent must be a Div, otherwise the cast throws; the reference is kept for getSupDiv.
	 */
	public Div setSupDiv(Component comp) {
		this.div = (Div) comp.getParent();
		return this.div;
	}

	public Div getSupDiv() {
		return this.div;
	}


}
