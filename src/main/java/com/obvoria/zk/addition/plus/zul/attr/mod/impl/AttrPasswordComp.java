/*
 * Builds and runs a ZK password-entry attribute widget. create lays out an Hbox that carries cp_*
 * attributes from the template, a label area and a password Textbox. The other methods receive
 * that Hbox and find the textbox through getTextbox, which takes the sibling right after the
 * Hbox's first child. getValue turns non-empty text into one AttrInst whose param1 holds the
 * entry, and signRuleHint and validate both build their checks on getValue.
 */
package com.obvoria.zk.addition.plus.zul.attr.mod.impl;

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
import com.obvoria.zk.addition.plus.zul.attr.rule.AttrValueFromRule;
import com.obvoria.zk.addition.plus.zul.attr.rule.AttrValueLengthRule;
import com.obvoria.zk.addition.plus.zul.attr.rule.AttrValueRexRule;
import com.obvoria.zk.addition.plus.zul.attr.rule.AttrValueToRule;
import com.obvoria.zk.addition.plus.zul.attr.util.AttrUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Div;
import org.zkoss.zul.Hbox;
import org.zkoss.zul.Label;
import org.zkoss.zul.Span;
import org.zkoss.zul.Textbox;

/**
 * 密码输入.
 */
public final class AttrPasswordComp extends AttrBaseComp{

	/**
	 * The one shared instance, reached through instance() because the constructor is private. It
	 * keeps no per-widget state; everything a widget needs is stored on its components.
	 */
	private static AttrPasswordComp inst = new AttrPasswordComp();

	private static Logger logger = Logger.getLogger(AttrPasswordComp.class);

	private AttrPasswordComp() {}

	public static AttrPasswordComp instance() {
		return AttrPasswordComp.inst;
	}

	@Override
	public void create(AttrExt attrExt, AttrTmpl attrTmpl, Component comp) {
		super.create(attrExt, attrTmpl, comp);
		Hbox hbox = new Hbox();
		// setValue and getValue read cp_attrid and cp_javacode back from this Hbox, so the Hbox is
		// the component later passed to them.
		hbox.setAttribute("cp_type", attrTmpl.getDisplayMode());
		hbox.setAttribute("cp_attrid", attrTmpl.getAttrId());
		hbox.setAttribute("cp_javacode", attrTmpl.getJavaCode());
		hbox.setAttribute("cp_cantnull", AttrCompUtil.getStrCantNull(attrTmpl.isCantNull()));
		hbox.setAttribute("cp_cname", attrTmpl.getName());

		AttrCompUtil.setCompAttr(hbox, "cp_vallength", attrTmpl.getValueLength());
		AttrCompUtil.setCompAttr(hbox, "cp_valfrom", attrTmpl.getValueFrom());
		AttrCompUtil.setCompAttr(hbox, "cp_valto", attrTmpl.getValueTo());
		AttrCompUtil.setCompAttr(hbox, "cp_valrex", attrTmpl.getValidExpr());
		AttrCompUtil.setCompAttr(hbox, "cp_param1", attrTmpl.getParam1());
		hbox.setWidth("100%");
		hbox.setWidths(this.getWidthsLCT(attrTmpl));
		Div labDiv = new Div();
		Label label = new Label(attrTmpl.getName());
        label.setSclass("zp-lt-label");
		// The adapter's component for the display mode is cast to Textbox, so any other component
		// type throws ClassCastException here.
		Textbox textbox = (Textbox) attrExt.getAttrAda().getAttrTmplCompStr(attrTmpl.getDisplayMode(), attrTmpl, attrTmpl.getParam2(), null, null, null);
		// Builds the textbox UUID from the attribute id, keeping any minus sign out of it. An id
		// of 12 gives "pt_12", while -5 gives "pt__5" and 0 gives "pt__0".
		ZKRebuildUuid.rebuildUuidById(textbox, "pt_" + (attrTmpl.getAttrId() > 0 ? (Object)attrTmpl.getAttrId() : "_" + Math.abs(attrTmpl.getAttrId())));
		textbox.setType("password");
		textbox.setWidth("80%");
		if(attrTmpl.getHint() != null) {
			hbox.setTooltiptext(attrTmpl.getHint());
		}

		// A hidden widget is still fully built, so its value can still be set, read and validated.
		if(!attrTmpl.isDisplay() ||  "hide".equals(attrTmpl.getDisplayStyle())) {
			hbox.setVisible(false);
		}
		Span infDiv = this.createRulebar(attrExt, hbox, attrTmpl);
		// labDiv is attached before the textbox, which places the textbox right after the first
		// child where getTextbox looks. Inserting a child ahead of it would break every method
		// that calls getTextbox.
		hbox.setParent(comp);
		labDiv.setParent(hbox);
		label.setParent(labDiv);
		infDiv.setParent(labDiv);
		textbox.setParent(hbox);

		this.createToolbox(hbox, attrExt.isToolboxVisible(), attrTmpl);
		// With debug logging on, a markup description of the widget is also appended to attrExt.
		if(logger.isDebugEnabled()) {
			attrExt.appendInnerComp("<hbox width=\"100%\" widths=\"40%,60%\">");
			attrExt.appendInnerCompAttr("cp_type", attrTmpl.getDisplayMode());
			attrExt.appendInnerCompAttr("cp_attrid", "" + attrTmpl.getAttrId());
			attrExt.appendInnerCompAttr("cp_javacode", "" + attrTmpl.getJavaCode());
			attrExt.appendInnerComp("<label value=\"");
			attrExt.appendInnerComp(attrTmpl.getName());
			attrExt.appendInnerComp("\" />");
			attrExt.appendInnerComp("<textbox type=\"password\" />");
			attrExt.appendInnerComp("</hbox>");
		}
		super.afterCreate(attrExt, attrTmpl, comp);
	}

	@Override
	public void setValue(AttrExt attrExt, Component comp, List<AttrInst> attrInstList, Map<String, Integer> attrViewMap) {
		super.setValue(attrExt, comp, attrInstList, attrViewMap);
		Component compTextbox = this.getTextbox(comp);

		if(compTextbox != null) {
			// The id stored by create selects which instances belong to this widget.
			long theAttrId = NumUtils.toLong("" + comp.getAttribute("cp_attrid"));
			ArrayList<AttrInst> theAttrList = this.getAttrInstListById(attrInstList, theAttrId);
			// 如果从表当前行多个，暂时先取第一个复制
			if(theAttrList.size() > 0)  {
				((Textbox)compTextbox).setValue(theAttrList.get(0).getParam1());
				// Copies template details from the same first instance onto the Hbox.
				AttrCompUtil.copyTmplInfo(theAttrList.get(0), comp);
			}
		}
	}

	/**
	 * 取值.
	 */
	@Override
	public ArrayList<AttrInst> getValue(AttrExt attrExt, Component comp) {
		super.getValue(attrExt, comp);
		ArrayList<AttrInst> retList = new ArrayList<AttrInst>();
		Component compTextbox = this.getTextbox(comp);
		// Empty text yields an empty list rather than an instance with empty param1, and the
		// required checks rely on exactly that emptiness.
		if(compTextbox != null && !"".equals(((Textbox)compTextbox).getValue())) {
			AttrInst attrInst = attrExt.newAttrInst();
			attrInst.setAttrId(NumUtils.toLong("" + comp.getAttribute("cp_attrid")));
			attrInst.setJavaCode(StrUtil.strnull(comp.getAttribute("cp_javacode")));
			attrInst.setParam1(((Textbox)compTextbox).getValue());
			attrInst.setOp(this.getToolbarOp(comp));
			retList.add(attrInst);
		}
		return retList;
	}

	@Override
	public ArrayList<ValiVo> signRuleHint(AttrExt attrExt, Component comp) {
		super.signRuleHint(attrExt, comp);
		// 必选非空判断
		if(AttrCompUtil.isCantNull(comp)) {
			ArrayList<AttrInst> valList = this.getValue(attrExt, comp);
			if(valList == null || valList.size() < 1) {
				ValiVo retVo = new ValiVo();
				ArrayList<ValiVo> retVoList = new ArrayList<ValiVo>();
				retVoList.add(retVo);
				return retVoList;
			}
		}
		return null;
	}

	@Override
	public ArrayList<AttrInst> getNullValue(AttrExt attrExt, AttrTmpl attrTmpl) {
		super.getNullValue(attrExt, attrTmpl);
		ArrayList<AttrInst> retList = new ArrayList<AttrInst>();
		// The instance carries only the template's id and javaCode, with no param1.
		AttrInst attrInst = attrExt.newAttrInst();
		attrInst.setAttrId(attrTmpl.getAttrId());
		attrInst.setJavaCode(attrTmpl.getJavaCode());
		retList.add(attrInst);
		return retList;
	}

	@Override
	public void clean(AttrExt attrExt, Component comp) {
		super.clean(attrExt, comp);
		Component compTextbox = this.getTextbox(comp);
		if(compTextbox != null) {
			((Textbox)compTextbox).setText("");
		}
	}

	/**
	 * Expects the root to be the Hbox from create. A root with no children would throw
	 * NullPointerException on getNextSibling.
	 */
	public static Textbox getTextbox(Component root) {
		return (Textbox) root.getFirstChild().getNextSibling();
	}

	@Override
	public void setDisabled(AttrExt attrExt, Component comp, boolean tflag) {
		super.setDisabled(attrExt, comp, tflag);
		// Applies the flag to the whole Hbox, not only the textbox.
		ZkUiUtil.setDisabled(comp, tflag);
	}

	@Override
	public List<RetVO> validate(AttrExt attrExt, Component comp) {
		ArrayList<AttrInst> valList = this.getValue(attrExt, comp);

		// An empty optional widget passes with null; an empty required one fails with the "必须采集"
		// message.
		if(valList == null || valList.size() < 1) {
			if(AttrCompUtil.isCantNull(comp)) {
				return AttrCompUtil.getRetVoList("error", AttrCompUtil.getCompName(comp) + "必须采集", comp);
			}
		} else {

			// The length, lower-bound, upper-bound and regex rules run in that order. The first
			// result that is not "TRUE" is returned as a one-item list, and null means every rule
			// passed.
			RetVO lengRetVo = AttrValueLengthRule.judgePassword(valList, comp);
			if(!"TRUE".equals(lengRetVo.getResult())) {
				return AttrUtil.tranRetVoToOneList(lengRetVo);
			}
			RetVO fromRetVo = AttrValueFromRule.judgePassword(valList, comp);
			if(!"TRUE".equals(fromRetVo.getResult())) {
				return AttrUtil.tranRetVoToOneList(fromRetVo);
			}
			RetVO toRetVo = AttrValueToRule.judgePassword(valList, comp);
			if(!"TRUE".equals(toRetVo.getResult())) {
				return AttrUtil.tranRetVoToOneList(toRetVo);
			}

			RetVO rexRetVo = AttrValueRexRule.judge(valList, comp);
			if(!"TRUE".equals(rexRetVo.getResult())) {
				return AttrUtil.tranRetVoToOneList(rexRetVo);
			}
		}
		return null;
	}

	@Override
	public Component getMsgComp(Component comp) {
		// Validation messages are attached to the password textbox rather than to the Hbox.
		return getTextbox(comp);
	}

}
