/*
 * Renders an attribute template as a two-column ZK tree with one row per sub-template: the
 * sub-template's name goes in the first cell and its own component is built in the second. The
 * other methods then read, write, validate and clear those sub-components through the same tree
 * shape. create attaches the Treecols before the Treechildren, so the other methods, which receive
 * the Tree itself, find the item container as its last child. Each of them walks item, row, last
 * cell and first child, and hands that root to the handler AttrCompFactory resolves for it. With
 * debug logging on, create also appends a markup trace of the tree to attrExt.
 */
package com.obvoria.zk.addition.plus.zul.attr.mod.impl;

import com.obvoria.zk.addition.commons.common.utils.vo.RetVO;
import com.obvoria.zk.addition.plus.ui.id.ZKRebuildUuid;
import com.obvoria.zk.addition.plus.zul.attr.AttrExt;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrInst;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrTmpl;
import com.obvoria.zk.addition.plus.zul.attr.mod.AttrCompFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Tree;
import org.zkoss.zul.Treecell;
import org.zkoss.zul.Treechildren;
import org.zkoss.zul.Treecol;
import org.zkoss.zul.Treecols;
import org.zkoss.zul.Treeitem;
import org.zkoss.zul.Treerow;

/**
 * 描述: 树组件
 *
 */
public final class AttrTreeTabComp extends AttrBaseComp {

	/**
	 * Single shared instance; the private constructor keeps it the only one, so the class keeps no
	 * per-tree state in fields.
	 */
	private static AttrTreeTabComp inst = new AttrTreeTabComp();
	private static Logger logger = Logger.getLogger(AttrTreeTabComp.class);
	
	private AttrTreeTabComp(){}
	
	public static AttrTreeTabComp instance(){
		return AttrTreeTabComp.inst;
	}

	@Override
	public void create(AttrExt attrExt, AttrTmpl attrTmpl, Component comp) {
		super.create(attrExt, attrTmpl, comp);

		Tree tree = new Tree();
		tree.setAttribute("cp_type", attrTmpl.getDisplayMode());
		tree.setAttribute("cp_attrid", attrTmpl.getAttrId());
		Treecols tcs = new Treecols();
		Treecol tc1 = new Treecol();
		tc1.setWidth("80px");
		Treecol tc2 = new Treecol();
		Treechildren tcr = new Treechildren();
		
		// Columns are attached before the Treechildren, which makes the Treechildren the tree's
		// last child; setValue, getValue, validate and clean rely on comp.getLastChild() returning
		// it.
		tree.setParent(comp);
		tcs.setParent(tree);
		tc1.setParent(tcs);
		tc2.setParent(tcs);
		tcr.setParent(tree);
		
		// The markup appended here is only a debug trace kept in attrExt; the real components
		// above are built at every log level.
		if(AttrTreeTabComp.logger.isDebugEnabled()){
			attrExt.appendInnerComp("<tree>");
			attrExt.appendInnerCompAttr("cp_type", attrTmpl.getDisplayMode());
			attrExt.appendInnerCompAttr("cp_attrid", attrTmpl.getAttrId()+"");
			attrExt.appendInnerComp("<treecols><treecol width=\"80px\" /><treecol /></treecols>");
		}
		
		int sum = attrTmpl.getAttrTmplListCount();
		for(int i=0; i<sum; i++){
			AttrTmpl subAttrTmpl = attrTmpl.getAttrTmplList(i);
			Treeitem treeitem = new Treeitem();
			
			// Gives each item a UUID from the sub-template id: id 12 gives ti_12, while a zero or
			// negative id such as -7 gives ti__7, the extra underscore standing in for the sign.
			ZKRebuildUuid.rebuildUuidById(treeitem, "ti_"+(subAttrTmpl.getAttrId() > 0 ? subAttrTmpl.getAttrId() : ("_"+Math.abs(subAttrTmpl.getAttrId()))));
			
			treeitem.setParent(tcr);
			Treerow tr = new Treerow();
			tr.setParent(treeitem);
			Treecell tcella = new Treecell();
			tcella.setLabel(subAttrTmpl.getName());
			Treecell tcellb = new Treecell();
			tcella.setParent(tr);
			tcellb.setParent(tr);
			if(AttrTreeTabComp.logger.isDebugEnabled()){
				attrExt.appendInnerComp("<treechildren><treeitem><treerow><treecell label=\"");
				attrExt.appendInnerComp(subAttrTmpl.getName());
				attrExt.appendInnerComp("\" /><treecell>");
			}
			// The second cell is the parent handed to the sub-template's own handler, so the root
			// it creates there becomes the cell's first child, which setValue and getValue later
			// read back.
			AttrCompFactory.getInst(subAttrTmpl.getDisplayMode()).create(attrExt, subAttrTmpl, tcellb);
			if(AttrTreeTabComp.logger.isDebugEnabled()){
				attrExt.appendInnerComp("</treecell></treerow></treeitem></treechildren>");
			}
		}
		if(AttrTreeTabComp.logger.isDebugEnabled()){
			attrExt.appendInnerComp("</tree>");
		}
		super.afterCreate(attrExt, attrTmpl, comp);
	}

	@Override
	public void setValue(AttrExt attrExt, Component comp,
			List<AttrInst> attrInstList, Map<String, Integer> attrViewMap) {
		super.setValue(attrExt, comp, attrInstList, attrViewMap);
		
		// comp is the Tree built by create, whose last child is the Treechildren holding one
		// Treeitem per sub-template.
		Component compTreechild = comp.getLastChild();
		
		List<Component> treeitemList = compTreechild.getChildren();
		int sum = treeitemList == null ? 0 : treeitemList.size();
		AttrTreeTabComp.logger.debug("treeitemList size:"+sum);
		// Rows are visited in creation order, and only the first child of each second cell is
		// handed on.
		for(int i=0; i<sum; i++){
			Component treeitem = treeitemList.get(i);
			Component treerow = treeitem.getFirstChild();
			Component treecell = treerow.getLastChild();
			Component panel = treecell.getFirstChild();
			AttrCompFactory.getInstByComponent(panel).setValue(attrExt, panel, attrInstList, attrViewMap);
		}
	}

	@Override
	public ArrayList<AttrInst> getValue(AttrExt attrExt, Component comp) {
	super.getValue(attrExt, comp);
		
		ArrayList<AttrInst> retList = new ArrayList<AttrInst>();
		Component compTreechild = comp.getLastChild();
		
		List<Component> treeitemList = compTreechild.getChildren();
		int sum = treeitemList == null ? 0 : treeitemList.size();
		AttrTreeTabComp.logger.debug("treeitemList size:"+sum);
		for(int i=0; i<sum; i++){
			Component treeitem = treeitemList.get(i);
			Component treerow = treeitem.getFirstChild();
			Component treecell = treerow.getLastChild();
			Component panel = treecell.getFirstChild();
			// Sub-results are concatenated in row order; a row returning null adds nothing, and a
			// tree with no rows yields an empty list, never null.
			ArrayList<AttrInst> subRetList = AttrCompFactory.getInstByComponent(panel).getValue(attrExt, panel);
			if(subRetList != null){
				retList.addAll(subRetList);
			}
		}
		return retList;
	}

	/**
	 * Validates the sub-components in row order, reached as getValue reaches them. An empty list
	 * means every one passed.
	 */
	@Override
	public List<RetVO> validate(AttrExt attrExt, Component comp) {
		List<RetVO> retList = new ArrayList<RetVO>();
		for(Component treeitem : comp.getLastChild().getChildren()){
			Component panel = treeitem.getFirstChild().getLastChild().getFirstChild();
			List<RetVO> subRetList = AttrCompFactory.getInstByComponent(panel).validate(attrExt, panel);
			if(subRetList != null){
				retList.addAll(subRetList);
			}
		}
		return retList;
	}

	@Override
	public ArrayList<AttrInst> getNullValue(AttrExt attrExt, AttrTmpl attrTmpl) {
		super.getNullValue(attrExt, attrTmpl);
		
		ArrayList<AttrInst> retList = new ArrayList<AttrInst>();
		
		// Builds one blank AttrInst per direct sub-template, carrying only its attribute id and
		// java code, without asking that sub-template's handler; three rows give three entries in
		// row order.
		int sum = attrTmpl.getAttrTmplListCount();
		AttrTreeTabComp.logger.debug("subRowList size:"+sum);
		for(int i=0; i<sum; i++){
			AttrTmpl subAttrTmpl = attrTmpl.getAttrTmplList(i);
			AttrInst attrInst = attrExt.newAttrInst();
			attrInst.setAttrId(subAttrTmpl.getAttrId());
			attrInst.setJavaCode(subAttrTmpl.getJavaCode());
				
			retList.add(attrInst);
		}
		return retList;
	}

	/**
	 * Walks the tree's items and the sub-component roots in each item's second cell, as setValue
	 * reaches them. Every non-null one is cleaned through the handler found for it.
	 */
	@Override
	public void clean(AttrExt attrExt, Component comp) {
		Component compPanelchild = comp.getLastChild();
		
		List<Component> subHboxList = compPanelchild.getChildren();
		int sum = subHboxList == null ? 0 : subHboxList.size();
		AttrTreeTabComp.logger.debug("subHboxList size:"+sum);
		for(int i=0; i<sum; i++){
			Component subHbox = subHboxList.get(i);
			// Unlike setValue, every child of the second cell is cleaned, not only the first:
			// item, then row, then last cell, then its children.
			List<Component> subCompRootBoxList = subHbox.getFirstChild().getLastChild().getChildren();
			int jsum = subCompRootBoxList == null ? 0 : subCompRootBoxList.size();
			for(int j=0; j<jsum; j++){
				Component subCompRootBox = subCompRootBoxList.get(j);
				if(subCompRootBox != null){
					AttrCompFactory.getInstByComponent(subCompRootBox).clean(attrExt, subCompRootBox);
				}
			}
		}
	}
}
