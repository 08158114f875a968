/*
 * Composer for the add button on a row of a multi-instance attribute list. A click finds the root
 * component and the row's Listitem, then checks three things in turn: the root has a non-negative
 * index, an AttrExt can be found, and a template matching the root exists. Each failure throws an
 * RtManagerException with its own code. When all pass, AttrMultiSubComp.doAddLine receives the
 * extension, the template and the clicked row.
 */
package com.obvoria.zk.addition.plus.zul.attr.evt.multi;

import com.obvoria.zk.addition.commons.common.exception.RtManagerException;
import com.obvoria.zk.addition.plus.zul.attr.AttrExt;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrTmpl;
import com.obvoria.zk.addition.plus.zul.attr.evt.AttrBaseComposer;
import com.obvoria.zk.addition.plus.zul.attr.mod.AttrCompUtil;
import com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrMultiSubComp;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Page;
import org.zkoss.zk.ui.metainfo.ComponentInfo;
import org.zkoss.zul.Listitem;

public class AddBtnComposer extends AttrBaseComposer {

	private static final long serialVersionUID = 4579587521568091904L;

	public ComponentInfo doBeforeCompose(Page page, Component parent,
			ComponentInfo compInfo) {
		return compInfo;
	}

	public void doAfterCompose(Component comp) throws Exception {
		super.doAfterCompose(comp);
		// Runs after the base composer is set up; init has an empty body here.
		this.init(comp);
	}
	
	public void init(Component comp){
		
	}
	
	public void onClick(){
		Component rootComp = AttrMultiSubComp.getRootCompByAddOrDelBtn(self);
		Listitem item = AttrMultiSubComp.getListitemByAddOrDelBtn(self);
		// A negative index means the root carries no template index.
		long multiIdx = AttrCompUtil.getAttrCompIdx(rootComp);
		if(multiIdx < 0){
			throw new RtManagerException("多实例控件，获取模板数据错误", this.getClass(), "onClick", "multiAttrTmplIdxNull");
		}
		
		AttrExt attrExt = AttrCompUtil.getAttrExtComp(self);
		if(attrExt == null){
			throw new RtManagerException("多实例控件，获取控件根错误", this.getClass(), "onClick", "multiAttrRootCompNull");
		}
		
		// Picks, from the extension's templates, the one that matches this root.
		AttrTmpl mltiAttrTmpl = AttrCompUtil.getEqualAttrTmpl(attrExt.getAttrSpec().getAttrTmpl(), rootComp);
		if(mltiAttrTmpl == null){
			throw new RtManagerException("多实例控件，获取模板数据为空", this.getClass(), "onClick", "multiAttrTmplNull");
		}
		
		AttrMultiSubComp.instance().doAddLine(attrExt, mltiAttrTmpl, item);
	}
}
