/*
 * Adapts a TreeNode hierarchy to ZK's AbstractTreeModel. Child lookup, child count and leaf tests
 * go straight to the nodes, so each node's own loading decides what the tree shows.
 */
package com.obvoria.zk.addition.plus.zul.tree.model;

import com.obvoria.zk.addition.plus.zul.tree.node.TreeNode;

import org.zkoss.zul.AbstractTreeModel;

public class BaseTreeModel extends AbstractTreeModel {

	private static final long serialVersionUID = 1L;

	public BaseTreeModel(TreeNode root) {
		super(root);
	}

	/*
	 * @see org.zkoss.zul.AbstractTreeModel#getChild(java.lang.Object, int)
	 */
	@Override
	public Object getChild(Object parent, int index) {
		return ((TreeNode) parent).getChild(index);
	}

	/*
	 * @see org.zkoss.zul.AbstractTreeModel#getChildCount(java.lang.Object)
	 */
	@Override
	public int getChildCount(Object parent) {
		return ((TreeNode) parent).getChildCount();
	}

	/*
	 * @see org.zkoss.zul.AbstractTreeModel#isLeaf(java.lang.Object)
	 */
	@Override
	public boolean isLeaf(Object node) {
		// A null node counts as a leaf, so the tree stops descending instead of casting null.
		if (node == null)
			return true;
		return ((TreeNode) node).isLeaf();
	}

}
