/*
 * Acts as a grouping attribute type whose rendering consists of rendering its child templates. For
 * each sub-template it asks AttrCompFactory for the handler matching that sub-template's display
 * mode and builds it into the same parent component. One shared instance is reached through
 * instance(), and getValue returns null.
 */
package com.obvoria.zk.addition.plus.zul.attr.mod.impl;

import com.obvoria.zk.addition.plus.zul.attr.AttrExt;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrInst;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrTmpl;
import com.obvoria.zk.addition.plus.zul.attr.mod.AttrCompFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.zkoss.zk.ui.Component;

public class AttrLayoutComp extends AttrBaseComp {
	private static AttrLayoutComp inst = new AttrLayoutComp();
	private static Logger logger = Logger.getLogger(AttrLayoutComp.class);
	private AttrLayoutComp() {
		
	}
	
	public static AttrLayoutComp instance() {
		return inst;
	}
	
	public void create(AttrExt attrExt, AttrTmpl attrTmpl, Component comp) {
		super.create(attrExt, attrTmpl, comp);
		
		//当配置它的属性子模板时，把那些子属性也渲染了
		
		int sum = attrTmpl.getAttrTmplListCount();
		// Sub-templates are built in list order directly under comp, with no wrapper of their own,
		// between this layout's base create and afterCreate. A count of zero adds nothing.
		for (int i = 0; i < sum; i++) {
			AttrTmpl subAttrTmpl = attrTmpl.getAttrTmplList(i);
			AttrCompFactory.getInst(subAttrTmpl.getDisplayMode()).create(attrExt, subAttrTmpl, comp);
		}
		super.afterCreate(attrExt,attrTmpl, comp);
	}
	
	public void setValue(AttrExt attrExt, Component comp, List<AttrInst> attrInstList, Map<String, Integer> attrViewMap) {
		super.setValue(attrExt,comp, attrInstList, attrViewMap);
	}
	
	public ArrayList<AttrInst> getValue(AttrExt attrExt, Component comp) {
		super.getValue(attrExt,comp);
		return null;
	}
}
