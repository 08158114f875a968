/*
 * Renders a wrapper template by passing each child template to the renderer that AttrCompFactory
 * picks for its display mode, but only in setting preview. Outside preview, create adds nothing
 * and only runs the permission check. The value methods return new empty lists rather than null.
 * clean does nothing, and setDisabled does nothing beyond the base class.
 */
package com.obvoria.zk.addition.plus.zul.attr.mod.impl;

import com.obvoria.zk.addition.plus.zul.attr.AttrExt;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrInst;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrTmpl;
import com.obvoria.zk.addition.plus.zul.attr.mod.AttrCompFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.zkoss.zk.ui.Component;

public final class AttrBatchWarperComp extends AttrBaseComp {

    private static AttrBatchWarperComp inst = new AttrBatchWarperComp();

    private AttrBatchWarperComp() {
    }

    public static AttrBatchWarperComp instance() {
        return inst;
    }

    @Override
    public void create(AttrExt attrExt, AttrTmpl attrTmpl, Component comp) {
        super.create(attrExt, attrTmpl, comp);

        // Children are created in list order, and each child renderer receives the same comp this
        // wrapper was given.
        int sum = attrTmpl.getAttrTmplListCount();
        if (attrExt.isSettingPreview()) {
            for (int i = 0; i < sum; i++) {

                AttrTmpl subAttrTmpl = attrTmpl.getAttrTmplList(i);

                AttrCompFactory.getInst(subAttrTmpl.getDisplayMode()).create(attrExt, subAttrTmpl, comp);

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
        // A fresh empty list on every call, so callers never get null from this renderer and may
        // add to the result.
        ArrayList<AttrInst> retList = new ArrayList<AttrInst>();

        return retList;
    }

    @Override
    public ArrayList<AttrInst> getNullValue(AttrExt attrExt, Component comp) {
        super.getValue(attrExt, comp);
        ArrayList<AttrInst> retList = new ArrayList<AttrInst>();

        return retList;
    }

    @Override
    public ArrayList<AttrInst> getNullValue(AttrExt attrExt, AttrTmpl attrTmpl) {
        super.getNullValue(attrExt, attrTmpl);
        ArrayList<AttrInst> retList = new ArrayList<AttrInst>();

        return retList;
    }

    @Override
    public void clean(AttrExt attrExt, Component comp) {

    }

    @Override
    public void setDisabled(AttrExt attrExt, Component comp, boolean tflag) {
        super.setDisabled(attrExt, comp, tflag);
    }

}
