/*
 * Builds a labelled bandbox row for one attribute template, and supplies a singleton renderer
 * whose value methods return null. create lays out an Hbox under the given component. The Hbox is
 * tagged with the template's display mode, attribute id, cant-null flag and name, and holds a
 * Label and a Bandbox. create then runs the shared permission check. Because signRuleHint relies
 * on getValue, a cant-null row always yields a hint.
 */
package com.obvoria.zk.addition.plus.zul.attr.mod.impl;

import com.obvoria.zk.addition.plus.utils.ZkUiUtil;
import com.obvoria.zk.addition.plus.zul.attr.AttrExt;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrInst;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrTmpl;
import com.obvoria.zk.addition.plus.zul.attr.bean.ValiVo;
import com.obvoria.zk.addition.plus.zul.attr.mod.AttrCompUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Bandbox;
import org.zkoss.zul.Hbox;
import org.zkoss.zul.Label;

/**
 * Bandbox组件
 *
 */
public final class AttrBandComp extends AttrBaseComp {

    private static AttrBandComp inst = new AttrBandComp();

    private AttrBandComp() {
    }

    public static AttrBandComp instance() {
        return inst;
    }

    @Override
    public void create(AttrExt attrExt, AttrTmpl attrTmpl, Component comp) {
        super.create(attrExt, attrTmpl, comp);
        Hbox hbox = new Hbox();
        hbox.setAttribute(COMP_MODE, attrTmpl.getDisplayMode());
        hbox.setAttribute(COMP_ATTRID, attrTmpl.getAttrId());
        hbox.setAttribute(COMP_CANTNULL, AttrCompUtil.getStrCantNull(attrTmpl.isCantNull()));
        hbox.setAttribute(AttrBaseComp.COMP_COMP_NAME, attrTmpl.getName());
        hbox.setWidth("100%");

        // With the base constants 40 and 100 this gives "40%,60%": the label takes 40 percent and
        // the bandbox the rest.
        hbox.setWidths(AttrBaseComp.LCT_LABEL_WIDTH + "%," + (AttrBaseComp.LCT_TOTAL_WIDTH - AttrBaseComp.LCT_LABEL_WIDTH) + "%");

        Label label = new Label(attrTmpl.getName());
        Bandbox bandbox = new Bandbox();
        // Ids of 0 or below get an extra underscore and their absolute value, so id 12 gives
        // "bd_12", id -7 gives "bd__7" and id 0 gives "bd__0".
        bandbox.setAttribute("_CRM2ID_", "bd_" + (attrTmpl.getAttrId() > 0 ? attrTmpl.getAttrId() : ("_" + Math.abs(attrTmpl.getAttrId()))));

        hbox.setParent(comp);
        label.setParent(hbox);
        bandbox.setParent(hbox);

        // Runs after the Hbox and its children are attached to comp; when the template needs a
        // right the caller lacks, comp is disabled.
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


    @Override
    public ArrayList<ValiVo> signRuleHint(AttrExt attrExt, Component comp) {
        super.signRuleHint(attrExt, comp);
        if (AttrCompUtil.isCantNull(comp)) {
            ArrayList<AttrInst> valList = this.getValue(attrExt, comp);
            // getValue in this class returns null, so for a cant-null component this branch is
            // always taken and one default ValiVo comes back; otherwise the result is null.
            if (valList == null || valList.size() < 1) {
                ValiVo retVo = new ValiVo();
                ArrayList<ValiVo> retVoList = new ArrayList<ValiVo>();
                retVoList.add(retVo);
                return retVoList;
            }
        }
        return null;
    }

    @Override
    public void setDisabled(AttrExt attrExt, Component comp, boolean tflag) {
        super.setDisabled(attrExt, comp, tflag);

        ZkUiUtil.setDisabled(comp, tflag);

    }

}
