/*
 * Group-box composer with no behaviour of its own: compose info passes through unchanged and
 * doAfterCompose only runs the base step.
 */
package com.obvoria.zk.addition.plus.zul.attr.evt;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Page;
import org.zkoss.zk.ui.metainfo.ComponentInfo;

/**
 * 分组框控件
 */
public class AttrGroupboxGboxComposer extends AttrBaseComposer {

	private static final long serialVersionUID = -2299309874381786327L;

	@Override
	public ComponentInfo doBeforeCompose(Page page, Component comp, ComponentInfo compInfo) {
		return compInfo;
	}

	@Override
	public void doAfterCompose(Component comp) throws Exception {
		super.doAfterCompose(comp);

	}

}
