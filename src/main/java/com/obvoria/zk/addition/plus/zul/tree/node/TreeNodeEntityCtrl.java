/*
 * Lets an implementing type report an open state through isOpen.
 */
package com.obvoria.zk.addition.plus.zul.tree.node;

public interface TreeNodeEntityCtrl {

	public boolean isOpen();

}
