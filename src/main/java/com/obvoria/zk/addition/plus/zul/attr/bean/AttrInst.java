/*
 * Contract for an attribute instance bean. It covers identifiers and name, parameter pairs, an op
 * code and an arbitrary data payload. It also holds template settings copied onto the instance,
 * nested sub-instances, and disabled and right-check flags.
 */
package com.obvoria.zk.addition.plus.zul.attr.bean;

import java.util.List;

public interface AttrInst {

    long getAttrInstId();

    void setAttrInstId(long attrInstId);

    long getAttrId();

    void setAttrId(long attrId);

    String getAttrName();

    void setAttrName(String attrName);

    String getParam1();

    void setParam1(String param1);

    String getParam2();

    void setParam2(String param2);

    String getEffParam();

    void setEffParam(String effParam);

    void setMgroupId(int val);

    int getMgroupId();

    void setJavaCode(String javaCode);

    String getJavaCode();

    String getOp();

    void setData(Object data);

    Object getData();

    void setOp(String op);

    /**
     * The tmpl setters hold values of the same kind AttrTmpl reports through getParam1, getParam2
     * and getDisplayMode, so an instance can carry them without its template.
     */
    void setTmplParam1(String tmplParam1);

    String getTmplParam1();

    void setTmplParam2(String tmplParam2);

    String getTmplParam2();

    void setTmplDisplayMode(String tmplDisplayMode);

    String getTmplDisplayMode();

    /**
     * Sub-instances are themselves AttrInst, so instances can nest to any depth.
     */
    void setSubAttrInsts(List<AttrInst> subAttrInsts);

    /**
     * 获取子属性实例
     */
    List<AttrInst> getSubAttrInsts();

    void setDisabled(boolean disabled);

    boolean isDisabled();

    /**
     * 将其它属性实例数据复制到本属性实例对象中
     *
     * @param attrinst 被复制的属性实例对象
     */
    void copyFrom(AttrInst attrinst);

    boolean isCheckRight();

    void setCheckRight(boolean checkRight);
}
