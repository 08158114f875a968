/*
 * Menu variant of the popup-pick field that inherits all popup, fill and window handling from
 * AttrButtonTextBtnComposer. Compose info passes through unchanged, doAfterCompose defers to the
 * parent so hbox gets set, and initMenuitem is an empty hook.
 */
package com.obvoria.zk.addition.plus.zul.attr.evt;

import com.obvoria.zk.addition.plus.callback.EvtCallback;
import com.obvoria.zk.addition.plus.zul.attr.ada.AttrButtonTextBtnIntf;
import com.obvoria.zk.addition.plus.zul.attr.ada.AttrMenuTextMenuIntf;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Page;
import org.zkoss.zk.ui.metainfo.ComponentInfo;

/**
 * 弹窗选择组件（菜单）
 */
public class AttrMenuTextMenuComposer extends AttrButtonTextBtnComposer implements AttrButtonTextBtnIntf, AttrMenuTextMenuIntf, EvtCallback {

	//版本信息
	private static final long serialVersionUID = 4579587521568091904L;

	@Override
	public ComponentInfo doBeforeCompose(Page page, Component comp, ComponentInfo compInfo) {
		return compInfo;
	}

	@Override
	public void doAfterCompose(Component comp) throws Exception {

		//调用父类基础
		super.doAfterCompose(comp);
	}

	//初始化菜单项
	@Override
	public void initMenuitem() {
		//初始化组件
	}

}
