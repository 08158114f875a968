/*
 * Mutable holder for data about an attribute change: the attribute extension, the control
 * involved, old and new instances or a list of new ones, the attribute id, display mode,
 * defProdOfferId and an op code. It only stores and returns references; nothing is validated or
 * copied. Unset fields stay null, or 0 for the two long ids.
 */
package com.obvoria.zk.addition.plus.zul.attr.bean;

import com.obvoria.zk.addition.plus.zul.attr.AttrExt;

import java.util.List;

import org.zkoss.zk.ui.Component;

public class EvtData {

    /**
     * 属性扩展类
     */
    private AttrExt attrExt;

    /**
     * 扩展属性控件
     */
    private Component attrComp;

    /**
     * 新值
     */
    private AttrInst newVal;

    /**
     * 旧值
     */
    private AttrInst oldVal;

    /**
     * 属性ID
     */
    private long attrId;

    /**
     * 新值属性列表
     */
    private List<AttrInst> newValList;

    /**
     * Set independently of attrComp, so it need not match the mode that built that control.
     */
    private String displayMode;

    /**
     * Primitive long, so an unset value reads as 0 rather than null.
     */
    private long defProdOfferId;

    /**
     * 动作
     */
    private String op;

    public AttrExt getAttrExt() {
        return this.attrExt;
    }

    public void setAttrExt(AttrExt attrExt) {
        this.attrExt = attrExt;
    }

    public Component getAttrComp() {
        return attrComp;
    }

    public void setAttrComp(Component attrComp) {
        this.attrComp = attrComp;
    }

    public AttrInst getNewVal() {
        return newVal;
    }

    public void setNewVal(AttrInst newVal) {
        this.newVal = newVal;
    }

    public List<AttrInst> getNewValList() {
        return newValList;
    }

    public void setNewValList(List<AttrInst> newValList) {
        this.newValList = newValList;
    }

    public AttrInst getOldVal() {
        return oldVal;
    }

    public void setOldVal(AttrInst oldVal) {
        this.oldVal = oldVal;
    }

    public long getAttrId() {
        return attrId;
    }

    public void setAttrId(long attrId) {
        this.attrId = attrId;
    }

    public String getOp() {
        return op;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public void setDefProdOfferId(long defProdOfferId) {
        this.defProdOfferId = defProdOfferId;
    }

    public String getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(String displayMode) {
        this.displayMode = displayMode;
    }

    public long getDefProdOfferId() {
        return defProdOfferId;
    }
}
