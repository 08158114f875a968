/*
 * Renders each tree node as one row with a single cell holding the node's label, built from a ZUML
 * string. Items are rendered open, and an existing row is emptied before reuse. Opening or closing
 * an item shows or hides the sibling right after it.
 */
package com.obvoria.zk.addition.plus.zul.tree.render;

import com.obvoria.zk.addition.commons.common.utils.string.StrUtil;
import com.obvoria.zk.addition.plus.zul.tree.node.TreeNode;

import java.util.List;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zul.Treecell;
import org.zkoss.zul.Treechildren;
import org.zkoss.zul.Treeitem;
import org.zkoss.zul.TreeitemRenderer;
import org.zkoss.zul.Treerow;

public class XmlTreeitemRender implements TreeitemRenderer {

	public final static String PROP_NAME = "pn";

	public final static String PROP_LABEL = "label";

	/*
	 * @see org.zkoss.zul.TreeitemRenderer#render(org.zkoss.zul.Treeitem, java.lang.Object, int)
	 */
	public void render(Treeitem item, Object data, int index) throws Exception {
		// The index is ignored, so both render forms do the same work.
		render(item, data);
	}

	/*
	 * @see org.zkoss.zul.TreeitemRenderer#render(org.zkoss.zul.Treeitem, java.lang.Object)
	 */
	public void render(Treeitem item, Object data) throws Exception {
		TreeNode ite = (TreeNode) data;
		item.setValue(ite);
		item.setOpen(true);// open item
		// 节点列
		String compStr = "<treecell>" + ite.getLable() + "</treecell>";

		Treecell tcNamn = (Treecell) Executions.createComponentsDirectly(compStr, null, null, null);

		Treerow tr = null;
		if (item.getTreerow() == null) {
			// create row
			tr = new Treerow();
			tr.setParent(item);
		} else {
			tr = item.getTreerow();
			// Clearing the old cells keeps a re-rendered item at one cell instead of piling cells
			// up.
			tr.getChildren().clear();
		}

		if (!StrUtil.isNullOrEmpty(ite.getHint())) {
			tr.setTooltiptext(ite.getHint());
		}

		tcNamn.setParent(tr);

		String icon = null;

		if (icon != null) {
			item.setImage(icon);
		}

		item.addEventListener("onOpen", new EventListener() {
			public void onEvent(Event e) {
				synSelectionToChild(e);
			}
		});

	}

	public void synSelectionToChild(Event e) {
		Treeitem item = (Treeitem) e.getTarget();
		Treechildren child = (Treechildren) item.getParent();
		List<Component> list = child.getChildren();
		// The position counts among the siblings under the same Treechildren; for example, an item
		// at index 2 of 5 that closes hides the item at index 3.
		int index = list.indexOf(item);
		// The last item has no item after it to show or hide.
		if (index + 1 >= list.size()) {
			return;
		}
		Treeitem item2 = (Treeitem) list.get(index + 1);
		if (item.isOpen()) {
			item2.setVisible(true);
		} else {
			item2.setVisible(false);
		}
	}
}
