/*
 * Singleton attribute handler whose create and setValue only defer to AttrBaseComp, while getValue
 * and getNullValue run the base versions, discard their results and return null. Callers that skip
 * null lists, such as AttrPanelComp, therefore collect nothing from it.
 */
package com.obvoria.zk.addition.plus.zul.attr.mod.impl;

import com.obvoria.zk.addition.plus.zul.attr.AttrExt;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrInst;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrTmpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.zkoss.zk.ui.Component;

/**
 * 无属性.
 */
public final class AttrNullComp extends AttrBaseComp {
	/**
	 * Created eagerly and handed out by instance(); the private constructor keeps it the only
	 * instance.
	 */
	private static AttrNullComp inst = new AttrNullComp();
	private AttrNullComp(){}
	public static AttrNullComp instance(){
		return inst;
	}
	public void create(AttrExt attrExt, AttrTmpl attrTmpl, Component comp) {
		super.create(attrExt, attrTmpl, comp);
	}
	public void setValue(AttrExt attrExt, Component comp,
			List<AttrInst> attrInstList, Map<String,Integer> attrViewMap) {
		super.setValue(attrExt, comp, attrInstList, attrViewMap);
	}
	public ArrayList<AttrInst> getValue(AttrExt attrExt, Component comp) {
		// The base result is dropped on purpose of the contract here: null tells the collecting
		// caller this attribute adds no instances.
		super.getValue(attrExt, comp);
		return null;
	}
	public ArrayList<AttrInst> getNullValue(AttrExt attrExt, AttrTmpl attrTmpl){
		super.getNullValue(attrExt, attrTmpl);
		return null;
	}

}
