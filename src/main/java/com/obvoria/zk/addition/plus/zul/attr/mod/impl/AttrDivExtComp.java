/*
 * Builds an outer Div for an attribute template, then asks the attribute adapter to build an inner
 * Div from the path part of param2. This component reports no values of its own. A single shared
 * instance is reached through instance(). create attaches the outer div to the given parent before
 * building the inner one, then runs afterCreate. setValue and clean only defer to the base class,
 * while getValue and getNullValue return null.
 */
package com.obvoria.zk.addition.plus.zul.attr.mod.impl;

import com.obvoria.zk.addition.plus.utils.ZkUiUtil;
import com.obvoria.zk.addition.plus.zul.attr.AttrExt;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrInst;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrTmpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Div;

public class AttrDivExtComp extends AttrBaseComp {
	public static final String DIV_DEF_COMPOSER = "com.obvoria.zk.addition.plus.zul.attr.evt.AttrDivExtDivComposer";
	private static AttrDivExtComp inst = new AttrDivExtComp();
	private static Logger logger = Logger.getLogger(AttrDivExtComp.class);

	protected AttrDivExtComp() {

	}

	public static AttrDivExtComp instance() {
		return inst;
	}

	@Override
	public void create(AttrExt attrExt, AttrTmpl attrTmpl, Component comp) {
		super.create(attrExt, attrTmpl, comp);
		Div supDiv = new Div();
		supDiv.setAttribute("cp_type", attrTmpl.getDisplayMode());
		supDiv.setAttribute("cp_attrid", attrTmpl.getAttrId());
		supDiv.setAttribute("cp_compcode", attrTmpl.getComponetCode());
		supDiv.setParent(comp);

		// param2 may carry a query part: the part before "?" is the url, the rest is stored on the div
		String url = null;
		String param2url = null;
		if (attrTmpl.getParam2() != null) {
			if (attrTmpl.getParam2().contains("?")) {
				int index = attrTmpl.getParam2().indexOf("?");
				if (index != -1) {
					url = attrTmpl.getParam2().substring(index + 1);
					// For param2 "a/b.zul?x=1", param2url becomes "a/b.zul" and the div attribute
					// "param2url" gets "x=1". The attribute holds the query part, not the path.
					param2url = attrTmpl.getParam2().substring(0, index);
				}
			} else {
				// Without a "?" the whole of param2 is the path and url stays null, so the div's
				// param2url attribute is set to null.
				param2url = attrTmpl.getParam2();
			}
		} else {
			param2url = null;
		}
		supDiv.setAttribute("param2url", url);

		// The div is hidden when the template is not for display or its display style is exactly
		// "hide". It is still built and attached.
		if (!attrTmpl.isDisplay() || "hide".equals(attrTmpl.getDisplayStyle())) {
			supDiv.setVisible(false);
		}

		// The adapter gets the path part of param2, with the outer div as the last argument. The
		// result is cast to Div, so a display mode that builds another type throws
		// ClassCastException here.
		Div div = (Div) attrExt.getAttrAda().getAttrTmplCompStr(attrTmpl.getDisplayMode(), attrTmpl, param2url, null,
				null, supDiv);
		div.setWidth("100%");
		// Only when debug logging is on, a markup-like trace of this attribute is appended to
		// attrExt.
		if (logger.isDebugEnabled()) {
			attrExt.appendInnerComp("<hbox width=\"100%\">");
			attrExt.appendInnerCompAttr("cp_type", attrTmpl.getDisplayMode());
			attrExt.appendInnerCompAttr("cp_attrid", attrTmpl.getAttrId() + "");
			attrExt.appendInnerComp("<label value=\"");
			attrExt.appendInnerComp(attrTmpl.getName());
			attrExt.appendInnerComp("\" />");
			attrExt.appendInnerComp("</hbox>");
		}

		// In view mode the inner div is disabled, not the outer div.
		if (attrExt.getAttrAda().isViewMode()) {
			ZkUiUtil.setDisabled(div, true);
		}

		super.afterCreate(attrExt, attrTmpl, comp);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void setValue(AttrExt attrExt, Component comp, List<AttrInst> attrInstList,
			Map<String, Integer> attrViewMap) {
		super.setValue(attrExt, comp, attrInstList, attrViewMap);
	}

	@Override
	public ArrayList<AttrInst> getValue(AttrExt attrExt, Component comp) {
		// The base call still runs, but null is returned, as it is from getNullValue.
		super.getValue(attrExt, comp);
		return null;
	}

	@Override
	public ArrayList<AttrInst> getNullValue(AttrExt attrExt, AttrTmpl attrTmpl) {
		super.getNullValue(attrExt, attrTmpl);
		return null;
	}

	@Override
	public void clean(AttrExt attrExt, Component comp) {
		super.clean(attrExt, comp);
	}

	@Override
	public void setDisabled(AttrExt attrExt, Component comp, boolean tflag) {
		super.setDisabled(attrExt, comp, tflag);
		ZkUiUtil.setDisabled(comp, tflag);
	}
}
