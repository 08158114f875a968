/*
 * Contract for a named event bus. Procedures are grouped under a name and fired together, and
 * functions are registered and looked up one per name. The bus also carries one AttrExt.
 */
package com.obvoria.zk.addition.plus.zul.attr.bus;

import com.obvoria.zk.addition.plus.zul.attr.AttrExt;

public interface AttrBus {
    public void addProcListener(String procName,AttrProc attrProc);
    public void removeProcListener(String procName);
    public void removeProcListener(String procName,AttrProc attrProc);
    public void fireProcListener(String procName,Object obj);
    public void addFunListener(String funName,AttrFun attrFun);
    public AttrFun getFunListener(String funName);
    public void setAttrExt(AttrExt obj);
    public AttrExt getAttrExt();
}
