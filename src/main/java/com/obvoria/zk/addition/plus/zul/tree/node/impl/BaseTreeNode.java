/*
 * Base for lazily loaded tree nodes. The child list stays null until getChild or getChildCount
 * first needs it, and readChildren is expected to fill it through setChildren. Attribute, hint and
 * test id default to null, and isOpen is left to subclasses.
 */
package com.obvoria.zk.addition.plus.zul.tree.node.impl;

import com.obvoria.zk.addition.plus.zul.tree.node.TreeNode;

import java.util.ArrayList;

public abstract class BaseTreeNode implements TreeNode {

	private ArrayList<BaseTreeNode> children = null;
	private String lable = null;

	public abstract void readChildren();

	public ArrayList<BaseTreeNode> getChildren() {
		return children;
	}

	public BaseTreeNode getChild(int index) {
		BaseTreeNode child = null;
		if (children == null) {
			readChildren();
		}
		// An index outside 0..size-1 gives null; with three children, index 3 or -1 returns null.
		if (children != null && index > -1 && index < children.size()) {
			child = children.get(index);
		}
		return child;
	}

	public int getChildCount() {
		if (children == null) {
			readChildren();
		}
		// If readChildren left the list null, the node reports zero children.
		if (children != null)
			return children.size();
		else
			return 0;
	}

	/**
	 * Reports false, so BaseTreeModel never stops descent at these nodes and asks getChildCount
	 * instead, which triggers the load.
	 */
	public boolean isLeaf() {
		return false;
	}

	/**
	 * @param children
	 *            the children to set
	 */
	public void setChildren(ArrayList<BaseTreeNode> children) {
		this.children = children;
	}

	/**
	 * @return the lable
	 */
	public String getLable() {
		return lable;
	}

	/**
	 * @param lable
	 *            the lable to set
	 */
	public void setLable(String lable) {
		this.lable = lable;
	}

	@Override
	public Object getAttr(String name) {

		return null;
	}

	@Override
	public String getHint() {

		return null;
	}

	@Override
	public String getTestId() {
		return null;
	}

}
