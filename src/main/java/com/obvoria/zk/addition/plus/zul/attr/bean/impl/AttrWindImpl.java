/*
 * Holds a mold string, one AttrTmpl and a list named relaList, with plain getters and setters and
 * no other logic.
 */
package com.obvoria.zk.addition.plus.zul.attr.bean.impl;

import com.obvoria.zk.addition.plus.zul.attr.bean.AttrTmpl;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrWind;

import java.util.ArrayList;

/**
 * attrWind
 * <br>
 * <br>
 * <b>功 能：</b>attrWind<br>
 * <br>
 * 
 */
public class AttrWindImpl implements AttrWind {
	
	private String mold;
	private AttrTmpl attrTmpl;
	/**
	 * A raw ArrayList, so element types are not checked at compile time and callers must cast each
	 * element they read.
	 */
	private ArrayList  relaList;

	public String getMold() {
		return mold;
	}

	public void setMold(String mold) {
		this.mold = mold;
	}

	public AttrTmpl getAttrTmpl() {
		return attrTmpl;
	}

	public void setAttrTmpl(AttrTmpl attrTmpl) {
		this.attrTmpl = attrTmpl;
	}

	public ArrayList  getRelaList() {
		return relaList;
	}

	public void setRelaList(ArrayList  relaList) {
		this.relaList = relaList;
	}

}
