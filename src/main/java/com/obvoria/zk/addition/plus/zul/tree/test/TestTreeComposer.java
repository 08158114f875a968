/*
 * Builds a tree model from a test entity and binds it, together with a property-driven item
 * renderer, to the regionTree component once the composer has been applied to its page.
 */
package com.obvoria.zk.addition.plus.zul.tree.test;

import com.obvoria.zk.addition.plus.zul.tree.model.BaseTreeModel;
import com.obvoria.zk.addition.plus.zul.tree.node.impl.TreeNodeImpl;
import com.obvoria.zk.addition.plus.zul.tree.render.ListTreeitemRender;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.util.GenericForwardComposer;
import org.zkoss.zul.Tree;

public class TestTreeComposer extends GenericForwardComposer {

	private static final long serialVersionUID = -4671733786255115424L;
	private Tree regionTree;

	@Override
	public void doAfterCompose(Component comp) throws Exception {
		super.doAfterCompose(comp);
		// Runs after super.doAfterCompose because GenericForwardComposer wires regionTree there,
		// so before that call the field would still be null.
		onQueryTree();
	}

	public void onQueryTree() {
		TestTreeNode cr = new TestTreeNode();
		TreeNodeImpl<TestTreeNode> treeNode = new TreeNodeImpl<TestTreeNode>(cr);
		treeNode.readChildren();
		this.regionTree.setModel(new BaseTreeModel(treeNode));
		// Two rows of three strings, one row per property, passed to ListTreeitemRender.
		String[][] props = new String[][] { { "label", "String", "text"}, { "name", "String", "text" } };
		regionTree.setItemRenderer(new ListTreeitemRender(props));
	}
}
