/*
 * Builds and drives a checkbox editor for one attribute instance in a ZK form, turning its checked
 * state into attribute-instance records and back. create lays out a vertical root box that holds
 * the template's settings as "cp_" attributes, with a horizontal row under it holding a label div
 * and then the checkbox. Every later call (setValue, setRemovedValue, getValue, validate and the
 * rest) receives that root box and reads those attributes back. setValue and setRemovedValue both
 * finish through setDisabledValue, so a disabled flag on the incoming data is applied after the
 * checked state is set.
 */
package com.obvoria.zk.addition.plus.zul.attr.mod.impl;

import com.obvoria.zk.addition.commons.common.utils.string.StrUtil;
import com.obvoria.zk.addition.commons.common.utils.vo.RetVO;
import com.obvoria.zk.addition.plus.ui.id.ZKRebuildUuid;
import com.obvoria.zk.addition.plus.utils.NumUtils;
import com.obvoria.zk.addition.plus.utils.ZkUiUtil;
import com.obvoria.zk.addition.plus.zul.attr.AttrExt;
import com.obvoria.zk.addition.plus.zul.attr.ada.AttrExecListener;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrInst;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrTmpl;
import com.obvoria.zk.addition.plus.zul.attr.mod.AttrCompUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.Box;
import org.zkoss.zul.Checkbox;
import org.zkoss.zul.Div;
import org.zkoss.zul.Label;

/**
 *
 * <pre>
 * 功能说明：属性Checkbox组件（按属性实例）
 * </pre>
 *
 */
public final class AttrCheckboxByInstComp extends AttrBaseComp {

    /**
     * Private so that instance() is the only way to get the shared, stateless singleton.
     */
    private AttrCheckboxByInstComp() {

    }

    public static final String STYLE_CHECKBOX_LABEL = "checkboxlabel";

    public static final String STYLE_LABEL_CHECKBOX = "labelcheckbox";

    private static final String HORIZONTAL = "horizontal";
    private static final String VERTICAL = "vertical";

    /* 单例 */
    private static AttrCheckboxByInstComp inst = new AttrCheckboxByInstComp();

    /** 唯一获取实例的方法！ */
    public static AttrCheckboxByInstComp instance() {
        return inst;
    }

    private static Logger logger = Logger.getLogger(AttrCheckboxComp.class);

    /**
     * 功能说明：创建属性CheckboxByInst组件
     */
    public void create(AttrExt attrExt, AttrTmpl attrTmpl, Component parentComp) {
        super.create(attrExt, attrTmpl, parentComp);

        // The root box stores the template's metadata as component attributes, because the value,
        // validation and view methods later read it only from the component.
        final Box mainBox = new Box();
        mainBox.setOrient(VERTICAL);
        mainBox.setAttribute("cp_type", attrTmpl.getDisplayMode());
        mainBox.setAttribute("cp_attrid", attrTmpl.getAttrId());
        mainBox.setAttribute("cp_attr_instid", attrTmpl.getAttrInstId());
        mainBox.setAttribute("cp_javacode", attrTmpl.getJavaCode() + "");
        mainBox.setAttribute("cp_cantnull", AttrCompUtil.getStrCantNull(attrTmpl.isCantNull()));
        mainBox.setAttribute("cp_cname", attrTmpl.getName());
        AttrCompUtil.setCompAttr(mainBox, "cp_vallength", attrTmpl.getValueLength());
        AttrCompUtil.setCompAttr(mainBox, "cp_valfrom", attrTmpl.getValueFrom());
        AttrCompUtil.setCompAttr(mainBox, "cp_valto", attrTmpl.getValueTo());
        AttrCompUtil.setCompAttr(mainBox, "cp_valrex", attrTmpl.getValidExpr());

        mainBox.setStyle("width:100%;_width:auto;_display:block;");

        mainBox.setParent(parentComp);
        if (attrTmpl.getHint() != null) {
            mainBox.setTooltiptext(attrTmpl.getHint());
        }

        // Zero is treated as "no default offer", so the attribute is left unset in that case.
        if (attrTmpl.getDefProdOfferId() != 0) {
            AttrCompUtil.setCompAttr(mainBox, "cp_defpo_id", attrTmpl.getDefProdOfferId());
        }

        final Box subBox = new Box();
        subBox.setOrient(HORIZONTAL);
        subBox.setParent(mainBox);
        subBox.setStyle("width:100%;_width:auto");

        // The label goes into its own div, which becomes the row's first child; getCheckbox
        // depends on that div coming first and the checkbox right after it.
        final Div labDiv = new Div();

        final Label label = new Label();
        label.setValue(attrTmpl.getName());
        label.setParent(labDiv);
        label.setSclass("zp-lt-label");

        createRulebar(attrExt, labDiv, attrTmpl);

        labDiv.setParent(subBox);

        // The adapter builds the checkbox for the display mode and attaches it to subBox; the cast
        // assumes this mode always yields a Checkbox.
        Checkbox checkbox = (Checkbox) attrExt.getAttrAda().getAttrTmplCompStr(attrTmpl.getDisplayMode(),
                attrTmpl, attrTmpl.getParam2(), null, null, subBox);

        // 给Checkbox织入一个UUID
        ZKRebuildUuid.rebuildUuidById(
                checkbox,
                "cc_"
                        + (attrTmpl.getAttrInstId() > 0 ? attrTmpl.getAttrInstId() : (attrTmpl.getAttrId() > 0 ? attrTmpl
                                .getAttrId() : "_" + Math.abs(attrTmpl.getAttrId()))));

        // The UUID id uses the instance id when positive, else a positive attribute id, else "_"
        // plus the attribute id's absolute value: instance 12 gives "cc_12", instance 0 with
        // attribute 5 gives "cc_5", attribute -7 gives "cc__7".
        createToolbox(subBox, attrExt.isToolboxVisible(), attrTmpl);

        // In both branches the checkbox carries the attribute name and the separate label is
        // hidden; only the second branch also sets flex and column widths on the row.
        if (STYLE_CHECKBOX_LABEL.equals(attrTmpl.getDisplayStyle() + "")) {
            checkbox.setLabel(attrTmpl.getName());
            label.setVisible(false);
        } else {
            subBox.setHflex("true");
            subBox.setWidths(getWidthsLCT(attrTmpl));
            subBox.setStyle("width:100%;_width:auto");

            checkbox.setLabel(attrTmpl.getName());
            label.setVisible(false);
        }

        // View mode on the adapter and read-only on the template each disable the checkbox.
        if (attrExt.getAttrAda().isViewMode()) {
            checkbox.setDisabled(true);
        } else if (attrTmpl.isReadOnly()) {
            checkbox.setDisabled(true);
        }

        // Only with debug logging on, an approximate markup of the built tree is appended to
        // attrExt for inspection.
        if (logger.isDebugEnabled()) {
            attrExt.appendInnerComp("<box orient=\"vertical\">");
            attrExt.appendInnerCompAttr("cp_type", attrTmpl.getDisplayMode());
            attrExt.appendInnerCompAttr("cp_attrid", attrTmpl.getAttrId() + "");
            attrExt.appendInnerCompAttr("cp_javacode", attrTmpl.getJavaCode() + "");
            attrExt.appendInnerComp("<box orient=\"herizontal\">");
            attrExt.appendInnerComp("<checkbox label=\"" + attrTmpl.getName() + "\" />");
            attrExt.appendInnerComp("</box>");
            attrExt.appendInnerComp("</box>");
        }

        super.afterCreate(attrExt, attrTmpl, parentComp);
    }

    @Override
    public void setValue(AttrExt attrExt, Component comp, List<AttrInst> attrInstList, Map<String, Integer> attrViewMap) {
        super.setValue(attrExt, comp, attrInstList, attrViewMap);

        Component compCheckbox = AttrCheckboxComp.getCheckbox(comp);
        if (compCheckbox != null) {
            // Reads back the attribute id that create stored on the root box, then picks out the
            // incoming instances for that attribute.
            long theAttrId = NumUtils.toLong("" + comp.getAttribute("cp_attrid"));
            ArrayList<AttrInst> theAttrList = getAttrInstListById(attrInstList, theAttrId);
            if (theAttrList.size() > 0) {
                // A non-empty param1 on the first entry counts as "set". The checkbox is then
                // checked only if an entry's instance id equals the positive id stored on the
                // root. With several equal ids the last one wins, and with no match the checkbox
                // is left as it was.
                if (!StrUtil.isNullOrEmpty(theAttrList.get(0).getParam1())) {
                    long theAttrInstId = NumUtils.toLong("" + comp.getAttribute("cp_attr_instid"));
                    AttrInst theRightInst = null;
                    for (AttrInst tInst : theAttrList) {
                        if (theAttrInstId > 0 && theAttrInstId == tInst.getAttrInstId()) {
                            theRightInst = tInst;
                        }
                    }
                    if (theRightInst != null) {
                        ((Checkbox) compCheckbox).setChecked(true);
                        if (theAttrList.get(0).getData() != null) {
                            AttrCompUtil.bindData(theRightInst.getData(), comp);
                        }
                        // Events.sendEvent delivers onSetValue synchronously, so listeners on the
                        // checkbox see the matched instance before copyTmplInfo runs.
                        Events.sendEvent("onSetValue", compCheckbox, theRightInst);
                        AttrCompUtil.copyTmplInfo(theRightInst, comp);
                    }
                } else {
                    ((Checkbox) compCheckbox).setChecked(false);
                }
            }
        }

        setDisabledValue(attrExt, comp, attrInstList);
    }

    @Override
    public void setRemovedValue(AttrExt attrExt, Component comp, List<AttrInst> attrInstList) {
        super.setRemovedValue(attrExt, comp, attrInstList);

        Component compCheckbox = AttrCheckboxComp.getCheckbox(comp);
        if (compCheckbox != null) {
            long theAttrId = NumUtils.toLong("" + comp.getAttribute("cp_attrid"));
            ArrayList<AttrInst> theAttrList = getAttrInstListById(attrInstList, theAttrId);
            if (theAttrList.size() > 0) {
                // Same instance-id matching as setValue, without the param1 check; a removed
                // instance is recognised by id alone.
                long theAttrInstId = NumUtils.toLong("" + comp.getAttribute("cp_attr_instid"));
                AttrInst theRightInst = null;
                for (AttrInst tInst : theAttrList) {
                    if (theAttrInstId > 0 && theAttrInstId == tInst.getAttrInstId()) {
                        theRightInst = tInst;
                    }
                }
                if (theRightInst != null) {
                    // Only an unchecked box gets the "zp-removed" style, so a box the user has
                    // re-checked keeps its normal look.
                    if (!((Checkbox) compCheckbox).isChecked()) {
                        ((Checkbox) compCheckbox).setSclass("zp-removed");
                    }
                    // data中保留了原来的删除的属性对象
                    if (theAttrList.get(0).getData() != null) {
                        AttrCompUtil.bindData(theAttrList.get(0).getData(), comp);
                    }
                    // 设置待删除标识
                    comp.setAttribute("cp_removed", "cp_removed");

                    Events.sendEvent("onSetRemovedValue", compCheckbox, theAttrList.get(0));
                    AttrCompUtil.copyTmplInfo(theAttrList.get(0), comp);
                }
            }
        }

        setDisabledValue(attrExt, comp, attrInstList);
    }

    @Override
    public void setDisabledValue(AttrExt attrExt, Component comp, List<AttrInst> attrInstList) {
        super.setDisabledValue(attrExt, comp, attrInstList);

        Component compCheckbox = AttrCheckboxComp.getCheckbox(comp);
        if (compCheckbox != null) {
            long theAttrId = NumUtils.toLong("" + comp.getAttribute("cp_attrid"));
            ArrayList<AttrInst> theAttrList = getAttrInstListById(attrInstList, theAttrId);
            if (theAttrList.size() > 0) {
                // Only the first matching instance's flag is consulted, and this only ever
                // disables; it never re-enables a box.
                if (theAttrList.get(0).isDisabled()) {
                    setDisabled(attrExt, comp, true);
                }
            }
        }
    }

    @Override
    public ArrayList<AttrInst> getValue(AttrExt attrExt, Component comp) {
        super.getValue(attrExt, comp);

        ArrayList<AttrInst> retList = new ArrayList<AttrInst>();
        Component compCheckbox = AttrCheckboxComp.getCheckbox(comp);
        if (compCheckbox != null) {
            // An unchecked box yields an empty list; a checked one yields a single instance with
            // param1 "1", so "checked" is the whole value.
            if (((Checkbox) compCheckbox).isChecked()) {
                AttrInst attrInst = attrExt.newAttrInst();
                attrInst.setAttrInstId(AttrCompUtil.getAttrCompAttrInstId(comp));
                attrInst.setAttrId(NumUtils.toLong("" + comp.getAttribute("cp_attrid")));
                attrInst.setParam1("1");
                attrInst.setJavaCode(StrUtil.strnull(comp.getAttribute("cp_javacode")));
                attrInst.setOp(getToolbarOp(comp));

                retList.add(attrInst);

                // Setting data after add still reaches the listed object, since the list holds the
                // same reference.
                attrInst.setData(AttrCompUtil.getAttrInstData(comp));
            }
        }

        return retList;
    }

    @Override
    public ArrayList<AttrInst> getNullValue(AttrExt attrExt, Component comp) {
        super.getValue(attrExt, comp);

        ArrayList<AttrInst> retList = new ArrayList<AttrInst>();
        Component compCheckbox = AttrCheckboxComp.getCheckbox(comp);
        // 这里把属性设成空的都要输出
        if (compCheckbox != null) {
            AttrInst attrInst = attrExt.newAttrInst();
            attrInst.setAttrInstId(AttrCompUtil.getAttrCompAttrInstId(comp));
            attrInst.setAttrId(NumUtils.toLong("" + comp.getAttribute("cp_attrid")));
            attrInst.setParam1(null);
            attrInst.setJavaCode(StrUtil.strnull(comp.getAttribute("cp_javacode")));
            attrInst.setOp(getToolbarOp(comp));

            retList.add(attrInst);

            attrInst.setData(AttrCompUtil.getAttrInstData(comp));
        }

        return retList;
    }

    @Override
    public ArrayList<AttrInst> getNullValue(AttrExt attrExt, AttrTmpl attrTmpl) {
        super.getNullValue(attrExt, attrTmpl);

        ArrayList<AttrInst> retList = new ArrayList<AttrInst>();
        // Built from the template alone, with no component, so only attribute id and java code are
        // filled in.
        AttrInst attrInst = attrExt.newAttrInst();
        attrInst.setAttrId(attrTmpl.getAttrId());
        attrInst.setJavaCode(attrTmpl.getJavaCode());
        retList.add(attrInst);

        return retList;
    }

    @Override
    public void clean(AttrExt attrExt, Component comp) {
        super.clean(attrExt, comp);

        // Unchecks only; the cp_ attributes and any bound data stay on the component.
        Component compCheckbox = AttrCheckboxComp.getCheckbox(comp);
        if (compCheckbox != null) {
            ((Checkbox) compCheckbox).setChecked(false);
        }
    }

    public static Checkbox getCheckbox(Component comp) {
        // Walks the tree built by create: root box → first child subBox → first child label div →
        // next sibling, which is the checkbox. A different layout gives a wrong node or a
        // ClassCastException.
        return (Checkbox) (comp.getFirstChild().getFirstChild().getNextSibling());
    }

    public static Component getRootCompByCheckbox(Component comp) {
        // Inverse of getCheckbox: checkbox → subBox → root box.
        return comp == null ? null : comp.getParent().getParent();
    }

    public void setDisabled(AttrExt attrExt, Component comp, boolean tflag) {
        super.setDisabled(attrExt, comp, tflag);

        Component compCheckbox = AttrCheckboxComp.getCheckbox(comp);
        // Only the checkbox element is toggled here; the shared handling in the base class runs
        // first.
        ZkUiUtil.setDisabled(compCheckbox, tflag);
    }

    @SuppressWarnings("unchecked")
    public String getToolbarOp(Component parentComp) {
        if (parentComp != null) {
            List<Component> subComps = parentComp.getChildren();
            if (subComps != null) {
                for (Component subComp : subComps) {
                    if (subComp.hasAttribute("toolbar")) {
                        return subComp.getFirstChild().getAttribute("op") + "";
                    } else {
                        String subOp = getToolbarOp(subComp);
                        if (subOp != null) {
                            return subOp;
                        }
                    }
                }
            }
        }
        return null;
    }

    public void exec(AttrExt attrExt, Component comp, AttrExecListener attrExecListener) {
        super.exec(attrExt, comp, attrExecListener);

        // With no listener there is nothing to run beyond the base class behaviour.
        if (attrExecListener == null) {
            return;
        }

        attrExecListener.onEvent(comp, attrExt);
    }

    public List<RetVO> validate(AttrExt attrExt, Component comp) {
        // 验证是否必输
        if (AttrCompUtil.isCantNull(comp)) {
            ArrayList<AttrInst> valList = this.getValue(attrExt, comp);
            if (valList != null && valList.size() >= 1) {
            } else {
                return AttrCompUtil.getRetVoList("error", AttrCompUtil.getCompName(comp) + "必须采集", comp);
            }
        }

        // null, not an empty list, signals a passing validation.
        return null;
    }

    public static Object getRemovedObject(Component rootComp) {
        // Returns whatever bindData stored under cp_data, or null when nothing was bound.
        if (rootComp != null && rootComp.hasAttribute("cp_data")) {
            return rootComp.getAttribute("cp_data");
        }

        return null;
    }

    public void setAttrView(Component comp, Map<String, Integer> attrViewMap) {
        // An empty or null map leaves visibility untouched; otherwise the view type is looked up
        // by the stored java code.
        if (attrViewMap != null && attrViewMap.size() > 0) {
            String attrJC = comp.getAttribute("cp_javacode") + "";
            if (!StrUtil.isNullOrEmpty(attrJC)) {
                Integer viewType = attrViewMap.get(attrJC);
                Checkbox checkbox = AttrCheckboxByInstComp.getCheckbox(comp);
                if (checkbox != null) {
                    // Hidden by default: VIEW_TYPE_SHOW shows it disabled, VIEW_TYPE_EDIT shows it
                    // editable, and any other type keeps it hidden.
                    checkbox.setVisible(false);
                    if (AttrBaseComp.VIEW_TYPE_SHOW == viewType) {
                        checkbox.setDisabled(true);
                        checkbox.setVisible(true);
                    } else if (AttrBaseComp.VIEW_TYPE_EDIT == viewType) {
                        checkbox.setVisible(true);
                    }
                }
            }
        }
    }

    @Override
    public Component getMsgComp(Component comp) {
        // Messages are attached to the checkbox itself rather than the root box.
        return AttrCheckboxByInstComp.getCheckbox(comp);
    }
}
