/*
 * Lets an entity supply a hover hint string through getHint.
 */
package com.obvoria.zk.addition.plus.zul.tree.nodeentity;

public interface TreeNodeEntityHint {
	public String getHint();
}
