/*
 * Holds one attribute instance as a mutable bean: ids, name, parent and template parameters, a
 * group number, an operation string, an untyped data payload, nested child instances and two
 * boolean flags. Each setter stores its argument as given and each getter returns the stored
 * field. copyFrom pulls all sixteen fields from another AttrInst in one call, which makes it the
 * usual way to clone one instance's state into another.
 */
package com.obvoria.zk.addition.plus.zul.attr.bean.impl;

import com.obvoria.zk.addition.plus.zul.attr.bean.AttrInst;

import java.util.List;

public class AttrInstImpl implements AttrInst {
	private long attrInstId;//属性实例编码
	private long attrId;//属性编码
	private String attrName;//属性名称
	private String param1;//父参数1
	private String param2;//父参数2
	private int mgroupId;
	private String javaCode;
	/**
	 * op starts as the empty string rather than null, so getOp on a fresh instance returns ""
	 * until setOp runs; copyFrom or setOp can still put null here.
	 */
	private String op = "";
	/**
	 * Typed as Object, so any value can be stored, and callers must cast what getData returns to
	 * the type they expect.
	 */
	private Object data ;
	private String tmplParam1;//子参数1，主要存放模板传过来的 参数1
	private String tmplParam2;//子参数2，主要存放模板传过来的 参数2
	private String tmplDisplayMode;//展示模式，主要存放模板传过来的 展示模式
	/**
	 * Stays null until setSubAttrInsts runs; no empty list is created here, so readers must handle
	 * null.
	 */
	private List<AttrInst> subAttrInsts ;
	/**
	 * disabled and checkRight both start false, so a fresh instance reports enabled and not
	 * right-checked.
	 */
	private boolean disabled = false;
	private String effParam;//生效属性
	private boolean checkRight = false;
	
	public long getAttrInstId() {
		return attrInstId;
	}
	
	@Override
	public String toString() {
		// Delegates to Object.toString, so the result is the class name and identity hash code,
		// not any field values.
		return super.toString();
	}

	@Override
	public void setAttrInstId(long attrInstId) {
		this.attrInstId = attrInstId;
	}

	@Override
	public long getAttrId() {
		return attrId;
	}

	@Override
	public void setAttrId(long attrId) {
		this.attrId = attrId;
	}

	@Override
	public String getAttrName() {
		return attrName;
	}

	@Override
	public void setAttrName(String attrName) {
		this.attrName = attrName;
	}

	@Override
	public String getParam1() {
		return param1;
	}

	@Override
	public void setParam1(String param1) {
		this.param1 = param1;
	}

	@Override
	public String getParam2() {
		return param2;
	}

	@Override
	public void setParam2(String param2) {
		this.param2 = param2;
	}

	@Override
	public String getEffParam() {
		return effParam;
	}

	@Override
	public void setEffParam(String param) {
		this.effParam = param;
	}
	@Override
	public void setMgroupId(int groupId) {
		this.mgroupId = groupId;
	}

	@Override
	public int getMgroupId() {
		return mgroupId;
	}

	@Override
	public void setJavaCode(String javaCode) {
		this.javaCode = javaCode;
	}

	@Override
	public String getJavaCode() {
		return javaCode;
	}

	@Override
	public String getOp() {
		return op;
	}

	@Override
	public void setData(Object data) {
		this.data = data;
	}

	@Override
	public Object getData() {
		return data;
	}

	@Override
	public void setOp(String op) {
		this.op = op;
	}

	@Override
	public void setTmplParam1(String tmplParam1) {
		this.tmplParam1 = tmplParam1;
	}

	@Override
	public String getTmplParam1() {
		return tmplParam1;
	}

	@Override
	public void setTmplParam2(String tmplParam2) {
		this.tmplParam2 = tmplParam2;
	}

	@Override
	public String getTmplParam2() {
		return tmplParam2;
	}
	@Override
	public void setTmplDisplayMode(String tmplDisplayMode) {
		this.tmplDisplayMode = tmplDisplayMode;
	}

	@Override
	public String getTmplDisplayMode() {
		return tmplDisplayMode;
	}

	@Override
	public void setSubAttrInsts(List<AttrInst> subAttrInsts) {
		this.subAttrInsts = subAttrInsts;
	}

	@Override
	public List<AttrInst> getSubAttrInsts() {
		return subAttrInsts;
	}

	@Override
	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}

	@Override
	public boolean isDisabled() {
		return disabled;
	}

	/**
	 * Assigns references, not copies: afterwards this instance shares the source's data object and
	 * subAttrInsts list, so a change made through one instance is seen through the other. A null
	 * srcAttrInst throws NullPointerException at the first getter call, before any field changes.
	 */
	@Override
	public void copyFrom(AttrInst srcAttrInst) {
		attrId = srcAttrInst.getAttrId();
		attrInstId = srcAttrInst.getAttrInstId();
		attrName = srcAttrInst.getAttrName();
		param1 = srcAttrInst.getParam1();
		param2 = srcAttrInst.getParam2();
		mgroupId = srcAttrInst.getMgroupId();
		javaCode = srcAttrInst.getJavaCode();
		op = srcAttrInst.getOp();
		data = srcAttrInst.getData();
		tmplParam1 = srcAttrInst.getTmplParam1();
		tmplParam2 = srcAttrInst.getTmplParam2();
		tmplDisplayMode = srcAttrInst.getTmplDisplayMode();
		subAttrInsts = srcAttrInst.getSubAttrInsts();
		disabled = srcAttrInst.isDisabled();
		effParam = srcAttrInst.getEffParam();
		checkRight = srcAttrInst.isCheckRight();
	}

	@Override
	public boolean isCheckRight() {
		return checkRight;
	}

	@Override
	public void setCheckRight(boolean mcheckRight) {
		this.checkRight = mcheckRight;
	}

}
