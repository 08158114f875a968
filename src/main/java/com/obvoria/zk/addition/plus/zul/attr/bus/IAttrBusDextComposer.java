/*
 * Setter through which a composer receives the IAttrBusDivComposer that BaseAttrBusDextComposer
 * later forwards fired procedures to.
 */
package com.obvoria.zk.addition.plus.zul.attr.bus;

public interface IAttrBusDextComposer {
    public void setAttrBusDivComposer(IAttrBusDivComposer obj);
}
