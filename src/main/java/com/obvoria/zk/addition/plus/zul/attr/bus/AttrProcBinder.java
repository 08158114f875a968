/*
 * Initialisation hook that hands an implementation the AttrBus it should work with.
 */
package com.obvoria.zk.addition.plus.zul.attr.bus;

public interface AttrProcBinder {
    public void init(AttrBus attrBus);
}
