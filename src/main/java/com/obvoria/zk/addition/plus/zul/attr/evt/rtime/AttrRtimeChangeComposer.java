/*
 * Base for input composers whose edit event is onChange: the handler passes straight to onSetVal,
 * so the inherited validate and report path runs on every change.
 */
package com.obvoria.zk.addition.plus.zul.attr.evt.rtime;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Page;
import org.zkoss.zk.ui.metainfo.ComponentInfo;

/**
 * 动态属性基类composer
 *
 */
abstract class AttrRtimeChangeComposer extends AttrRtimeBaseComposer {
	private static final long serialVersionUID = 4579587521568091904L;
	@Override
	public ComponentInfo doBeforeCompose(Page page, Component comp, ComponentInfo compInfo) {
		return compInfo;
	}
	@Override
	public void doAfterCompose(Component comp) throws Exception {
		super.doAfterCompose(comp);
	}
	/**
	 * Subclasses override this only to call it back, so a change always ends in onSetVal.
	 */
	public void onChange(){
		super.onSetVal();
	}
}
