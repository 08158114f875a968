/*
 * Declares what the tree model and renderers ask of a node: children, leaf state, label, attribute
 * values, hover hint, id and open state.
 */
package com.obvoria.zk.addition.plus.zul.tree.node;

import java.util.ArrayList;

public interface TreeNode {

	public void readChildren();

	public ArrayList getChildren();

	public boolean isLeaf();

	public String getLable();

	public int getChildCount();

	public TreeNode getChild(int index);

	public Object getAttr(String name);

	public String getHint();

	public String getTestId();

	public boolean isOpen();

}
