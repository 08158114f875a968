/*
 * Builds and drives a multi-select attribute editor: one Hbox row holding a label area and a Div
 * with one Checkbox per template value. create stores the template's metadata on the row as "cp_"
 * attributes, and later calls read those attributes back. Those later calls (setValue, getValue,
 * clean and validate) reach the checkbox Div as the row's second child. getValue turns the ticked
 * boxes into attribute instances, and setValue ticks boxes from instances of the same shape.
 * Callers share the single instance returned by instance().
 */
package com.obvoria.zk.addition.plus.zul.attr.mod.impl;

import com.obvoria.zk.addition.commons.common.numeric.NumbericUtil;
import com.obvoria.zk.addition.commons.common.utils.string.StrUtil;
import com.obvoria.zk.addition.commons.common.utils.vo.NodeVo;
import com.obvoria.zk.addition.commons.common.utils.vo.RetVO;
import com.obvoria.zk.addition.plus.utils.NumUtils;
import com.obvoria.zk.addition.plus.utils.ZkUiUtil;
import com.obvoria.zk.addition.plus.zul.attr.AttrExt;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrInst;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrTmpl;
import com.obvoria.zk.addition.plus.zul.attr.bean.ValiVo;
import com.obvoria.zk.addition.plus.zul.attr.mod.AttrCompUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Checkbox;
import org.zkoss.zul.Div;
import org.zkoss.zul.Hbox;
import org.zkoss.zul.Label;
import org.zkoss.zul.Span;

/**
 * 可复选框的组件
 *
 */
public final class AttrMultiCheckboxComp extends AttrBaseComp {
	/**
	 * Single shared instance; the constructor is private, so instance() is the only way to obtain
	 * one.
	 */
	private final static AttrMultiCheckboxComp inst = new AttrMultiCheckboxComp();
	private final static Logger logger = Logger.getLogger(AttrMultiCheckboxComp.class);

	private AttrMultiCheckboxComp() {
	}

	public static AttrMultiCheckboxComp instance() {
		return inst;
	}

	@Override
	public void create(AttrExt attrExt, AttrTmpl attrTmpl, Component parent) {
		super.create(attrExt, attrTmpl, parent);
		// 组件的头信息
		Hbox hbox = new Hbox();
		// These cp_ attributes are the row's state for every later call: getValue, setValue and
		// getComp all read cp_attrid from the row, and getValue also reads cp_javacode.
		hbox.setAttribute("cp_type", attrTmpl.getDisplayMode());
		hbox.setAttribute("cp_attrid", new Long(attrTmpl.getAttrId()));
		hbox.setAttribute("cp_javacode", attrTmpl.getJavaCode());
		hbox.setAttribute("cp_cantnull", AttrCompUtil.getStrCantNull(attrTmpl.isCantNull()));
		hbox.setAttribute("cp_cname", attrTmpl.getName());
		AttrCompUtil.setCompAttr(hbox, "cp_vallength", attrTmpl.getValueLength());
		AttrCompUtil.setCompAttr(hbox, "cp_valfrom", attrTmpl.getValueFrom());
		AttrCompUtil.setCompAttr(hbox, "cp_valto", attrTmpl.getValueTo());
		AttrCompUtil.setCompAttr(hbox, "cp_valrex", attrTmpl.getValidExpr());
		hbox.setWidth("100%");
		hbox.setWidths(getWidthsLCT(attrTmpl));
		// 标签区域
		Div labDiv = new Div();
		Label label = new Label(attrTmpl.getName());
		label.setSclass("zp-lt-label");
		Span infDiv = createRulebar(attrExt,hbox, attrTmpl);

		// Attach order matters: labDiv becomes the row's first child and chboxDiv its second,
		// which is exactly where getCheckboxDiv looks; the toolbox is added later, after both.
		hbox.setParent(parent);
		labDiv.setParent(hbox);
		label.setParent(labDiv);
		infDiv.setParent(labDiv);

		// 多选框的容器
		Div chboxDiv = new Div();
		chboxDiv.setParent(hbox);
		chboxDiv.setWidth("81%");
		if (attrTmpl.isReadOnly()) {

		}
		// 数据区域
		if (attrTmpl.getHint() != null) {
			hbox.setTooltiptext(attrTmpl.getHint());
		}

		// 添加可选择的值和显示方式
		if (attrTmpl.getValueList() != null && attrTmpl.getValueList().size() > 0) {
			// One checkbox per value list entry, in list order, with the entry id as value and
			// name as label; a null or empty list leaves the Div without checkboxes.
			for (int i = 0; i < attrTmpl.getValueList().size(); i++) {
				NodeVo item = attrTmpl.getValueList().get(i);
				Checkbox chbox = new Checkbox();
				chbox.setLabel(item.getName());
				chbox.setValue(item.getId());
				chbox.setParent(chboxDiv);
			}
		}
		createToolbox(hbox, attrExt.isToolboxVisible(), attrTmpl);
		// This markup is only built when debug logging is on and describes the row as a listbox;
		// it does not change the live components.
		if (logger.isDebugEnabled()) {
			// 调试时输出组件的描述
			attrExt.appendInnerComp("<hbox width=\"100%\" widths=\"40%,60%\" >");
			attrExt.appendInnerCompAttr("cp_type", attrTmpl.getDisplayMode());
			attrExt.appendInnerCompAttr("cp_attrid", "" + attrTmpl.getAttrId());
			attrExt.appendInnerCompAttr("cp_javacode", "" + attrTmpl.getJavaCode());
			attrExt.appendInnerComp("<label value=\"");
			attrExt.appendInnerComp(attrTmpl.getName());
			attrExt.appendInnerComp("\" />");
			// 添加可选择的值和显示方式
			attrExt.appendInnerComp("<listbox ");
			if (attrTmpl.isReadOnly()) {
				attrExt.appendInnerComp("readonly=\"true\"");
			}
			attrExt.appendInnerComp(">");
			if (attrTmpl.getValueList() != null && attrTmpl.getValueList().size() > 0) {
				for (int i = 0; i < attrTmpl.getValueList().size(); i++) {
					NodeVo item = attrTmpl.getValueList().get(i);
					attrExt.appendInnerComp("<listitem value=\"");
					attrExt.appendInnerComp(item.getId());
					attrExt.appendInnerComp("\" label=\"");
					attrExt.appendInnerComp(item.getName());
					attrExt.appendInnerComp("\" />");
				}
			}
			attrExt.appendInnerComp("</listbox></hbox>");
		}
		// Runs only after the row and all its children are attached.
		super.afterCreate(attrExt, attrTmpl, parent);
	}

	@Override
	public void setValue(AttrExt attrExt, Component comp, List<AttrInst> attrInstList, Map<String, Integer> attrViewMap) {
		super.setValue(attrExt, comp, attrInstList, attrViewMap);

		Component compChbDiv = getCheckboxDiv(comp);
		if (compChbDiv != null) {
			// The id is parsed from the text form of cp_attrid, and only the first instance with
			// that id is used.
			long theAttrId = NumUtils.toLong("" + comp.getAttribute("cp_attrid"));
			ArrayList<AttrInst> theAttrList = AttrBaseComp.getAttrInstListById(attrInstList, theAttrId);
			if (theAttrList.size() > 0) {
				// With sub-instances, each sub-instance's param1 ticks one box (e.g. "3" and "7"
				// tick two boxes); without them the instance's own param1 ticks one. Boxes already
				// ticked stay ticked, because only clean() unticks them.
				if (theAttrList.get(0).getSubAttrInsts() != null && theAttrList.get(0).getSubAttrInsts().size() > 0) {
					for (AttrInst attrInst : theAttrList.get(0).getSubAttrInsts()) {
						selectByCodeValue((Div) compChbDiv, attrInst.getParam1());
					}
				} else {
					selectByCodeValue((Div) compChbDiv, theAttrList.get(0).getParam1());
				}

				AttrCompUtil.copyTmplInfo(theAttrList.get(0), comp);
			}
		}
	}

	@Override
	public ArrayList<AttrInst> getValue(AttrExt attrExt, Component comp) {
		super.getValue(attrExt, comp);
		ArrayList<AttrInst> retList = new ArrayList<AttrInst>();

		Component compChbDiv = getCheckboxDiv(comp);
		// Each child is cast to Checkbox, so the Div must hold nothing else.
		if (compChbDiv != null && compChbDiv.getChildren() != null) {
			List<AttrInst> paramAttrInsts = new ArrayList<AttrInst>();
			for (Object chboxComp : compChbDiv.getChildren()) {
				Checkbox chbox = (Checkbox) chboxComp;
				if (chbox.isChecked()) {
					AttrInst attrInst = attrExt.newAttrInst();
					attrInst.setAttrId(NumUtils.toLong("" + comp.getAttribute("cp_attrid")));
					attrInst.setJavaCode(StrUtil.strnull(comp.getAttribute("cp_javacode")));
					attrInst.setParam1(StrUtil.strnull(chbox.getValue()));
					attrInst.setOp(getToolbarOp(comp));
					paramAttrInsts.add(attrInst);
				}
			}
			// Result shape: no ticks gives an empty list; one tick gives a single instance with
			// param1 set to the box value; two or more give a single parent instance without
			// param1 whose sub-instances carry one value each, e.g. ticks "3" and "7" give a
			// parent with two children. setValue reads both shapes.
			if (paramAttrInsts.size() == 1) {
				// A fresh instance is built here, and the collected instance contributes only its
				// param1.
				AttrInst attrInst = attrExt.newAttrInst();
				attrInst.setAttrId(NumUtils.toLong("" + comp.getAttribute("cp_attrid")));
				attrInst.setJavaCode(StrUtil.strnull(comp.getAttribute("cp_javacode")));
				attrInst.setParam1(StrUtil.strnull(paramAttrInsts.get(0).getParam1()));
				attrInst.setOp(getToolbarOp(comp));
				retList.add(attrInst);
			} else if (paramAttrInsts.size() > 1) {
				AttrInst attrInst = attrExt.newAttrInst();
				attrInst.setAttrId(NumUtils.toLong("" + comp.getAttribute("cp_attrid")));
				attrInst.setJavaCode(StrUtil.strnull(comp.getAttribute("cp_javacode")));
				attrInst.setSubAttrInsts(paramAttrInsts);
				attrInst.setOp(getToolbarOp(comp));

				retList.add(attrInst);
			}
		}
		return retList;
	}

	@Override
	public ArrayList<ValiVo> signRuleHint(AttrExt attrExt, Component comp) {
		super.signRuleHint(attrExt, comp);
		// A required field with no ticked box yields a list with one empty ValiVo; every other
		// case returns null.
		if (AttrCompUtil.isCantNull(comp)) {// 不可空字段断言
			ArrayList<AttrInst> valList = this.getValue(attrExt, comp);
			if (valList == null || valList.size() < 1) {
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
		// The returned list holds one instance with only the attribute id and java code set, so it
		// carries no selected value.
		super.getNullValue(attrExt, attrTmpl);
		ArrayList<AttrInst> retList = new ArrayList<AttrInst>();
		AttrInst attrInst = attrExt.newAttrInst();
		attrInst.setAttrId(attrTmpl.getAttrId());
		attrInst.setJavaCode(attrTmpl.getJavaCode());
		retList.add(attrInst);
		return retList;
	}

	/**
	 * 清空：取消全部勾选
	 */
	@Override
	public void clean(AttrExt attrExt, Component comp) {
		// Unticks every box in the Div and touches nothing else on the row.
		Component compChbDiv = getCheckboxDiv(comp);
		if (compChbDiv != null) {
			for (Component chbox : compChbDiv.getChildren()) {
				((Checkbox) chbox).setChecked(false);
			}
		}
	}

	/**
	 * Ticks at most one box, the first whose value equals the given string. A null or empty value
	 * does nothing, and a null Div throws.
	 */
	public static void selectByCodeValue(Div chbDiv, String value) {
		if (chbDiv == null) {
			throw new IllegalArgumentException("listbox must not null!");
		}
		if (StrUtil.isNullOrEmpty(value)) {
			return;
		}
		for (Object object : chbDiv.getChildren()) {
			Checkbox chb = (Checkbox) object;
			String itemValue = (String) chb.getValue();
			if (itemValue != null) {
				if (itemValue.equals(value)) {
					chb.setChecked(true);
					return;
				}
			}
		}
	}

	@Override
	public List<Component> getComp(AttrExt attrExt, Component comp, long attrId) {
		List<Component> retList = new ArrayList<Component>();
		Object oAttrId = comp.getAttribute("cp_attrid");
		// A missing or empty cp_attrid returns null rather than an empty list. Otherwise the list
		// holds the row itself when the ids match, and is empty when they do not.
		if (oAttrId == null || "".equals(oAttrId)) {
			return null;
		}
		if (attrId == NumbericUtil.toLong(oAttrId + "")) {
			retList.add(comp);
		}
		return retList;
	}

	public static Div getCheckboxDiv(Component root) {
		// Relies on the child order set up in create, with the label Div first and the checkbox
		// Div second.
		return (Div) root.getFirstChild().getNextSibling();
	}

	@Override
	public void setDisabled(AttrExt attrExt, Component comp, boolean tflag) {
		super.setDisabled(attrExt, comp, tflag);
		// Applies the flag to the whole row through ZkUiUtil, after the base class handling.
		ZkUiUtil.setDisabled(comp, tflag);
	}

	@Override
	public List<RetVO> validate(AttrExt attrExt, Component comp) {
		// Uses the same emptiness test as signRuleHint, but returns an "error" entry whose message
		// is the component name followed by a "must be collected" text.
		if (AttrCompUtil.isCantNull(comp)) {// 不可空字段断言
			ArrayList<AttrInst> valList = this.getValue(attrExt, comp);
			if (valList == null || valList.size() < 1) {
				return AttrCompUtil.getRetVoList("error", AttrCompUtil.getCompName(comp) + "必须采集", comp);
			}
		}
		return null;
	}
}
