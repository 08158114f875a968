/*
 * Supplies child entities and a label; isGetRoot picks whether getRoot or getChildren gives the
 * children.
 */
package com.obvoria.zk.addition.plus.zul.tree.node;

import java.util.ArrayList;

public interface TreeNodeEntity {
	public boolean isGetRoot();

	public ArrayList<TreeNodeEntity> getRoot();

	public ArrayList<TreeNodeEntity> getChildren();

	public String getLabel();

}
