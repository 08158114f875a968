/*
 * Procedure listener that bridges to a function. When fired, it looks up the function registered
 * under funName on the bus reached through AttrExt and calls it with the payload.
 */
package com.obvoria.zk.addition.plus.zul.attr.bus.impl;

import com.obvoria.zk.addition.plus.zul.attr.AttrExt;
import com.obvoria.zk.addition.plus.zul.attr.bus.AttrFun;
import com.obvoria.zk.addition.plus.zul.attr.bus.AttrProc;

public class BaseAttrProcImpl implements AttrProc{
    private String funName;
    public BaseAttrProcImpl(String funName){
        setFunName(funName);
    }

    @Override
    public void onEvent(Object param, AttrExt attrExt) {
        AttrFun fun = attrExt.getAttrBus().getFunListener(funName);
        // A missing function is skipped, and the RetVO the function returns is discarded.
        if(fun!=null){
            fun.call(param);
        }
    }

    public String getFunName() {
        return funName;
    }

    public void setFunName(String funName) {
        this.funName = funName;
    }
}
