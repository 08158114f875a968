/*
 * Renders one numeric discount-rate attribute as a horizontal box that holds a label area and a
 * decimal input, and moves its value between that input and attribute instances. create builds the
 * component tree and tags the box with cp_* attributes. Every later call receives that box and
 * finds the input through getDecimalbox, so it depends on the label area staying the box's first
 * child and the input being its second. Stored values pass through the Spring bean
 * discountAttrValueFormat: setValue unformats param1 into the input, and getValue formats the
 * input back into param1. The shared instance holds no per-field state, so all state lives on the
 * ZK components.
 */
package com.obvoria.zk.addition.plus.zul.attr.mod.impl;

import com.obvoria.zk.addition.commons.common.numeric.NumbericUtil;
import com.obvoria.zk.addition.commons.common.utils.springplus.ApplicationContextUtil;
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
import com.obvoria.zk.addition.plus.zul.attr.rule.AttrValueFormat;
import com.obvoria.zk.addition.plus.zul.attr.rule.AttrValueFromRule;
import com.obvoria.zk.addition.plus.zul.attr.rule.AttrValueToRule;
import com.obvoria.zk.addition.plus.zul.attr.util.AttrUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Decimalbox;
import org.zkoss.zul.Div;
import org.zkoss.zul.Hbox;
import org.zkoss.zul.Label;
import org.zkoss.zul.Span;

/**
 * 拆递扣率输入控件类
 */
public final class AttrDiscountComp extends AttrBaseComp{
    private static AttrDiscountComp inst=new AttrDiscountComp();
    private static Logger logger = Logger.getLogger(AttrDiscountComp.class);
    
    private AttrDiscountComp(){}
    
    public static AttrDiscountComp instance(){
        return inst;
    }
    /* (non-Javadoc)
     * @see com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrBaseComp#create(com.obvoria.zk.addition.plus.zul.attr.AttrExt, com.obvoria.zk.addition.plus.zul.attr.bean.AttrTmpl, org.zkoss.zk.ui.Component)
     */
    @Override
    public void create(AttrExt attrExt, AttrTmpl attrTmpl, Component comp) {
        super.create(attrExt, attrTmpl, comp);
        Hbox hbox=new Hbox();
        // These cp_* attributes are the state that later calls read back from the box: cp_attrid
        // and cp_javacode identify the field in setValue, getValue, setAttrView and
        // setAttrConstrain.
        hbox.setAttribute("cp_type",attrTmpl.getDisplayMode());
        hbox.setAttribute("cp_attrid",attrTmpl.getAttrId());
        hbox.setAttribute("cp_javacode",attrTmpl.getJavaCode());
        hbox.setAttribute("cp_cantnull", AttrCompUtil.getStrCantNull(attrTmpl.isCantNull()));
        hbox.setAttribute("cp_cname", attrTmpl.getName());

        AttrCompUtil.setCompAttr(hbox, "cp_vallength", attrTmpl.getValueLength());
        AttrCompUtil.setCompAttr(hbox, "cp_valfrom", attrTmpl.getValueFrom());
        AttrCompUtil.setCompAttr(hbox, "cp_valto", attrTmpl.getValueTo());
        
        hbox.setWidth("100%");
        hbox.setWidths(getWidthsLCT(attrTmpl));
        // 左侧标签区域
        Div labDiv = new Div();
        // 标签
        Label label=new Label(attrTmpl.getName());
        label.setSclass("zp-lt-label");

        // 内容区域
        Decimalbox decimalbox = (Decimalbox)attrExt.getAttrAda().getAttrTmplCompStr(attrTmpl.getDisplayMode(), attrTmpl, attrTmpl.getParam2(), null, null, null);
        // In view mode the input is made read-only, so it still shows its value but cannot be
        // edited.
        if(attrExt.getAttrAda().isViewMode()) {
            decimalbox.setReadonly(true);
        }
        decimalbox.setWidth("80%");

        // 右侧按钮区域
        Span infDiv = createRulebar(attrExt, labDiv, attrTmpl);

        // The attach order fixes the box's children: labDiv first, then the decimal input, which
        // is exactly what getDecimalbox's getFirstChild().getNextSibling() expects. Inserting
        // another child ahead of the input would make every method below reach the wrong
        // component.
        hbox.setParent(comp);
        labDiv.setParent(hbox);
        label.setParent(labDiv);
        infDiv.setParent(labDiv);
        // The input's id is built from the attribute id, and a non-positive id gets an extra
        // underscore before its absolute value, so both signs stay distinct: 12 gives ib_12, -5
        // gives ib__5, and 0 takes the second branch as ib__0.
        ZKRebuildUuid.rebuildUuidById(decimalbox, "ib_"+(attrTmpl.getAttrId()>0?attrTmpl.getAttrId():("_"+Math.abs(attrTmpl.getAttrId()))));
        decimalbox.setParent(hbox);

        if(attrTmpl.getHint()!=null){
            hbox.setTooltiptext(attrTmpl.getHint());
        }
        // 前台控制重复区域的显示与隐藏
        if(!attrTmpl.isDisplay()||"hide".equals(attrTmpl.getDisplayStyle())){
            hbox.setVisible(false);
        }

        // 创建工具栏
        createToolbox(hbox, attrExt.isToolboxVisible(), attrTmpl);

        // With debug logging on, a ZUL-like markup description of this field is appended to
        // attrExt; it does not change the components that were built.
        if(logger.isDebugEnabled()){
            attrExt.appendInnerComp("<hbox width=\"100%\" widths=\"40%,60%\">");
            attrExt.appendInnerCompAttr("cp_type",attrTmpl.getDisplayMode());
            attrExt.appendInnerCompAttr("cp_attrid",attrTmpl.getAttrId()+"");
            attrExt.appendInnerCompAttr("cp_javacode",attrTmpl.getJavaCode()+"");
            attrExt.appendInnerComp("<label value=\"");
            attrExt.appendInnerComp(attrTmpl.getName());
            attrExt.appendInnerComp("\" />");
            attrExt.appendInnerComp("<doublebox />");
            attrExt.appendInnerComp("</hbox>");
        }
        super.afterCreate(attrExt, attrTmpl, comp);
    }
    @Override
    public void setValue(AttrExt attrExt, Component comp, List<AttrInst> attrInstList, Map<String, Integer> attrViewMap) {
        super.setValue(attrExt, comp, attrInstList, attrViewMap);
        Component compDecimalbox=getDecimalbox(comp);
        if(compDecimalbox!=null){
            // comp is the box built by create; its cp_attrid is turned into a long through a
            // string conversion and used to pick out this field's instances.
            long theAttrId=NumUtils.toLong(""+comp.getAttribute("cp_attrid"));
            ArrayList<AttrInst> theAttrList=AttrBaseComp.getAttrInstListById(attrInstList, theAttrId);
            // Only the first matching instance is used, and only when its param1 is set; otherwise
            // the input keeps its current content and no template info is copied.
            if(theAttrList.size()>0&&theAttrList.get(0).getParam1()!=null){
                ((Decimalbox)compDecimalbox).setValue(((AttrValueFormat)ApplicationContextUtil.getBean("discountAttrValueFormat")).unFormatValue(NumbericUtil.toBigDecimal(""+theAttrList.get(0).getParam1())));

                AttrCompUtil.copyTmplInfo(theAttrList.get(0), comp);
            }
        }
    }
    
    /* (non-Javadoc)
     * @see com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrBaseComp#getValue(com.obvoria.zk.addition.plus.zul.attr.AttrExt, org.zkoss.zk.ui.Component)
     */
    @Override
    public ArrayList<AttrInst> getValue(AttrExt attrExt, Component comp) {
        super.getValue(attrExt, comp);
        ArrayList<AttrInst> retList=new ArrayList<AttrInst>();
        Component compDecimalbox=getDecimalbox(comp);
        // A missing input or a null value yields an empty list rather than null, which
        // signRuleHint and validate treat as no value.
        if(compDecimalbox!=null&&((Decimalbox)compDecimalbox).getValue()!=null&&!"".equals(((Decimalbox)compDecimalbox).getValue()+"")){
            AttrInst attrInst=attrExt.newAttrInst();
            attrInst.setAttrId(NumUtils.toLong(""+comp.getAttribute("cp_attrid")));
            attrInst.setJavaCode(StrUtil.strnull(comp.getAttribute("cp_javacode")));
            // param1 stores the formatter's output as a string, the reverse of the unformatValue
            // step in setValue, so a value written and read back passes through the same bean both
            // ways.
            attrInst.setParam1(((AttrValueFormat)ApplicationContextUtil.getBean("discountAttrValueFormat")).formatValue(((Decimalbox)compDecimalbox).getValue())+"");
            attrInst.setOp(getToolbarOp(comp));
            retList.add(attrInst);
        }
        return retList;
    }
    /* (non-Javadoc)
     * @see com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrBaseComp#signRuleHint(com.obvoria.zk.addition.plus.zul.attr.AttrExt, org.zkoss.zk.ui.Component)
     */
    @Override
    public ArrayList<ValiVo> signRuleHint(AttrExt attrExt, Component comp) {
        super.signRuleHint(attrExt, comp);
        // A required field with no value returns a list holding one empty ValiVo as the marker;
        // every other case returns null, so callers must handle null.
        if(AttrCompUtil.isCantNull(comp)){
            ArrayList<AttrInst> valList=getValue(attrExt, comp);
            if(valList==null||valList.size()<1){
                ValiVo retVo=new ValiVo();
                ArrayList<ValiVo> retVoList=new ArrayList<ValiVo>();
                retVoList.add(retVo);
                return retVoList;
            }
        }
        return null;
    }
    /* (non-Javadoc)
     * @see com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrBaseComp#getNullValue(com.obvoria.zk.addition.plus.zul.attr.AttrExt, com.obvoria.zk.addition.plus.zul.attr.bean.AttrTmpl)
     */
    @Override
    public ArrayList<AttrInst> getNullValue(AttrExt attrExt, AttrTmpl attrTmpl) {
        // The empty instance carries only the template's id and java code; param1 is left unset.
        super.getNullValue(attrExt, attrTmpl);
        ArrayList<AttrInst> retList=new ArrayList<AttrInst>();
        AttrInst attrInst=attrExt.newAttrInst();
        attrInst.setAttrId(attrTmpl.getAttrId());
        attrInst.setJavaCode(attrTmpl.getJavaCode());
        retList.add(attrInst);
        return retList;
    }
    /* (non-Javadoc)
     * @see com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrBaseComp#clean(com.obvoria.zk.addition.plus.zul.attr.AttrExt, org.zkoss.zk.ui.Component)
     */
    @Override
    public void clean(AttrExt attrExt, Component comp) {
        super.clean(attrExt, comp);
        Component compDecimalbox=getDecimalbox(comp);
        if(compDecimalbox!=null){
            ((Decimalbox)compDecimalbox).setText("");
        }
    }

    /**
     * 获取小数控件
     * @param root
     * @return
     */
    public static Decimalbox getDecimalbox(Component root){
        // Expects root to be the box from create, whose first child is the label area and whose
        // next child is the input. A root with no children throws here instead of returning null.
        return (Decimalbox)root.getFirstChild().getNextSibling();
    }
    
    @Override
    public void setDisabled(AttrExt attrExt, Component comp, boolean tflag){
    	super.setDisabled(attrExt, comp, tflag);
        // The whole box is disabled through ZkUiUtil, not just the input.
        ZkUiUtil.setDisabled(comp, tflag);
    }

    /* (non-Javadoc)
     * @see com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrBaseComp#validate(com.obvoria.zk.addition.plus.zul.attr.AttrExt, org.zkoss.zk.ui.Component)
     */
    @Override
    public List<RetVO> validate(AttrExt attrExt, Component comp) {
        // Checks run in order: required-ness when there is no value, then the from rule, and then
        // the to rule only if the from rule returned TRUE. The first failure comes back as a
        // one-item list, and null means valid.
        ArrayList<AttrInst> valList=getValue(attrExt, comp);
        if(valList==null||valList.size()<1){
            if(AttrCompUtil.isCantNull(comp)){
                return AttrCompUtil.getRetVoList("error", AttrCompUtil.getCompName(comp)+"必须采集",comp);
            }
        }else{
            RetVO fromRetVo=AttrValueFromRule.judgeDouble(valList, comp);
            if(!"TRUE".equals(fromRetVo.getResult())){
                return AttrUtil.tranRetVoToOneList(fromRetVo);
            }else{
                RetVO toRetVo=AttrValueToRule.judgeDouble(valList, comp);
                if(!"TRUE".equals(toRetVo.getResult())){
                    return AttrUtil.tranRetVoToOneList(toRetVo);
                }
            }
        }
        return null;
    }
    @Override
    public void setAttrView(Component comp, Map<String,Integer> attrViewMap){
        // A null or empty map leaves visibility untouched. Otherwise the input is hidden first and
        // shown again only for a show or edit entry under this field's java code; show makes it
        // visible but disabled.
        if(attrViewMap!=null&&attrViewMap.size()>0){
            String attrJC=comp.getAttribute("cp_javacode")+"";
            if (!StrUtil.isNullOrEmpty(attrJC)){
            	Integer viewType=attrViewMap.get(attrJC);
                Decimalbox decimalbox=getDecimalbox(comp);
                if(decimalbox!=null){
                    decimalbox.setVisible(false);
                    if(AttrBaseComp.VIEW_TYPE_SHOW==viewType){
                        decimalbox.setDisabled(true);
                        decimalbox.setVisible(true);
                    }else if(AttrBaseComp.VIEW_TYPE_EDIT==viewType){
                        decimalbox.setVisible(true);
                    }
                }
            }
        }
    }
    @Override
    public void setAttrConstrain(Component comp, Map<Object,String> attrConstrainMap){
        if(attrConstrainMap!=null&&attrConstrainMap.size()>0){
            String attrJC=comp.getAttribute("cp_javacode")+"";
            String val=attrConstrainMap.get(attrJC);
            // Copying is blocked only when the constraint text for this java code contains NCP;,
            // and the input then shows a refusal message in context-menu mode.
            if(val!=null&&val.indexOf("NCP;")!=-1){
                Decimalbox decimalbox=getDecimalbox(comp);
                ZkUiUtil.setCompDisableCopy(decimalbox, "对不起，您没有拷贝的权限！",ZkUiUtil.DISPLAY_COPY_CONTEXT_MOLD_MENU);
            }
        }
    }
    @Override
    public Component getMsgComp(Component comp){
        // Returns the input rather than the whole box as this field's message component.
        return getDecimalbox(comp);
    }
}
