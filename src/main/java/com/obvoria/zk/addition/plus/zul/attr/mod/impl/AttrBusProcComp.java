/*
 * Attaches a business-process binder to the extension's AttrBus when its template is created, and
 * adds no widgets. create first makes sure the extension has an AttrBus, creating an AttrBusImpl
 * when none is set. It then instantiates the class named by the template's param2 and, if that
 * object is an AttrProcBinder, initialises it with the bus. The value methods return null.
 */
package com.obvoria.zk.addition.plus.zul.attr.mod.impl;

import com.obvoria.zk.addition.commons.common.utils.reflect.ClassUtil;
import com.obvoria.zk.addition.plus.zul.attr.AttrExt;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrInst;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrTmpl;
import com.obvoria.zk.addition.plus.zul.attr.bus.AttrBus;
import com.obvoria.zk.addition.plus.zul.attr.bus.AttrProcBinder;
import com.obvoria.zk.addition.plus.zul.attr.bus.impl.AttrBusImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.zkoss.zk.ui.Component;

/**
 * AttrBus接入点
 *
 *
 */
public final class AttrBusProcComp extends AttrBaseComp {

    private static AttrBusProcComp inst = new AttrBusProcComp();

    private AttrBusProcComp() {
    }

    public static AttrBusProcComp instance() {
        return inst;
    }


    @Override
    public void create(AttrExt attrExt, AttrTmpl attrTmpl, Component comp) {
        super.create(attrExt, attrTmpl, comp);
        // Only the first such template on an extension creates the bus; later ones reuse it, so
        // all binders on that extension share one bus.
        if (attrExt.getAttrBus() == null) {
            AttrBus attrBus = new AttrBusImpl();
            attrExt.setAttrBus(attrBus);
        }
        if (attrTmpl.getParam2() != null) {
            Object obj = ClassUtil.newInstance(attrTmpl.getParam2());
            // An object that is not an AttrProcBinder is created and then ignored.
            if (obj instanceof AttrProcBinder) {
                ((AttrProcBinder) obj).init(attrExt.getAttrBus());
            }
        }

        super.afterCreate(attrExt, attrTmpl, comp);
    }

    @Override
    public void setValue(AttrExt attrExt, Component comp, List<AttrInst> attrInstList, Map<String, Integer> attrViewMap) {
        super.setValue(attrExt, comp, attrInstList, attrViewMap);

    }

    @Override
    public ArrayList<AttrInst> getValue(AttrExt attrExt, Component comp) {
        super.getValue(attrExt, comp);

        return null;
    }


    @Override
    public ArrayList<AttrInst> getNullValue(AttrExt attrExt, AttrTmpl attrTmpl) {
        super.getNullValue(attrExt, attrTmpl);
        return null;
    }


}
