/*
 * Singleton renderer for business-operation templates that builds no widgets. create adds nothing
 * to the page and skips afterCreate, so no permission check runs for these templates. getValue and
 * getNullValue with a template return null, setValue does nothing, and the remaining methods are
 * left to the base class.
 */
package com.obvoria.zk.addition.plus.zul.attr.mod.impl;

import com.obvoria.zk.addition.plus.zul.attr.AttrExt;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrInst;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrTmpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.zkoss.zk.ui.Component;

/**
 * 业务操作组件
 *
 */
public final class AttrBusComp extends AttrBaseComp {

    private static AttrBusComp inst = new AttrBusComp();

    private AttrBusComp() {
    }

    public static AttrBusComp instance() {
        return inst;
    }


    @Override
    public void create(AttrExt attrExt, AttrTmpl attrTmpl, Component comp) {
        super.create(attrExt, attrTmpl, comp);
        // 不做任何处理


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
