/*
 * Id and name that ComboboxExt.bind copies into each Comboitem.
 */
package com.obvoria.zk.addition.plus.zul.combox;

public interface BaseItemNode {

	String getId();

	String getName();
}
