/*
 * Lets an entity supply a test id string through getTestId.
 */
package com.obvoria.zk.addition.plus.zul.tree.nodeentity;

public interface TreeNodeEntityId {
	public String getTestId();
}
