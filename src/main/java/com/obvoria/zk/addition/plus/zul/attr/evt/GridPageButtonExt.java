/*
 * Button that extends an attribute form by one more page of fields. In "grid" display mode it
 * redraws the whole grid in place and keeps what was entered; in any other mode it has
 * AttrPanelGridComp append the next page.
 */
package com.obvoria.zk.addition.plus.zul.attr.evt;

import com.obvoria.zk.addition.plus.zul.attr.AttrExt;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrInst;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrTmpl;
import com.obvoria.zk.addition.plus.zul.attr.mod.AttrCompUtil;
import com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrGridComp;
import com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrPanelGridComp;

import java.util.ArrayList;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zul.Button;

public class GridPageButtonExt extends Button {

	private static final long serialVersionUID = -6807043121645905638L;
	/**
	 * Context passed to the component builders on each click.
	 */
	private AttrExt attrExt;
	private AttrTmpl attrTmpl;
	private Component comp;
	
	public GridPageButtonExt(AttrExt attrExt, AttrTmpl attrTmpl, Component comp){
		this.attrExt = attrExt;
		this.attrTmpl = attrTmpl;
		this.comp = comp;
	}
	
	public void onClick(Event event){
		if ("grid".equals(attrTmpl.getDisplayMode())) {
			// A grid draws its fields from the first up to the next page's end, so it is drawn
			// again in its place, keeping what was entered.
			Component grid = AttrCompUtil.getSupCompRootByMode(this, "grid");
			// Values are read before detaching, since the old grid is discarded.
			ArrayList<AttrInst> values = AttrGridComp.instance().getValue(attrExt, grid);
			// The sibling is remembered so the new grid can return to the old grid's position.
			Component next = grid.getNextSibling();
			grid.detach();
			AttrGridComp.instance().create(attrExt, attrTmpl, comp);
			// create() appends the new grid to comp, so it is comp's last child.
			Component newGrid = comp.getLastChild();
			// When the old grid was last, next is null and the grid stays at the end.
			comp.insertBefore(newGrid, next);
			AttrGridComp.instance().setValue(attrExt, newGrid, values, attrExt.getAttrViewMap());
			return;
		}
		AttrPanelGridComp.instance().createNextPage(attrExt, attrTmpl, comp);
	}

}
