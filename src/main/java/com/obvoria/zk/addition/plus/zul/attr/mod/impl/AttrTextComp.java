/*
 * Builds and drives a text field for one attribute template, single-line or multi-line. create
 * adds an Hbox under the parent holding a Div (the label and the rule bar) followed by the text
 * box. It stores the template's id, java code, name, required flag and value rules as cp_*
 * attributes on that Hbox, and the later methods receive the Hbox and read those attributes back.
 * setValue fills the box from the first matching AttrInst, and getValue turns a non-empty box into
 * one AttrInst. validate checks the required flag, then the length, from, to and pattern rules in
 * that order. getTextbox finds the box by position, so the child order set up in create must be
 * kept.
 */
package com.obvoria.zk.addition.plus.zul.attr.mod.impl;

import com.obvoria.zk.addition.commons.common.utils.string.StrUtil;
import com.obvoria.zk.addition.commons.common.utils.vo.RetVO;
import com.obvoria.zk.addition.plus.ui.id.ZKRebuildUuid;
import com.obvoria.zk.addition.plus.utils.NumUtils;
import com.obvoria.zk.addition.plus.utils.ZkUiUtil;
import com.obvoria.zk.addition.plus.zul.attr.AttrExt;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrInst;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrTmpl;
import com.obvoria.zk.addition.plus.zul.attr.bean.ValiVo;
import com.obvoria.zk.addition.plus.zul.attr.mod.AttrCompUtil;
import com.obvoria.zk.addition.plus.zul.attr.rule.AttrValueFromRule;
import com.obvoria.zk.addition.plus.zul.attr.rule.AttrValueLengthRule;
import com.obvoria.zk.addition.plus.zul.attr.rule.AttrValueRexRule;
import com.obvoria.zk.addition.plus.zul.attr.rule.AttrValueToRule;
import com.obvoria.zk.addition.plus.zul.attr.util.AttrUtil;
import com.obvoria.zk.addition.plus.zul.textbox.TextboxPlus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Div;
import org.zkoss.zul.Hbox;
import org.zkoss.zul.Label;
import org.zkoss.zul.Span;
import org.zkoss.zul.Textbox;

public final class AttrTextComp extends AttrBaseComp {
    // 构建私有构造函数
    private AttrTextComp() {

    }

    // 内部对象
    private static AttrTextComp inst = new AttrTextComp();

    // 日志操作类
    private static Logger logger = Logger.getLogger(AttrTextComp.class);

    // 获取实例方法
    public static AttrTextComp instance() {
        // Returns the single shared instance; the class keeps only static fields.
        return inst;
    }

    // 通用创建实例方法
    @Override
    public void create(AttrExt attrExt, AttrTmpl attrTmpl, Component comp) {
        super.create(attrExt, attrTmpl, comp);

        // These cp_* attributes are the only tie between the Hbox and its template; setValue,
        // getValue and setAttrView read cp_attrid and cp_javacode back from here instead of
        // holding the template.
        Hbox hbox = new Hbox();
        hbox.setAttribute("cp_type", attrTmpl.getDisplayMode());
        hbox.setAttribute("cp_attrid", attrTmpl.getAttrId());
        hbox.setAttribute("cp_javacode", attrTmpl.getJavaCode());
        hbox.setAttribute("cp_cantnull", AttrCompUtil.getStrCantNull(attrTmpl.isCantNull()));
        hbox.setAttribute("cp_cname", attrTmpl.getName());

        AttrCompUtil.setCompAttr(hbox, "cp_vallength", attrTmpl.getValueLength());
        AttrCompUtil.setCompAttr(hbox, "cp_valfrom", attrTmpl.getValueFrom());
        AttrCompUtil.setCompAttr(hbox, "cp_valto", attrTmpl.getValueTo());
        AttrCompUtil.setCompAttr(hbox, "cp_valrex", attrTmpl.getValidExpr());
        hbox.setWidth("100%");
        hbox.setSclass("zh-hbox-widths");
        hbox.setWidths(getWidthsLCT(attrTmpl));

        Div labDiv = new Div();

        // 构建label组件
        Label label = new Label(attrTmpl.getName());

        // 构建textbox组件(此处不设定值)
        Textbox textbox = (Textbox)attrExt.getAttrAda().getAttrTmplCompStr(
                attrTmpl.getDisplayMode(), attrTmpl, attrTmpl.getParam2(), null, null, null);
        // Positive ids give the uuid "text_" plus the id, and other ids give "text__" plus their
        // absolute value: id 12 gives text_12, id -5 gives text__5 and id 0 gives text__0.
        ZKRebuildUuid.rebuildUuidById(textbox, "text_" + (attrTmpl.getAttrId() > 0 ? attrTmpl.getAttrId() : "_" + Math.abs(attrTmpl.getAttrId())));
        // In view mode the box is made read-only and gets no hint; otherwise it is cast to
        // TextboxPlus, so the adapter must return that type in edit mode or the cast throws.
        if(attrExt.getAttrAda().isViewMode()) {
            textbox.setReadonly(true);
        } else {
            ((TextboxPlus)textbox).setHint(attrTmpl.getHint());
        }

        textbox.setWidth("80%");

        // The template's read-only flag applies in both modes, on top of view mode.
        if (attrTmpl.isReadOnly()) {
            textbox.setReadonly(true);
        }

        // 如果高超过1
        if (attrTmpl.getHeight() > 1) {
            // A height of 0 or 1 keeps a single-line box; for example, a height of 4 gives a
            // multiline box with four rows.
            textbox.setMultiline(true);
            textbox.setRows(attrTmpl.getHeight());
        }

        if(attrTmpl.getHint() != null) {
            hbox.setTooltiptext(attrTmpl.getHint());
        }

        // 如果隐藏的话
        if (!attrTmpl.isDisplay() || "hide".equals(attrTmpl.getDisplayStyle())) {
            // A hidden field is still built and attached, so getValue and validate keep working on
            // it.
            hbox.setVisible(false);
        }

        // 构建提示组件
        Span infDiv = createRulebar(attrExt, labDiv, attrTmpl);

        // 构建返回组组件
        hbox.setParent(comp);
        // Attach order matters: labDiv becomes the Hbox's first child and the textbox its second,
        // which is where getTextbox looks.
        labDiv.setParent(hbox);
        label.setParent(labDiv);
        label.setSclass("zp-lt-label");
        infDiv.setParent(labDiv);
        textbox.setParent(hbox);

        // 构建Toolbox对象
        createToolbox(hbox, attrExt.isToolboxVisible(), attrTmpl);

        // 如果打开了调试日志，也输出脚本，方便粘贴使用
        if (logger.isDebugEnabled()) {
            // Runs only under debug logging and writes ZUL-like markup for the field into attrExt;
            // it has no effect on the components built above.
            attrExt.appendInnerComp("<hbox width=\"100%\" widths=\"40%,60%\" >");
            attrExt.appendInnerCompAttr("cp_type", attrTmpl.getDisplayMode());
            attrExt.appendInnerCompAttr("cp_attrid", "" + attrTmpl.getAttrId());
            attrExt.appendInnerCompAttr("cp_javacode", "" + attrTmpl.getJavaCode());
            attrExt.appendInnerComp("<label value=\"");
            attrExt.appendInnerComp(attrTmpl.getName());
            attrExt.appendInnerComp("\" />");
            attrExt.appendInnerComp("<textbox ");
            if(attrTmpl.isReadOnly()) {
                attrExt.appendInnerComp("readonly=\"true\"");
            }
            attrExt.appendInnerComp("/>");
            attrExt.appendInnerComp("</hbox>");
        }

        super.afterCreate(attrExt, attrTmpl, comp);
    }

    // 通用设置值方法
    public void setValue(AttrExt attrExt, Component comp, List<AttrInst> attrInstList, Map<String, Integer> attrViewMap) {
        super.setValue(attrExt, comp, attrInstList, attrViewMap);

        // 构建field句柄
        Component compTextbox = getTextbox(comp);

        // 首先区分模式编码
        if (compTextbox != null) {
            // 获取标识符
            long theAttrId = NumUtils.toLong(comp.getAttribute("cp_attrid") + "");

            // 获取属性列表
            ArrayList<AttrInst> theAttrList = AttrBaseComp.getAttrInstListById(attrInstList, theAttrId);

            // Only the first AttrInst with this id is used and any others are ignored; with no
            // match the box keeps its current text and the view rules are not applied.
            if (theAttrList.size() > 0) {
                ((Textbox) compTextbox).setValue(theAttrList.get(0).getParam1());
                ((TextboxPlus) compTextbox).onBlur();
                // Template info is copied before setAttrView, which may then hide, disable or mask
                // the box.
                AttrCompUtil.copyTmplInfo(theAttrList.get(0), comp);
                setAttrView(comp, attrViewMap);
            }
        }
    }

    // 通用获取值方法
    public ArrayList<AttrInst> getValue(AttrExt attrExt, Component comp) {
        super.getValue(attrExt, comp);
        ArrayList<AttrInst> retList = new ArrayList<AttrInst>();

        Component compTextbox = getTextbox(comp);
        // An empty string gives no AttrInst at all, which validate and signRuleHint treat as a
        // missing value.
        if (compTextbox != null && !"".equals(((Textbox) compTextbox).getValue())) {
            // 新建插入对象
            AttrInst attrInst = attrExt.newAttrInst();
            // The id comes back by parsing the string form of the cp_attrid attribute that create
            // stored.
            attrInst.setAttrId(NumUtils.toLong("" + comp.getAttribute("cp_attrid")));
            attrInst.setJavaCode(StrUtil.strnull(comp.getAttribute("cp_javacode")));
            // A box that setAttrView masked gives the value it held before the mask.
            attrInst.setParam1(getUnmaskedValue((Textbox) compTextbox));
            attrInst.setOp(getToolbarOp(comp));

            retList.add(attrInst);
        }

        return retList;
    }

    // 非空规则提示方法
    public ArrayList<ValiVo> signRuleHint(AttrExt attrExt, Component comp) {
        super.signRuleHint(attrExt, comp);

        // Returns a one-element list holding a new, unfilled ValiVo only when the field is
        // required and its box is empty; in every other case it returns null.
        if (AttrCompUtil.isCantNull(comp)) {
            ArrayList<AttrInst> valList = getValue(attrExt, comp);

            // 判断值是否非空
            if (valList == null || valList.size() < 1) {
                ValiVo retVo = new ValiVo();

                ArrayList<ValiVo> retVoList = new ArrayList<ValiVo>();
                retVoList.add(retVo);

                return retVoList;
            }
        }
        return null;
    }

    // 获取空值方法
    public ArrayList<AttrInst> getNullValue(AttrExt attrExt, AttrTmpl attrTmpl) {
        super.getNullValue(attrExt, attrTmpl);

        ArrayList<AttrInst> retList = new ArrayList<AttrInst>();

        // The empty value carries only the template's id and java code; param1 is never set.
        AttrInst attrInst = attrExt.newAttrInst();
        attrInst.setAttrId(attrTmpl.getAttrId());
        attrInst.setJavaCode(attrTmpl.getJavaCode());
        retList.add(attrInst);

        return retList;
    }

    // 清空方法
    @Override
    public void clean(AttrExt attrExt, Component comp) {
        super.clean(attrExt, comp);

        Component compTextbox = getTextbox(comp);

        if (compTextbox != null) {
            ((Textbox) compTextbox).setText("");
        }
    }

    // 获取field对象
    public static Textbox getTextbox(Component root) {
        // Lookup by position: this is the Hbox's second child as placed by create. It throws if
        // the Hbox has no children, and it casts whatever sits in second place.
        return (Textbox) root.getFirstChild().getNextSibling();
    }

    // 禁用处理
    @Override
    public void setDisabled(AttrExt attrExt, Component comp, boolean tflag) {
        super.setDisabled(attrExt, comp, tflag);
        // Disabling is applied to the whole Hbox through ZkUiUtil, not only to the box.
        ZkUiUtil.setDisabled(comp, tflag);
    }

    public List<RetVO> validate(AttrExt attrExt, Component comp) {
        ArrayList<AttrInst> valList = getValue(attrExt, comp);

        // An empty value skips every rule: a required field gets a single error reading the field
        // name plus 必须采集, and an optional field passes with null.
        if (valList == null || valList.size() < 1) {
            if (AttrCompUtil.isCantNull(comp)) {
                return AttrCompUtil.getRetVoList("error", AttrCompUtil.getCompName(comp) + "必须采集", comp);
            } else {
                return null;
            }
        }

        // 长度校验
        RetVO retVo = AttrValueLengthRule.judge(valList, comp);

        // A rule passes only when its result is exactly the string TRUE. The first failure is
        // returned alone, so a value that breaks both the length and the pattern rules reports
        // only the length rule.
        if (!"TRUE".equals(retVo.getResult())) {
            return AttrUtil.tranRetVoToOneList(retVo);
        }

        // 从校验
        retVo = AttrValueFromRule.judge(valList, comp);

        if (!"TRUE".equals(retVo.getResult())) {
            return AttrUtil.tranRetVoToOneList(retVo);
        }

        // 到校验
        retVo = AttrValueToRule.judge(valList, comp);

        if (!"TRUE".equals(retVo.getResult())) {
            return AttrUtil.tranRetVoToOneList(retVo);
        }

        // 正则校验
        retVo = AttrValueRexRule.judge(valList, comp);

        if (!"TRUE".equals(retVo.getResult())) {
            return AttrUtil.tranRetVoToOneList(retVo);
        }

        // Passing all rules returns null rather than an empty list; the toolbar container skips
        // null results from its children.
        return null;
    }

    /*
    设置标签的属性显示
    @param comp
    @param attrViewMap
     */
    @Override
    public void setAttrView(Component comp, Map<String, Integer> attrViewMap) {
        // An empty or null map leaves the box exactly as it is; nothing is hidden.
        if (attrViewMap == null || attrViewMap.size() <= 0) {
            return;
        }

        String attrJC = comp.getAttribute("cp_javacode") + "";

        if (StrUtil.isNullOrEmpty(attrJC)) {
            return;
        }

        // viewType is null when the java code has no entry in the map.
        Integer viewType = attrViewMap.get(attrJC);

        Textbox textbox = getTextbox(comp);

        if (textbox == null) {
            return;
        }

        // The box is hidden first, so any view type other than the three handled here, including
        // null, leaves it hidden while the label stays visible.
        textbox.setVisible(false);

        if (VIEW_TYPE_SHOW.equals(viewType)) {
            textbox.setDisabled(true);
            textbox.setVisible(true);
        } else if (VIEW_TYPE_EDIT.equals(viewType)) {
            textbox.setVisible(true);
        } else if (VIEW_TYPE_NONE.equals(viewType)) {
            // The mask is written into the box itself; the value is kept under VIEW_NONE for getValue.
            textbox.setVisible(true);
            maskValue(textbox);
        }
    }

    /*
    设置属性精细化管控
     */
    public void setAttrConstrain(Component comp, Map<Object, String> attrConstrainMap) {
        if (attrConstrainMap == null || attrConstrainMap.size() <= 0) {
            return;
        }

        String attrJC = comp.getAttribute("cp_javacode") + "";
        String val = null;

        val = attrConstrainMap.get(attrJC);

        // Copy protection is applied only when the mapped string contains the marker NCP; anywhere
        // in it; a missing entry does nothing.
        if (val == null || val.indexOf("NCP;") == -1) {
            return;
        }

        Textbox textbox = getTextbox(comp);

        // Copying is blocked on the box alone, through the context-menu mode, and the given
        // message is shown.
        ZkUiUtil.setCompDisableCopy(textbox, "对不起，您没有拷贝的权限！", ZkUiUtil.DISPLAY_COPY_CONTEXT_MOLD_MENU);
    }

    /**
     * Messages for this field are anchored on the text box rather than on the Hbox.
     */
    public Component getMsgComp(Component comp) {
        return getTextbox(comp);
    }
}
