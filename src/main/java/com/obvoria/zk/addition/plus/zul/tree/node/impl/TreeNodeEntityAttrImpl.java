/*
 * Wraps a TreeNodeEntity, and each child entity becomes a node of this same class, so getAttr
 * reaches the entity's values at every depth. setTreeOpen marks a node and every node reached
 * through getChildren as open.
 */
package com.obvoria.zk.addition.plus.zul.tree.node.impl;

import com.obvoria.zk.addition.plus.zul.tree.node.TreeNodeEntity;
import com.obvoria.zk.addition.plus.zul.tree.nodeentity.TreeNodeEntityAttr;

import java.util.ArrayList;
import java.util.List;

public class TreeNodeEntityAttrImpl<T extends TreeNodeEntity> extends TreeNodeImpl {

	public TreeNodeEntityAttrImpl(TreeNodeEntity entity) {
		super(entity);
	}

	public void readChildren() {
		if (entity == null) {
			children = new ArrayList();
		} else {
			// Each call starts a fresh list, so calling again rebuilds rather than appends; a null
			// entity list leaves it empty.
			children = new ArrayList();
			ArrayList<T> entityList = null;
			if (entity.isGetRoot()) {
				entityList = (ArrayList<T>) (ArrayList) entity.getRoot();
			} else {
				entityList = (ArrayList<T>) (ArrayList) entity.getChildren();
			}
			int sum = entityList == null ? 0 : entityList.size();
			for (int i = 0; i < sum; i++) {

				TreeNodeEntityAttrImpl tni = new TreeNodeEntityAttrImpl(entityList.get(i));
				children.add(tni);
			}
		}
	}

	@Override
	public Object getAttr(String name) {
		// The entity must implement TreeNodeEntityAttr, otherwise this cast throws
		// ClassCastException.
		return ((TreeNodeEntityAttr) this.entity).getAttr(name);
	}

	public void setTreeOpen(TreeNodeImpl treeNode) {
		treeNode.setIsOpen(true);
		List<TreeNodeImpl> list = treeNode.getChildren();
		if (list != null && list.size() > 0) {
			for (TreeNodeImpl node : list) {
				this.setTreeOpen(node);
			}
		}
	}
}
