/*
 * Narrow view of the bus that exposes only firing a procedure and registering a function.
 */
package com.obvoria.zk.addition.plus.zul.attr.bus;

public interface IAttrBusDivComposer {
    public void fireProcListener(String procName,Object obj);
    public void addFunListener(String funName,AttrFun attrFun);
}
