/*
 * Composer for a multi-select follow-up option: a plain select does nothing, and only an explicit
 * onChangeVal event reports the value through onSetVal.
 */
package com.obvoria.zk.addition.plus.zul.attr.evt.rtime;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Page;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.metainfo.ComponentInfo;

/**
 * 动态属性composer:多选后续选项
 *
 */
public class AttrMultiSubComposer extends AttrRtimeSelectComposer {
	private static final long serialVersionUID = 1L;
	@Override
	public ComponentInfo doBeforeCompose(Page page, Component comp, ComponentInfo compInfo) {
		return compInfo;
	}
	@Override
	public void doAfterCompose(Component comp) throws Exception {
		super.doAfterCompose(comp);
	}
	public Component getRootComp() {
		return this.self.getParent();
	}
	/**
	 * Left empty so a selection skips the inherited right check and value report.
	 */
	public void onSelect(){
	    
	}
	/**
	 * Uses onSetVal directly, without the right check that the base onSelect would run.
	 */
	public void onChangeVal(Event evt){
		super.onSetVal();
	}
}
