/*
 * Composer for a tree used as a selector: on select it copies the chosen item's value and label
 * onto the tree component's textbox, then runs the inherited right check and onSetVal.
 */
package com.obvoria.zk.addition.plus.zul.attr.evt.rtime;

import com.obvoria.zk.addition.commons.common.utils.string.StrUtil;
import com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrSelectTreeComp;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Page;
import org.zkoss.zk.ui.metainfo.ComponentInfo;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Tree;
import org.zkoss.zul.Treeitem;

/**
 * 动态属性composer:树型选择
 */
public class AttrTreeComposer extends AttrRtimeSelectComposer{

	private static final long serialVersionUID = 1L;

	@Override
	public ComponentInfo doBeforeCompose(Page page, Component comp, ComponentInfo compInfo) {
		return compInfo;
	}

	@Override
	public void doAfterCompose(Component comp) throws Exception {
		super.doAfterCompose(comp);

	}

	@Override
	public Component getRootComp() {
		// The tree sits four levels below the attribute root.
		return this.self.getParent().getParent().getParent().getParent();
	}

	@Override
	public void onSelect() {
		// Same four-level walk as getRootComp, used to find the textbox that AttrSelectTreeComp
		// keeps under the root.
		Component rootComp = this.self.getParent().getParent().getParent().getParent();
		Textbox textbox = AttrSelectTreeComp.getTextbox(rootComp);
		Treeitem selectedItem = ((Tree)self).getSelectedItem();
		// No selection and a selected item with an empty value are handled alike: both clear the
		// stored params, the text and the tooltip.
		if (selectedItem == null || "".equals(StrUtil.strnull(selectedItem.getValue()))) {
			textbox.removeAttribute("cp_param1");
			textbox.removeAttribute("cp_param2");
			textbox.setValue("");
			textbox.setTooltiptext("");
		} else {
			// cp_param1 holds the item value and cp_param2 its label; the textbox shows the label
			// as text and tooltip.
			textbox.setAttribute("cp_param1", StrUtil.strnull(selectedItem.getValue()));
			textbox.setAttribute("cp_param2", StrUtil.strnull(selectedItem.getLabel()));
			textbox.setValue(selectedItem.getLabel());
			textbox.setTooltiptext(selectedItem.getLabel());
		}
		// The textbox is updated before the inherited onSelect reads values, checks rights and
		// reports.
		super.onSelect();
	}
}
