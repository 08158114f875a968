/*
 * Renders one attribute template as a checkbox inside a vertical box on the given parent, and maps
 * the checkbox state to and from attribute instances. create stores the template's id, code,
 * required flag and validation limits as cp_* attributes on the outer box, and every later method
 * reads them back from that box, so that box is the comp the other methods expect. The checkbox is
 * found by position: outer box, then horizontal sub-box, then label div, then checkbox.
 * getCheckbox and getRootCompByCheckbox rely on this layout. A checked box yields one instance
 * with param1 "1" and an unchecked one yields none, which drives the required checks in validate
 * and signRuleHint.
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
import com.obvoria.zk.addition.plus.zul.attr.bean.ValiVo;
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

public final class AttrCheckboxComp extends AttrBaseComp {

    /**
     * Single shared instance; the class has no instance fields, so all per-attribute state lives
     * in the component attributes set by create.
     */
    private static AttrCheckboxComp inst = new AttrCheckboxComp();

    private AttrCheckboxComp(){
    }

    public static AttrCheckboxComp instance(){
        return inst;
    }

    //显示样式：复选框带标签
    public static final String STYLE_CHECKBOX_LABEL = "checkboxlabel";
    /** 显示样式：标签加复选框 */
    public static final String STYLE_LABEL_CHECKBOX = "labelcheckbox";

    /**
     * Orientation values passed to ZK Box.setOrient for the outer box and the inner box.
     */
    private static final String HORIZONTAL = "horizontal";
    private static final String VERTICAL = "vertical";

    /**
     * Used only to decide whether create appends its debug markup.
     */
    private static Logger logger = Logger.getLogger(AttrCheckboxComp.class);

    /**
     * @param attrExt
     * @param attrTmpl
     * @param comp
     */
    public void create(AttrExt attrExt, AttrTmpl attrTmpl,Component comp) {
        super.create(attrExt,attrTmpl,comp);

        // The outer box is the root that the other methods receive as comp; the cp_* attributes
        // are stored here because setValue, getValue and validate read them back from this root.
        Box box = new Box();
        box.setOrient(VERTICAL);
        //cp_type 显示模式
        box.setAttribute("cp_type",attrTmpl.getDisplayMode());
        //attr_id 用于setValue和getValue的id值
        box.setAttribute("cp_attrid",attrTmpl.getAttrId());

        // Concatenating with an empty string stores the code as a string, so a null code becomes
        // the text null.
        box.setAttribute("cp_javacode",""+attrTmpl.getJavaCode());

        box.setAttribute("cp_cantnull",AttrCompUtil.getStrCantNull(attrTmpl.isCantNull()));

        //显示标签名
        box.setAttribute("cp_cname",attrTmpl.getName());
        //校验相关参数
        AttrCompUtil.setCompAttr(box, "cp_vallength", attrTmpl.getValueLength());
        AttrCompUtil.setCompAttr(box, "cp_valfrom", attrTmpl.getValueFrom());
        AttrCompUtil.setCompAttr(box, "cp_valto", attrTmpl.getValueTo());
        AttrCompUtil.setCompAttr(box, "cp_valrex", attrTmpl.getValidExpr());

        box.setStyle("width:100%;_width:auto;_display:block;");
        box.setParent(comp);

        if( attrTmpl.getHint() != null) {
            box.setTooltiptext(attrTmpl.getHint());
        }

        //默认客户产品圈选
        if(attrTmpl.getDefProdOfferId() != 0l) {
            // Zero means no default offer, so the attribute is only set for a non-zero id.
            AttrCompUtil.setCompAttr(box, "cp_defpo_id", attrTmpl.getDefProdOfferId());
        }

        // The inner horizontal box holds the label div and then the checkbox, and getCheckbox
        // walks exactly this order.
        Box subBox = new Box();
        subBox.setOrient(HORIZONTAL);
        subBox.setClass("zk-eligible");
        subBox.setParent(box);
        //_width:auto; IE6兼容
        subBox.setStyle("width:100%;_width:auto");

        Div labDiv = new Div();

        Label label = new Label();
        label.setValue(attrTmpl.getName());
        label.setParent(labDiv);
        label.setSclass("zp-lt-label");
        createRulebar(attrExt, labDiv, attrTmpl);

        // Attaching the label div before the checkbox is created makes it the sub-box's first
        // child, the position getCheckbox steps past to reach the checkbox. The checkbox uuid is
        // then rebuilt from the attribute id: id 42 gives cc_42, and id -7 gives cc__7.
        labDiv.setParent(subBox);

        //创建组件
        Checkbox checkbox = (Checkbox) attrExt.getAttrAda().getAttrTmplCompStr(attrTmpl.getDisplayMode(),
                attrTmpl, attrTmpl.getParam2() , null , null , subBox);


        //按属性ID重建组件uuid
        ZKRebuildUuid.rebuildUuidById(checkbox,"cc_" + (attrTmpl.getAttrId() > 0 ? attrTmpl.getAttrId() : "_" + Math.abs(attrTmpl.getAttrId())));

        //创建工具箱
        createToolbox(subBox,attrExt.isToolboxVisible(), attrTmpl);

        // Appending an empty string lets a null display style compare as the text null. Both
        // branches put the template name on the checkbox itself and hide the separate label; only
        // the other styles also stretch the sub-box and apply the widths from getWidthsLCT.
        if( STYLE_CHECKBOX_LABEL.equals(attrTmpl.getDisplayStyle()+"") ) {
            checkbox.setLabel(attrTmpl.getName());
            label.setVisible(false);
        } else {
            subBox.setHflex("true");
            subBox.setWidths(getWidthsLCT(attrTmpl));
            subBox.setStyle("width:100%;");
            checkbox.setLabel(attrTmpl.getName());
            label.setVisible(false);
        }

        //只读处理
        if(attrExt.getAttrAda().isViewMode()) {
            // Either the adapter's view mode or a read-only template disables the checkbox;
            // nothing in create enables it again.
            checkbox.setDisabled(true);
        } else if(attrTmpl.isReadOnly()) {
            checkbox.setDisabled(true);
        }

        // With debug logging on, a ZUL-like description of the built components is appended to
        // attrExt; it does not change the real components.
        if(logger.isDebugEnabled()) {
            attrExt.appendInnerComp("<box orient=\"vertical\">");
            attrExt.appendInnerCompAttr("cp_type", attrTmpl.getDisplayMode());
            attrExt.appendInnerCompAttr("cp_attrid", "" + attrTmpl.getAttrId() );
            attrExt.appendInnerCompAttr("cp_javacode", "" + attrTmpl.getJavaCode());
            attrExt.appendInnerComp("<box orient=\"herizontal\">");
            attrExt.appendInnerComp("<checkbox label=\"" + attrTmpl.getName() + "\" />");
            attrExt.appendInnerComp("</box>");
            attrExt.appendInnerComp("</box>");
        }
        super.afterCreate(attrExt, attrTmpl, comp);
    }

    /** 设置值 */
    public void setValue(AttrExt attrExt,Component comp, List<AttrInst> attrInstList, Map<String,Integer> attrViewMap) {
        super.setValue(attrExt,comp,attrInstList,attrViewMap);

        // Only the first instance whose id matches cp_attrid is used. A non-empty param1 checks
        // the box and an empty one unchecks it; with no matching instance the checked state is
        // left as it was.
        Component compCheckbox = getCheckbox(comp);
        if( compCheckbox != null ) {

            long theAttrId = NumUtils.toLong("" + comp.getAttribute("cp_attrid"));

            //要使渲染的属性实例
            ArrayList<AttrInst> theAttrList = getAttrInstListById(attrInstList, theAttrId);

            if( theAttrList.size() > 0 ) {
                if( !StrUtil.isNullOrEmpty( theAttrList.get(0).getParam1() ) ) {
                    ((Checkbox)compCheckbox).setChecked(true);

                    if( theAttrList.get(0).getData() != null) {
                        AttrCompUtil.bindData(theAttrList.get(0).getData(), comp);
                    }
                    // sendEvent runs the onSetValue listeners at once, before the template info is
                    // copied onto the root.
                    Events.sendEvent("onSetValue", compCheckbox, theAttrList.get(0));
                    AttrCompUtil.copyTmplInfo(theAttrList.get(0), comp);
                } else {
                    ((Checkbox)compCheckbox).setChecked(false);
                }
            }
        }

        //禁用置灰
        setDisabledValue(attrExt,comp,attrInstList);
    }
    /** 设置移除值 */
    public void setRemovedValue(AttrExt attrExt,Component comp, List<AttrInst> attrInstList) {
        super.setRemovedValue(attrExt,comp,attrInstList);
        // A matching instance marks the root with cp_removed and also binds its data, and an
        // unchecked checkbox additionally gets the zp-removed style; this method never changes the
        // checked state.
        Component compCheckbox = getCheckbox(comp);
        if( compCheckbox != null ) {

            long theAttrId = NumUtils.toLong("" + comp.getAttribute("cp_attrid"));

            //要使渲染的属性实例
            ArrayList<AttrInst> theAttrList = getAttrInstListById(attrInstList, theAttrId);

            if( theAttrList.size() > 0 ) {
                if( !((Checkbox)compCheckbox).isChecked() ){
                    ((Checkbox)compCheckbox).setSclass("zp-removed");
                }

                if( theAttrList.get(0).getData() != null) {
                    AttrCompUtil.bindData(theAttrList.get(0).getData(), comp);
                }
                comp.setAttribute("cp_removed", "cp_removed");
                Events.sendEvent("onSetRemovedValue", compCheckbox, theAttrList.get(0));
                AttrCompUtil.copyTmplInfo(theAttrList.get(0), comp);
            }
        }
        // Disabled flags are applied after removed values, in the same order setValue uses.
        setDisabledValue(attrExt, comp, attrInstList);
    }
    /** 设置禁用值 */
    public void setDisabledValue(AttrExt attrExt,Component comp, List<AttrInst> attrInstList) {
        super.setDisabledValue(attrExt,comp,attrInstList);
        Component compCheckbox = getCheckbox(comp);
        if( compCheckbox != null ) {

            long theAttrId = NumUtils.toLong("" + comp.getAttribute("cp_attrid"));

            //要使渲染的属性实例
            ArrayList<AttrInst> theAttrList = getAttrInstListById(attrInstList, theAttrId);

            // Only a disabled first matching instance has an effect; a false flag does not
            // re-enable the checkbox here.
            if( theAttrList.size() > 0 && theAttrList.get(0).isDisabled()) {
                setDisabled(attrExt,comp,true);
            }
        }
    }

    /** 获取值 */
    public ArrayList<AttrInst> getValue(AttrExt attrExt,Component comp) {
        super.getValue(attrExt,comp);
        ArrayList<AttrInst> retList = new ArrayList<AttrInst>();

        Component compCheckbox = getCheckbox(comp);

        // A missing or unchecked checkbox gives an empty list, which validate and signRuleHint
        // read as no value.
        if( compCheckbox != null && ((Checkbox)compCheckbox).isChecked() ) {
            AttrInst attrInst = attrExt.newAttrInst();

            attrInst.setAttrInstId(AttrCompUtil.getAttrCompAttrInstId(comp));

            attrInst.setAttrId( NumUtils.toLong("" + comp.getAttribute("cp_attrid") ) );

            // The checked state is stored as the constant 1 in param1; setValue treats any
            // non-empty param1 as checked.
            attrInst.setParam1("1");

            attrInst.setJavaCode( StrUtil.strnull( comp.getAttribute("cp_javacode") ) );

            attrInst.setOp(getToolbarOp(comp));
            retList.add(attrInst);

            // Data is set after the instance is added; the list holds the same object, so the
            // returned instance still carries its data.
            attrInst.setData(AttrCompUtil.getAttrInstData(comp));
        }

        return retList;
    }

    /**
     * 标记规则提示
     * @return
     */
    public ArrayList<ValiVo> signRuleHint(AttrExt attrExt, Component comp) {
        super.signRuleHint(attrExt, comp);
        //必填且未选时返回提示
        if( AttrCompUtil.isCantNull(comp) ) {
            // This uses getValue, so a required but unchecked checkbox yields a list with one
            // empty ValiVo; every other case returns null rather than an empty list.
            ArrayList<AttrInst> valList = getValue(attrExt, comp);
            if( valList == null || valList.size() < 1 ) {
                ValiVo retVo = new ValiVo();
                ArrayList<ValiVo> retVoList = new ArrayList<ValiVo>();
                retVoList.add(retVo);
                return retVoList;
            }
        }
        return null;
    }

    /** 获取空值 */
    public ArrayList<AttrInst> getNullValue(AttrExt attrExt,Component comp) {
        super.getValue(attrExt,comp);
        ArrayList<AttrInst> retList = new ArrayList<AttrInst>();

        Component compCheckbox = getCheckbox(comp);

        // Builds the same instance as getValue but with param1 null, even when the box is checked,
        // so the caller gets an explicit empty value for this attribute.
        if( compCheckbox != null ) {
            AttrInst attrInst = attrExt.newAttrInst();

            attrInst.setAttrInstId(AttrCompUtil.getAttrCompAttrInstId(comp));

            attrInst.setAttrId( NumUtils.toLong("" + comp.getAttribute("cp_attrid") ) );

            attrInst.setParam1(null);

            attrInst.setJavaCode( StrUtil.strnull( comp.getAttribute("cp_javacode") ) );

            attrInst.setOp(getToolbarOp(comp));
            retList.add(attrInst);

            attrInst.setData(AttrCompUtil.getAttrInstData(comp));
        }

        return retList;
    }

    /**
     * 空值
     */
    public ArrayList<AttrInst> getNullValue(AttrExt attrExt,AttrTmpl attrTmpl) {
        // Needs no component: only the attribute id and code are filled in from the template, and
        // param1 is left unset.
        super.getNullValue(attrExt,attrTmpl);
        ArrayList<AttrInst> retList = new ArrayList<AttrInst>();
        AttrInst attrInst = attrExt.newAttrInst();
        attrInst.setAttrId( attrTmpl.getAttrId() );
        attrInst.setJavaCode( attrTmpl.getJavaCode());

        retList.add(attrInst);

        return retList;
    }

    /**
     * 清空数据。
     * @param comp
     */
    public void clean(AttrExt attrExt,Component comp) {
        super.clean(attrExt,comp);
        // Here only the checkbox is unchecked; attributes on the root such as cp_removed are kept.
        Component compCheckbox = getCheckbox(comp);
        if( compCheckbox != null ) {
            ((Checkbox)compCheckbox).setChecked(false);
        }
    }

    public static Checkbox getCheckbox( Component comp ) {
        // comp must be the outer box built by create; with any other layout the child walk or the
        // cast fails.
        return (Checkbox)comp.getFirstChild().getFirstChild().getNextSibling();
    }

    public static Component getRootCompByCheckbox(Component comp) {
        // Inverse of getCheckbox: checkbox to sub-box to outer box; a null input gives null.
        return comp == null ? null : comp.getParent().getParent();
    }

    /**
     *
     * 设置禁用
     * @param attrExt
     * @param comp
     * @param tflag
     */
    public void setDisabled(AttrExt attrExt,Component comp,boolean tflag) {
        super.setDisabled(attrExt,comp,tflag);

        Component compCheckbox = getCheckbox(comp);

        ZkUiUtil.setDisabled(compCheckbox, tflag);

    }

    /** 从根属性获取工具栏操作状态。
     *  原来属性没有操作则null
     */
    public String getToolbarOp(Component parentComp) {
        // Depth-first search under parentComp: the first descendant carrying a toolbar attribute
        // supplies the op attribute of its own first child. Concatenation turns a missing op into
        // the text null, while null is returned only when no toolbar is found.
        if( parentComp != null ) {
            List<Component> subComps = parentComp.getChildren();
            if( subComps != null ) {
                for(Component subComp : subComps ) {
                    if( subComp.hasAttribute("toolbar") ) {
                        return subComp.getFirstChild().getAttribute("op") + "";
                    }
                    String subOp = getToolbarOp(subComp);
                    if( subOp != null ) {
                        return subOp;
                    }
                }
            }
        }
        return null;
    }

    public void exec(AttrExt attrExt,Component parentComp,AttrExecListener attrExecListener) {
        super.exec(attrExt, parentComp, attrExecListener);
        // Without a listener only the base behaviour runs.
        if( attrExecListener == null ) {
            return;
        }
        attrExecListener.onEvent(parentComp, attrExt);
    }

    /**
     * 只进行必填校验,只校验最后一层组件,通过组件上的数据标记信处理
     * @param attrExt
     * @param comp
     * @return
     */
    public List<RetVO> validate(AttrExt attrExt,Component comp) {
        // This is a required check only: a required, unchecked box returns one error named after
        // the component, and anything else returns null.
        if( AttrCompUtil.isCantNull(comp) ) {
            ArrayList<AttrInst> valList = getValue(attrExt, comp);
            if( valList == null || valList.size() < 1 ) {
                return AttrCompUtil.getRetVoList("error", AttrCompUtil.getCompName(comp) + "必须采集", comp);
            }
        }
        return null;
    }

    /**
     *
     * 返回对象数据。
     * @param rootComp
     * @return
     */
    public static Object getRemovedObject(Component rootComp){
        // Reads the object stored under cp_data on the root; a null root or a missing attribute
        // gives null.
        if( rootComp != null && rootComp.hasAttribute("cp_data") ) {
            return rootComp.getAttribute("cp_data");
        }
        return null;
    }

    @Override
    public void setAttrView(Component comp ,Map<String, Integer> attrViewMap) {
        // An empty or missing map leaves visibility alone. Otherwise the checkbox is hidden first
        // and shown again only for the view or edit type mapped to its code; the view type also
        // disables it.
        if( attrViewMap != null && attrViewMap.size() > 0 ) {
            String attrJC = comp.getAttribute("cp_javacode") + "";
            if( !StrUtil.isNullOrEmpty(attrJC) ) {
                Integer viewType = attrViewMap.get(attrJC);
                Checkbox checkbox = getCheckbox(comp);
                if(checkbox != null) {
                    checkbox.setVisible(false);
                    if( VIEW_TYPE_SHOW == viewType ) {
                        checkbox.setDisabled(true);
                        checkbox.setVisible(true);
                    } else if( VIEW_TYPE_EDIT == viewType ) {
                        checkbox.setVisible(true);
                    }
                }
            }
        }

    }

    public Component getMsgComp(Component comp) {
        // Messages are attached to the checkbox rather than to the root box.
        return getCheckbox(comp);
    }

}
