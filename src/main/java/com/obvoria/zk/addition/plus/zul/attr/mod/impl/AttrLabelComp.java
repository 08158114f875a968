/*
 * Renders a read-only caption for an attribute template. It builds a full-width Hbox holding a
 * Label with the template name, and tags the Hbox with the display mode and attribute id. One
 * shared instance is reached through instance(). Both getValue and getNullValue return null, so
 * the caption never yields attribute instances.
 */
package com.obvoria.zk.addition.plus.zul.attr.mod.impl;

import com.obvoria.zk.addition.plus.zul.attr.AttrExt;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrInst;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrTmpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Hbox;
import org.zkoss.zul.Label;

public class AttrLabelComp extends AttrBaseComp {
	private static AttrLabelComp inst = new AttrLabelComp();
	private static Logger logger = Logger.getLogger(AttrLabelComp.class);
	
	private AttrLabelComp() {
		
	}
	
	public static AttrLabelComp instance() {
		return inst;
	}
	
	/**
	 * The base create runs first and afterCreate runs last. The hbox is attached to comp before
	 * the label is attached to the hbox. A tooltip is set only when the template has a hint.
	 */
	public void create(AttrExt attrExt, AttrTmpl attrTmpl, Component comp) {
		super.create(attrExt, attrTmpl, comp);
		Hbox hbox = new Hbox();
		hbox.setAttribute("cp_type", attrTmpl.getDisplayMode());
		hbox.setAttribute("cp_attrid", attrTmpl.getAttrId());
		hbox.setWidth("100%");
		
		Label label = new Label(attrTmpl.getName());
		
		hbox.setParent(comp);
		label.setParent(hbox);
		
		if (attrTmpl.getHint() != null)
			hbox.setTooltiptext(attrTmpl.getHint());
		
		// The markup-like text appended to attrExt mirrors the built tree, and it is produced only
		// when debug logging is on.
		if (logger.isDebugEnabled()) {
			attrExt.appendInnerComp("<hbox width=\"100%\">");
			attrExt.appendInnerCompAttr("cp_type", attrTmpl.getDisplayMode());
			attrExt.appendInnerCompAttr("cp_attrid", attrTmpl.getAttrId()+"");

			attrExt.appendInnerComp("<label value=\"");
			attrExt.appendInnerComp(attrTmpl.getName());
			attrExt.appendInnerComp("\" />");
			attrExt.appendInnerComp("</hbox>");
		}
		super.afterCreate(attrExt, attrTmpl, comp);
	}
	
	public void setValue(AttrExt attrExt, Component comp, List<AttrInst> attrInstList, Map<String, Integer> attrViewMap) {
		super.setValue(attrExt,comp, attrInstList, attrViewMap);
	}
	/**
	 * 获取该属性空值--供属性被清空使用
	 */
	public ArrayList<AttrInst> getNullValue(AttrExt attrExt, AttrTmpl attrTmpl) {
		super.getNullValue(attrExt, attrTmpl);
		
		return null;
	}
	
	public ArrayList<AttrInst> getValue(AttrExt attrExt, Component comp) {
		super.getValue(attrExt,comp);
		return null;
	}
}
