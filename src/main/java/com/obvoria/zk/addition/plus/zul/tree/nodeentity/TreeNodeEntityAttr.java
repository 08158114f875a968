/*
 * Lets an entity expose named values, read by TreeNodeEntityAttrImpl.getAttr.
 */
package com.obvoria.zk.addition.plus.zul.tree.nodeentity;

public interface TreeNodeEntityAttr {
	public Object getAttr(String key);
}
