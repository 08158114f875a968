/*
 * Composer for a reset control whose click passes its grandparent, taken as the time attribute
 * root, to AttrTimeComp.reset.
 */
package com.obvoria.zk.addition.plus.zul.attr.evt;

import com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrTimeComp;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Page;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.metainfo.ComponentInfo;

public class AttrTimeResetCompoer extends AttrBaseComposer {

	private static final long serialVersionUID = 7139476801300781303L;

	public ComponentInfo doBeforeCompose(Page page, Component parent,
			ComponentInfo compInfo) {
		return compInfo;
	}

	public void doAfterCompose(Component comp) throws Exception {
		super.doAfterCompose(comp);
	}
	
	public void onClick(Event event){
		// The clicked control must sit exactly two levels below that root.
		Component rootComp = self.getParent().getParent();
		AttrTimeComp.reset(rootComp);
	}

}
