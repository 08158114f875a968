/*
 * Contract for an attribute template: identity, display settings, value rules, value sources and
 * child templates. Templates nest through getAttrTmplList, so a template and its children form a
 * tree. Most members are read-only. Setters exist only for name, children, X address, Java code,
 * the two value sources, the not-null flag, width, last index, flag, op and component code.
 */
package com.obvoria.zk.addition.plus.zul.attr.bean;

import com.obvoria.zk.addition.commons.common.utils.vo.NodeVo;

import java.util.List;
import java.util.Map;

public interface AttrTmpl {
    public long getIdx();

    public long getAttrId();

    public String getName();

    public List<AttrTmpl> getAttrTmplList();

    /**
     * The int overload returns one child by position; getAttrTmplListCount gives the size that
     * bounds that index.
     */
    public AttrTmpl getAttrTmplList(int index);

    public void setAttrTmplList(List<AttrTmpl> tmp);

    public void setName(String tmp);

    public String getDisplayMode();

    public String getDisplayStyle();

    public int getAttrTmplListCount();

    public String getAttrCd();

    public String getHint();

    public boolean isDisplay();

    public boolean isReadOnly();

    public String getBindExpr();

    public String getValidExpr();

    public String getValueCode();

    public int getValueLength();

    public String getDefaultValue();

    public String getDefaultValueName();

    public String getValueFrom();

    public String getValueTo();

    /**
     * Bounds and range ends are Strings, so any numeric parsing falls to the caller.
     */
    public String getMinNum();

    public String getMaxNum();

    public int getXAddr();

    public void setXAddr(int xAddr);

    public int getYAddr();

    public String getValueParam();

    public long getAttrInstId();

    public void setJavaCode(String javaCode);

    public String getJavaCode();

    public void setValueList(List<NodeVo> valueList);

    public List<NodeVo> getValueList();

    public void setAttrValueMapList(List<Map<String, Object>> tmp);

    public List<Map<String, Object>> getAttrValueMapList();

    public String getParam1();

    public String getParam2();

    public boolean isCantNull();

    /**
     * Besides the stored flag, this overload takes a value, so the not-null answer can depend on
     * it.
     */
    public boolean isCantNull(Object value);

    public void setCantNull(boolean cantNull);

    public int getOrder();

    public int getWidth();

    public void setWidth(int width);

    public int getHeight();

    public int getLastIndex();

    public void setLastIndex(int lastIndex);

    public int getPageSize();

    public void setFlag(boolean flag);

    public boolean isFlag();

    public void setOp(String op);

    public String getOp();

    public long getDefProdOfferId();

    public void setComponetCode(String componetCode);

    public String getComponetCode();

    public boolean isNeedCheckRight();
}
