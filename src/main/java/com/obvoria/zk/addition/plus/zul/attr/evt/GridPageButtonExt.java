package com.obvoria.zk.addition.plus.zul.attr.evt;

import com.obvoria.zk.addition.plus.zul.attr.AttrExt;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrTmpl;
import com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrPanelGridComp;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zul.Button;

public class GridPageButtonExt extends Button {

	private static final long serialVersionUID = -6807043121645905638L;
	private AttrExt attrExt;
	private AttrTmpl attrTmpl;
	private Component comp;
	
	public GridPageButtonExt(AttrExt attrExt, AttrTmpl attrTmpl, Component comp){
		this.attrExt = attrExt;
		this.attrTmpl = attrTmpl;
		this.comp = comp;
	}
	
	public void onClick(Event event){
		AttrPanelGridComp.instance().createNextPage(attrExt, attrTmpl, comp);
	}

}
