/*
 * Supplies new AttrInstImpl objects through one factory object created when the class loads and
 * kept in a static field, so callers get it from instance() and then call newAttrInst().
 */
package com.obvoria.zk.addition.plus.zul.attr.bean.impl;

import com.obvoria.zk.addition.plus.zul.attr.bean.AttrInst;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrInstFactory;

public class AttrInstFactoryImpl implements AttrInstFactory {

	private static AttrInstFactory inst = new AttrInstFactoryImpl();
	
	public static AttrInstFactory instance() {
		return inst;
	}
	
	public AttrInst newAttrInst() {
		return new AttrInstImpl();
	}

}
