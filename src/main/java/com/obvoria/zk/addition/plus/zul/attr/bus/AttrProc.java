/*
 * Listener run when its procedure name is fired. It gets the payload and the bus's current
 * AttrExt.
 */
package com.obvoria.zk.addition.plus.zul.attr.bus;

import com.obvoria.zk.addition.plus.zul.attr.AttrExt;

public interface AttrProc{
    public void onEvent(Object obj, AttrExt attrExt);
}
