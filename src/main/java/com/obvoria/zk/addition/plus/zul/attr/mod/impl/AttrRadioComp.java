/*
 * Builds and drives a single-choice radio attribute field in ZK. create lays out an Hbox holding a
 * label area and a Radiogroup with one Radio per template value, and tags the Hbox with cp_*
 * attributes. setValue, clean, getValue, signRuleHint and validate then take that Hbox as
 * parentComp, find the Radiogroup as its last child, and read the attribute id and java code back
 * from the tags. create must therefore run before the others on the same Hbox. With debug logging
 * on, create also appends a zul-like markup copy of the field to attrExt.
 */
package com.obvoria.zk.addition.plus.zul.attr.mod.impl;

import com.obvoria.zk.addition.commons.common.utils.vo.NodeVo;
import com.obvoria.zk.addition.commons.common.utils.vo.RetVO;
import com.obvoria.zk.addition.plus.ui.id.ZKRebuildUuid;
import com.obvoria.zk.addition.plus.utils.NumUtils;
import com.obvoria.zk.addition.plus.zul.attr.AttrExt;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrInst;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrTmpl;
import com.obvoria.zk.addition.plus.zul.attr.bean.ValiVo;
import com.obvoria.zk.addition.plus.zul.attr.mod.AttrCompUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Div;
import org.zkoss.zul.Hbox;
import org.zkoss.zul.Label;
import org.zkoss.zul.Radio;
import org.zkoss.zul.Radiogroup;
import org.zkoss.zul.Span;

/**
 * 单选按钮，只能选一个（不能集合选多个）
 */
public final class AttrRadioComp extends AttrBaseComp {
    /**
     * The one shared instance handed out by instance(); the private constructor stops any other
     * from being made.
     */
    private static AttrRadioComp inst = new AttrRadioComp();
    private static Logger logger = Logger.getLogger(AttrRadioComp.class);

    //单例，不允许通过new操作符建立实例
    private AttrRadioComp() {
    }

    public static AttrRadioComp instance() {
        return inst;
    }

    /**
     * 建立单选组件
     *
     * @param parentComp -上级组件
     */
    public void create(final AttrExt attrExt, final AttrTmpl attrTmpl, Component parentComp) {
        super.create(attrExt, attrTmpl, parentComp);

        // This Hbox is what the other methods receive as parentComp, so the cp_attrid and
        // cp_javacode attributes set here are what getValue and setValue read back.
        Hbox hbox = new Hbox();
        hbox.setAttribute("cp_type", attrTmpl.getDisplayMode());
        // Stored as a Long; setValue and getValue turn it back into a long by string concatenation
        // and NumUtils.toLong.
        hbox.setAttribute("cp_attrid", new Long(attrTmpl.getAttrId()));
        hbox.setAttribute("cp_javacode", attrTmpl.getJavaCode());
        hbox.setAttribute("cp_cantnull", AttrCompUtil.getStrCantNull(attrTmpl.isCantNull()));
        hbox.setAttribute("cp_cname", attrTmpl.getName());
        AttrCompUtil.setCompAttr(hbox, "cp_vallength", attrTmpl.getValueLength());
        AttrCompUtil.setCompAttr(hbox, "cp_valfrom", attrTmpl.getValueFrom());
        AttrCompUtil.setCompAttr(hbox, "cp_valto", attrTmpl.getValueTo());

        hbox.setWidth("100%");
        // The label column takes 40% of the width and the radio column takes 60%.
        hbox.setWidths("40%,60%");

        Div labDiv = new Div();
        Label label = new Label(attrTmpl.getName());
        Radiogroup radiogroup = new Radiogroup();
        if (attrTmpl.getHint() != null) {
            hbox.setTooltiptext(attrTmpl.getHint());
        }

        Span infDiv = createRulebar(attrExt, hbox, attrTmpl);

        // The radiogroup is attached after labDiv, so it is the Hbox's last child; setValue, clean
        // and getValue find it through getLastChild and cast it to Radiogroup.
        hbox.setParent(parentComp);
        labDiv.setParent(hbox);
        label.setParent(labDiv);
        infDiv.setParent(labDiv);
        radiogroup.setParent(hbox);

        if (attrTmpl.getValueList() != null && attrTmpl.getValueList().size() > 0) {
            for (int i = 0; i < attrTmpl.getValueList().size(); i++) {
                NodeVo item = attrTmpl.getValueList().get(i);
                Radio radio = new Radio();
                if (attrTmpl.isReadOnly()) radio.setDisabled(true);
                // The uuid comes from the attribute id: for 12 it is "rd_12"; for -5, or 0, the
                // else branch gives "rd__5" or "rd__0".
                ZKRebuildUuid.rebuildUuidById(radio, "rd_" + (attrTmpl.getAttrId() > 0 ? attrTmpl.getAttrId()
                        : "_" + Math.abs(attrTmpl.getAttrId())));
                radio.setLabel(item.getName());
                // The node id becomes the radio value; getValue returns it as param1, and
                // selectByCodeValue matches against it.
                radio.setValue(item.getId());
                radio.setParent(radiogroup);
            }
        }

        // Only builds a text description; it changes none of the components built above.
        if (logger.isDebugEnabled()) {
            attrExt.appendInnerComp("<hbox width=\"100%\" widths=\"40%,60%\" >");
            attrExt.appendInnerCompAttr("cp_type", attrTmpl.getDisplayMode());
            attrExt.appendInnerCompAttr("cp_attrid", "" + attrTmpl.getAttrId());
            attrExt.appendInnerCompAttr("cp_javacode", "" + attrTmpl.getJavaCode());

            attrExt.appendInnerComp("<label value=\"");
            attrExt.appendInnerComp(attrTmpl.getName());
            attrExt.appendInnerComp("\" />");
            attrExt.appendInnerComp("<radiogroup ");
            if (attrTmpl.isReadOnly()) attrExt.appendInnerComp("disabled=\"true\"");
            attrExt.appendInnerComp(">");
            if (attrTmpl.getValueList() != null && attrTmpl.getValueList().size() > 0) {
                for (int i = 0; i < attrTmpl.getValueList().size(); i++) {
                    NodeVo item = attrTmpl.getValueList().get(i);
                    attrExt.appendInnerComp("<radio value=\"");
                    attrExt.appendInnerComp(item.getId());
                    attrExt.appendInnerComp("\" label=\"");
                    attrExt.appendInnerComp(item.getName());
                    attrExt.appendInnerComp("\" />");
                }
            }
            attrExt.appendInnerComp("</radiogroup></hbox>");
        }
        // Called last, once the whole component tree is attached under parentComp.
        super.afterCreate(attrExt, attrTmpl, parentComp);
    }

    /**
     * 赋值
     */
    public void setValue(final AttrExt attrExt, Component parentComp, List<AttrInst> attrInsts, Map<String, Integer> attrViewMap) {
        super.setValue(attrExt, parentComp, attrInsts, attrViewMap);
        // Only the first instance with this field's attribute id is used, because the field holds
        // a single choice; its param1 picks the radio whose value equals it.
        Component radiogroup = parentComp.getLastChild();
        if (radiogroup != null) {
            long theAttrId = NumUtils.toLong(parentComp.getAttribute("cp_attrid") + "");
            ArrayList<AttrInst> theAttrList = getAttrInstListById(attrInsts, theAttrId);
            if (theAttrList.size() > 0) {
                selectByCodeValue((Radiogroup) radiogroup, theAttrList.get(0).getParam1());
                AttrCompUtil.copyTmplInfo(theAttrList.get(0), parentComp);
            }
        }
    }

    /**
     * 清空：取消选中
     */
    @Override
    public void clean(final AttrExt attrExt, Component parentComp) {
        // Only clears the selection; the radios and the Hbox tags stay in place.
        Component radiogroup = parentComp.getLastChild();
        if (radiogroup != null) {
            ((Radiogroup) radiogroup).setSelectedItem(null);
        }
    }

    /**
     * 取值
     */
    public ArrayList<AttrInst> getValue(final AttrExt attrExt, Component parentComp) {
        super.getValue(attrExt, parentComp);
        ArrayList<AttrInst> retList = new ArrayList<AttrInst>();
        Component radiogroup = parentComp.getLastChild();
        if (radiogroup != null) {
            Radio selectedItem = ((Radiogroup) radiogroup).getSelectedItem();
            // A selected radio with an empty value counts as no selection, so the method returns
            // an empty list rather than null.
            if (selectedItem != null && !"".equals(selectedItem.getValue().toString())) {
                AttrInst attrInst = attrExt.newAttrInst();
                attrInst.setAttrId(NumUtils.toLong(parentComp.getAttribute("cp_attrid") + ""));
                attrInst.setJavaCode(parentComp.getAttribute("cp_javacode").toString());
                attrInst.setParam1(selectedItem.getValue().toString());
                // The operation comes from the field's toolbar state, read through the base class.
                attrInst.setOp(getToolbarOp(parentComp));
                retList.add(attrInst);
            }
        }
        return retList;
    }

    /**
     * 非空规则提示
     */
    public ArrayList<ValiVo> signRuleHint(final AttrExt attrExt, Component parentComp) {
        super.signRuleHint(attrExt, parentComp);
        // When the field is required and nothing is selected, the result is a one-element list
        // holding a blank ValiVo; in every other case it is null.
        if (AttrCompUtil.isCantNull(parentComp)) {
            ArrayList<AttrInst> valList = getValue(attrExt, parentComp);
            if (valList == null || valList.size() < 1) {
                ValiVo retVo = new ValiVo();
                ArrayList<ValiVo> retVoList = new ArrayList<ValiVo>();
                retVoList.add(retVo);
                return retVoList;
            }
        }
        return null;
    }

    /**
     * 取空数值
     */
    public ArrayList<AttrInst> getNullValue(final AttrExt attrExt, AttrTmpl attrTmpl) {
        super.getNullValue(attrExt, attrTmpl);
        ArrayList<AttrInst> retList = new ArrayList<AttrInst>();
        // The empty value carries only the attribute id and java code, with no param1, taken from
        // the template rather than from a component.
        AttrInst attrInst = attrExt.newAttrInst();
        attrInst.setAttrId(attrTmpl.getAttrId());
        attrInst.setJavaCode(attrTmpl.getJavaCode());
        retList.add(attrInst);
        return retList;
    }

    /**
     * 单选框按代码值选择
     */
    public static void selectByCodeValue(Radiogroup radiogroup, String value) {

        // A null group is rejected, but a null value returns with the current selection untouched.
        if (radiogroup == null)
            throw new IllegalArgumentException("listbox must not null!");
        if (value == null)
            return;

        String itemValue;
        Radio item;
        // The first radio whose value equals the code is selected and the loop stops; with no
        // match, the existing selection is left as it is.
        for (Object o : radiogroup.getItems()) {
            item = (Radio) o;
            itemValue = (String) item.getValue();
            if (itemValue != null && itemValue.equals(value)) {
                item.setSelected(true);
                return;
            }
        }
    }

    public List<RetVO> validate(final AttrExt attrExt, Component parentComp) {

        // A required field with no selection yields an error list whose message is the field name
        // followed by "必须采集"; otherwise the result is null.
        if (AttrCompUtil.isCantNull(parentComp)) {
            ArrayList<AttrInst> valList = getValue(attrExt, parentComp);
            if (valList == null || valList.size() < 1) {
                return AttrCompUtil.getRetVoList("error", AttrCompUtil.getCompName(parentComp) + "必须采集", parentComp);
            }
        }
        return null;
    }
}
