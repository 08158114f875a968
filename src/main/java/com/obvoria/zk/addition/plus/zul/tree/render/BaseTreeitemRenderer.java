package com.obvoria.zk.addition.plus.zul.tree.render;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zul.Treechildren;
import org.zkoss.zul.Treeitem;
import org.zkoss.zul.TreeitemRenderer;

/**
 * Base of the tree renderers: ZK's render(item, data, index) reaches the two-argument render that
 * subclasses write; a checked item's selection passes to its children.
 */
public abstract class BaseTreeitemRenderer implements TreeitemRenderer {

	public abstract void render(Treeitem item, Object data) throws Exception;

	public void render(Treeitem item, Object data, int index) throws Exception {
		render(item, data);
	}

	/**
	 * On a click, the clicked item's selection is given to all the items below it.
	 */
	public void checkSelection(Event e) {
		Treeitem item = (Treeitem) e.getTarget();
		setChildSelection(item, item.isSelected());
	}

	/**
	 * On opening, the children that have just been rendered take the item's selection.
	 */
	public void synSelectionToChild(Event e) {
		Treeitem item = (Treeitem) e.getTarget();
		if (item.isSelected()) {
			setChildSelection(item, true);
		}
	}

	private static void setChildSelection(Treeitem item, boolean selected) {
		Treechildren tc = item.getTreechildren();
		if (tc == null) {
			return;
		}
		for (Component c : tc.getChildren()) {
			Treeitem child = (Treeitem) c;
			child.setSelected(selected);
			setChildSelection(child, selected);
		}
	}
}
