package com.obvoria.zk.addition.plus.zul.tree.node.impl;

import com.obvoria.zk.addition.plus.zul.tree.node.TreeNode;
import com.obvoria.zk.addition.plus.zul.tree.node.TreeNodeEntity;
import com.obvoria.zk.addition.plus.zul.tree.node.TreeNodeEntityCtrl;
import com.obvoria.zk.addition.plus.zul.tree.nodeentity.TreeNodeEntityHint;
import com.obvoria.zk.addition.plus.zul.tree.nodeentity.TreeNodeEntityId;

import java.util.ArrayList;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * A tree node over an entity: its children are read from the entity when first asked for, and its
 * attributes are the entity's bean properties.
 */
public class TreeNodeImpl<T extends TreeNodeEntity> implements TreeNode {

	protected TreeNodeEntity entity;

	protected ArrayList children = null;

	private Boolean isOpen = null;

	public TreeNodeImpl(TreeNodeEntity entity) {
		this.entity = entity;
	}

	public void readChildren() {
		children = new ArrayList();
		if (entity != null) {
			ArrayList<TreeNodeEntity> entityList = entity.isGetRoot() ? entity.getRoot() : entity.getChildren();
			int sum = entityList == null ? 0 : entityList.size();
			for (int i = 0; i < sum; i++) {
				children.add(new TreeNodeImpl<T>(entityList.get(i)));
			}
		}
	}

	public ArrayList getChildren() {
		return children;
	}

	public TreeNode getChild(int index) {
		if (children == null) {
			readChildren();
		}
		return index > -1 && index < children.size() ? (TreeNode) children.get(index) : null;
	}

	public int getChildCount() {
		if (children == null) {
			readChildren();
		}
		return children.size();
	}

	public boolean isLeaf() {
		return getChildCount() == 0;
	}

	public String getLable() {
		return entity == null ? null : entity.getLabel();
	}

	/**
	 * The entity's bean property of that name, null where it has none.
	 */
	public Object getAttr(String name) {
		try {
			return PropertyUtils.getProperty(entity, name);
		} catch (Exception e) {
			return null;
		}
	}

	public String getHint() {
		return entity instanceof TreeNodeEntityHint ? ((TreeNodeEntityHint) entity).getHint() : null;
	}

	public String getTestId() {
		return entity instanceof TreeNodeEntityId ? ((TreeNodeEntityId) entity).getTestId() : null;
	}

	/**
	 * As set by setIsOpen, else as the entity says where it is a TreeNodeEntityCtrl, else closed.
	 */
	public boolean isOpen() {
		if (isOpen != null) {
			return isOpen;
		}
		return entity instanceof TreeNodeEntityCtrl && ((TreeNodeEntityCtrl) entity).isOpen();
	}

	public void setIsOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}
}
