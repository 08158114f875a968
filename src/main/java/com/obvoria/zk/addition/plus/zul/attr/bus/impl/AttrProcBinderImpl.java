/*
 * AttrProcBinder that only stores the bus passed to init and registers no listeners itself.
 */
package com.obvoria.zk.addition.plus.zul.attr.bus.impl;

import com.obvoria.zk.addition.plus.zul.attr.bus.AttrBus;
import com.obvoria.zk.addition.plus.zul.attr.bus.AttrProcBinder;

public class AttrProcBinderImpl implements AttrProcBinder{
    private AttrBus attrBus;
    public AttrProcBinderImpl(){
    }
    public void init(AttrBus attrBus){
        this.attrBus = attrBus;
    }
}
