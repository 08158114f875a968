/*
 * Lays out a group of child attribute fields side by side and forwards every operation to them.
 * create builds an outer div, wraps each child template in its own left-floated div, and lets the
 * factory implementation for the child's display mode build inside that wrapper. The other
 * component-based methods take that outer div, walk its children, and treat each wrapper's first
 * child as the child's root, asking AttrCompFactory.getInstByComponent for the matching
 * implementation. Results from the children are concatenated in child order, and the container
 * adds no values or messages of its own.
 */
package com.obvoria.zk.addition.plus.zul.attr.mod.impl;

import com.obvoria.zk.addition.commons.common.utils.vo.RetVO;
import com.obvoria.zk.addition.plus.zul.attr.AttrExt;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrInst;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrTmpl;
import com.obvoria.zk.addition.plus.zul.attr.bean.ValiVo;
import com.obvoria.zk.addition.plus.zul.attr.mod.AttrCompFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Div;

/**
 * 属性组件父容器实现
 */
public final class AttrDivComp extends AttrBaseComp {
    private static AttrDivComp inst = new AttrDivComp();
    private static Logger logger = Logger.getLogger(AttrDivComp.class);

    private AttrDivComp() {
    }

    public static AttrDivComp instance() {
        return inst;
    }

    /* (non-Javadoc)
     * @see com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrBaseComp#create(com.obvoria.zk.addition.plus.zul.attr.AttrExt, com.obvoria.zk.addition.plus.zul.attr.bean.AttrTmpl, org.zkoss.zk.ui.Component)
     */
    @Override
    public void create(AttrExt attrExt, AttrTmpl attrTmpl, Component comp) {
        super.create(attrExt, attrTmpl, comp);
        Div div = new Div();
        div.setWidth("100%");
        // Only cp_type and cp_attrid are set on the container, unlike AttrDiscountComp's box,
        // which also carries java code and required-ness.
        div.setAttribute("cp_type", attrTmpl.getDisplayMode());
        div.setAttribute("cp_attrid", attrTmpl.getAttrId());
        div.setParent(comp);

        // The child count and the indexed getter both come from the template; a template with no
        // children yields an empty outer div.
        int sum = attrTmpl.getAttrTmplListCount();
        for (int i = 0; i < sum; i++) {
        	Div div2 = new Div();
        	// Each child gets its own wrapper, so its root sits at a fixed depth: outer div, then
        	// wrapper, then child root. The loops below rely on each wrapper's getFirstChild()
        	// being that root.
        	div2.setStyle("float:left;");
        	div2.setParent(div);
            AttrTmpl subAttrTmpl = attrTmpl.getAttrTmplList(i);
            // The implementation is chosen by the child's display mode, so a nested container
            // recurses through this same create.
            AttrCompFactory.getInst(subAttrTmpl.getDisplayMode()).create(attrExt, subAttrTmpl, div2);
        }

        if (logger.isDebugEnabled()) {
            attrExt.appendInnerComp("</div>");
        }
        super.afterCreate(attrExt, attrTmpl, comp);
    }


    @Override
    public void setValue(AttrExt attrExt, Component comp, List<AttrInst> attrInstList, Map<String, Integer> attrViewMap) {
        super.setValue(attrExt, comp, attrInstList, attrViewMap);
        // comp is the outer div from create, and its children are the wrappers. A template with
        // two children therefore gives two wrappers and two delegated setValue calls, each
        // receiving the full instance list.
        List<Component> subList=comp.getChildren();
        int sum=subList==null?0:subList.size();
        logger.debug("subHboxList size:"+sum);
        for(int i=0;i<sum;i++) {
            Component subRootComp=subList.get(i).getFirstChild();
            AttrCompFactory.getInstByComponent(subRootComp).setValue(attrExt, subRootComp, attrInstList, attrViewMap);
        }
    }
    /**
     * 将组件恢复成默认状态
     * @param attrInstList    属性实例列表
     */
    @Override
    public void setRemovedValue(AttrExt attrExt, Component comp, List<AttrInst> attrInstList){
        // Uses the same walk as setValue and passes the whole list down so each child resets
        // itself.
        super.setRemovedValue(attrExt, comp, attrInstList);
        List<Component> subList=comp.getChildren();
        int sum=subList==null?0:subList.size();
        logger.debug("subHboxList size:"+sum);
        for(int i=0;i<sum;i++) {
            Component subRootComp=subList.get(i).getFirstChild();
            AttrCompFactory.getInstByComponent(subRootComp).setRemovedValue(attrExt, subRootComp, attrInstList);
        }
    }
    @Override
    public void setDisabledValue(AttrExt attrExt, Component comp, List<AttrInst> attrInstList){
        // Uses the same walk again for the disabled-value pass.
        super.setDisabledValue(attrExt, comp, attrInstList);
        List<Component> subList=comp.getChildren();
        int sum=subList==null?0:subList.size();
        logger.debug("subHboxList size:"+sum);
        for(int i=0;i<sum;i++) {
            Component subRootComp=subList.get(i).getFirstChild();
            AttrCompFactory.getInstByComponent(subRootComp).setDisabledValue(attrExt, subRootComp, attrInstList);
        }
    }

    /* (non-Javadoc)
     * @see com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrBaseComp#getValue(com.obvoria.zk.addition.plus.zul.attr.AttrExt, org.zkoss.zk.ui.Component)
     */
    @Override
    public ArrayList<AttrInst> getValue(AttrExt attrExt, Component comp) {
        super.getValue(attrExt, comp);
        ArrayList<AttrInst> retList=new ArrayList<AttrInst>();
        List<Component> subList=comp.getChildren();
        int sum=subList==null?0:subList.size();
        logger.debug("subHboxList size:"+sum);
        // A wrapper with no child is skipped and a child that returns null adds nothing, so the
        // result is an empty list, never null, when no child has a value.
        for(int i=0;i<sum;i++) {
            Component subRootComp=subList.get(i).getFirstChild();
            if(subRootComp!=null){
                ArrayList<AttrInst> subRetList=AttrCompFactory.getInstByComponent(subRootComp).getValue(attrExt, subRootComp);
                if(subRetList!=null){
                    retList.addAll(subRetList);
                }
            }
        }
        return retList;
    }

    /* (non-Javadoc)
     * @see com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrBaseComp#signRuleHint(com.obvoria.zk.addition.plus.zul.attr.AttrExt, org.zkoss.zk.ui.Component)
     */
    @Override
    public ArrayList<ValiVo> signRuleHint(AttrExt attrExt, Component comp) {
        super.signRuleHint(attrExt, comp);
        // AttrDiscountComp returns null when it has nothing to report, but this container always
        // returns a list, which is empty when no child reported a hint.
        ArrayList<ValiVo> retList=new ArrayList<ValiVo>();
        List<Component> subList=comp.getChildren();
        int sum=subList==null?0:subList.size();
        logger.debug("subHboxList size:"+sum);
        for(int i=0;i<sum;i++) {
            Component subRootComp=subList.get(i).getFirstChild();
            if(subRootComp!=null){
                ArrayList<ValiVo> subRetList=AttrCompFactory.getInstByComponent(subRootComp).signRuleHint(attrExt, subRootComp);
                if(subRetList!=null){
                    retList.addAll(subRetList);
                }
            }
        }
        return retList;
    }

    /* (non-Javadoc)
     * @see com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrBaseComp#getNullValue(com.obvoria.zk.addition.plus.zul.attr.AttrExt, org.zkoss.zk.ui.Component)
     */
    @Override
    public ArrayList<AttrInst> getNullValue(AttrExt attrExt, Component comp) {
        super.getValue(attrExt, comp);
        ArrayList<AttrInst> retList=new ArrayList<AttrInst>();
        List<Component> subList=comp.getChildren();
        int sum=subList==null?0:subList.size();
        logger.debug("subHboxList size:"+sum);
        for(int i=0;i<sum;i++) {
            Component subRootComp=subList.get(i).getFirstChild();
            if(subRootComp!=null){
                // Each child's empty instances are gathered from its rendered root and appended in
                // child order.
                ArrayList<AttrInst> subRetList=AttrCompFactory.getInstByComponent(subRootComp).getNullValue(attrExt, subRootComp);
                if(subRetList!=null){
                    retList.addAll(subRetList);
                }
            }
        }
        return retList;
    }

    @Override
    public ArrayList<AttrInst> getNullValue(AttrExt attrExt, AttrTmpl attrTmpl) {
        super.getNullValue(attrExt, attrTmpl);
        ArrayList<AttrInst> retList = new ArrayList<AttrInst>();
        // Works from templates rather than components, so it needs no rendered tree. A child
        // that gives null (label, band, combo) adds nothing, as in the other containers.
        for (AttrTmpl subAttrTmpl : attrTmpl.getAttrTmplList()) {
            ArrayList<AttrInst> subRetList = AttrCompFactory.getInst(subAttrTmpl.getDisplayMode()).getNullValue(attrExt, subAttrTmpl);
            if (subRetList != null) retList.addAll(subRetList);
        }
        return retList;
    }


    /* (non-Javadoc)
     * @see com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrBaseComp#clean(com.obvoria.zk.addition.plus.zul.attr.AttrExt, org.zkoss.zk.ui.Component)
     */
    @Override
    public void clean(AttrExt attrExt, Component comp) {
        // Clearing is purely delegated; each child empties its own component.
        List<Component> subList=comp.getChildren();
        int sum=subList==null?0:subList.size();
        logger.debug("subHboxList size:"+sum);
        for(int i=0;i<sum;i++) {
            Component subRootComp=subList.get(i).getFirstChild();
            if(subRootComp!=null){
                AttrCompFactory.getInstByComponent(subRootComp).clean(attrExt, subRootComp);
            }
        }
    }
    @Override
    public void setDisabled(AttrExt attrExt, Component comp, boolean tflag){
        // The container's own disabled handling runs first, then each child's.
        super.setDisabled(attrExt, comp, tflag);
        List<Component> subList=comp.getChildren();
        int sum=subList==null?0:subList.size();
        logger.debug("subHboxList size:"+sum);
        for(int i=0;i<sum;i++) {
            Component subRootComp=subList.get(i).getFirstChild();
            if(subRootComp!=null){
                AttrCompFactory.getInstByComponent(subRootComp).setDisabled(attrExt, subRootComp, tflag);
            }
        }
    }
    /* (non-Javadoc)
     * @see com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrBaseComp#validate(com.obvoria.zk.addition.plus.zul.attr.AttrExt, org.zkoss.zk.ui.Component)
     */
    @Override
    public List<RetVO> validate(AttrExt attrExt, Component comp) {
        // Collects every child's failures, so one call can report several fields. An empty list
        // means all children passed, whereas AttrDiscountComp.validate returns null in that case.
        ArrayList<RetVO> retList=new ArrayList<RetVO>();
        List<Component> subList=comp.getChildren();
        int sum=subList==null?0:subList.size();
        logger.debug("subHboxList size:"+sum);
        for(int i=0;i<sum;i++) {
            Component subRootComp=subList.get(i).getFirstChild();
            if(subRootComp!=null){
                List<RetVO> subRetList=AttrCompFactory.getInstByComponent(subRootComp).validate(attrExt, subRootComp);
                if(subRetList!=null){
                    retList.addAll(subRetList);
                }
            }
        }
        return retList;
    }
    @Override
    public void refreshButtonText(AttrExt attrExt, Component comp, List<AttrInst> attrInstList){
        // Button text refresh has no container part; only the children are refreshed.
        List<Component> subList=comp.getChildren();
        int sum=subList==null?0:subList.size();
        logger.debug("subHboxList size:"+sum);
        for(int i=0;i<sum;i++) {
            Component subRootComp=subList.get(i).getFirstChild();
            if(subRootComp!=null){
                AttrCompFactory.getInstByComponent(subRootComp).refreshButtonText(attrExt, subRootComp, attrInstList);
            }
        }
    }
    @Override
    public void setAttrView(Component comp, Map<String,Integer> attrViewMap){
        // The base view handling runs on the container before each child applies the same map to
        // itself.
        super.setAttrView(comp, attrViewMap);
        List<Component> subList=comp.getChildren();
        int sum=subList==null?0:subList.size();
        logger.debug("subHboxList size:"+sum);
        for(int i=0;i<sum;i++) {
            Component subRootComp=subList.get(i).getFirstChild();
            if(subRootComp!=null){
                AttrCompFactory.getInstByComponent(subRootComp).setAttrView(subRootComp,attrViewMap);
            }
        }
    }
}
