/*
 * Renders a double-valued attribute as an hbox holding a label div and a Doublebox, and moves
 * values between that box and AttrInst lists. create stores the template's id, java code, required
 * flag and range limits on the hbox as cp_ attributes. The other methods receive only that hbox,
 * read those attributes back, and find the Doublebox by its child position, so they expect the
 * hbox built by create. getValue feeds signRuleHint and validate. validate checks the required
 * flag, then the from and to range rules. A single shared instance is reached through instance().
 */
package com.obvoria.zk.addition.plus.zul.attr.mod.impl;

import com.obvoria.zk.addition.commons.common.numeric.NumbericUtil;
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
import com.obvoria.zk.addition.plus.zul.attr.rule.AttrValueToRule;
import com.obvoria.zk.addition.plus.zul.attr.util.AttrUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Div;
import org.zkoss.zul.Doublebox;
import org.zkoss.zul.Hbox;
import org.zkoss.zul.Label;
import org.zkoss.zul.Span;

public final class AttrDoubleComp extends AttrBaseComp {
	private static AttrDoubleComp inst = new AttrDoubleComp();
	private static Logger logger = Logger.getLogger(AttrDoubleComp.class);

	private AttrDoubleComp() {

	}

	public static AttrDoubleComp instance() {
		return inst;
	}

	@Override
	public void create(AttrExt attrExt, AttrTmpl attrTmpl, Component comp) {
		super.create(attrExt, attrTmpl, comp);
		Hbox hbox = new Hbox();
		hbox.setAttribute("cp_type", attrTmpl.getDisplayMode());
		hbox.setAttribute("cp_attrid", attrTmpl.getAttrId());
		hbox.setAttribute("cp_javacode", attrTmpl.getJavaCode());

		// These values are kept on the hbox because later calls receive the hbox, not the
		// template.
		hbox.setAttribute("cp_cantnull", AttrCompUtil.getStrCantNull(attrTmpl.isCantNull()));
		hbox.setAttribute("cp_cname", attrTmpl.getName());

		AttrCompUtil.setCompAttr(hbox, "cp_vallength", attrTmpl.getValueLength());
		AttrCompUtil.setCompAttr(hbox, "cp_valfrom", attrTmpl.getValueFrom());
		AttrCompUtil.setCompAttr(hbox, "cp_valto", attrTmpl.getValueTo());

		hbox.setWidth("100%");
		hbox.setWidths(getWidthsLCT(attrTmpl));

		Div labDiv = new Div();

		Label label = new Label(attrTmpl.getName());
		label.setSclass("zp-lt-label");
		// The adapter builds the Doublebox from the template and param2. In view mode the box is
		// made read-only rather than disabled.
		Doublebox doublebox = (Doublebox) attrExt.getAttrAda().getAttrTmplCompStr(attrTmpl.getDisplayMode(), attrTmpl,
				attrTmpl.getParam2(), null, null, null);
		if (attrExt.getAttrAda().isViewMode()) {
			doublebox.setReadonly(true);
		}
		doublebox.setWidth("80%");

		Span infDiv = createRulebar(attrExt, hbox, attrTmpl);

		hbox.setParent(comp);

		// Order matters: the label div is attached before the Doublebox, and getDoublebox relies
		// on this by taking the first child's next sibling.
		labDiv.setParent(hbox);

		label.setParent(labDiv);
		infDiv.setParent(labDiv);
		// The client UUID comes from the attribute id. Id 12 gives "ib_12", id -5 gives "ib__5",
		// and id 0 also takes the second branch, giving "ib__0".
		ZKRebuildUuid.rebuildUuidById(doublebox, "ib_"
				+ (attrTmpl.getAttrId() > 0 ? (Long) attrTmpl.getAttrId() : "_" + Math.abs(attrTmpl.getAttrId())));

		doublebox.setParent(hbox);
		if (attrTmpl.getHint() != null) {
			hbox.setTooltiptext(attrTmpl.getHint());
		}

		if (!attrTmpl.isDisplay() || "hide".equals(attrTmpl.getDisplayStyle())) {
			hbox.setVisible(false);
		}

		createToolbox(hbox, attrExt.isToolboxVisible(), attrTmpl);

		if (logger.isDebugEnabled()) {
			attrExt.appendInnerComp("<hbox width=\"100%\" widths=\"40%,60%\">");
			attrExt.appendInnerCompAttr("cp_type", attrTmpl.getDisplayMode());
			attrExt.appendInnerCompAttr("cp_attrid", attrTmpl.getAttrId() + "");
			attrExt.appendInnerCompAttr("cp_javacode", attrTmpl.getJavaCode() + "");
			attrExt.appendInnerComp("<label value=\"");
			attrExt.appendInnerComp(attrTmpl.getName());
			attrExt.appendInnerComp("\" />");
			attrExt.appendInnerComp("<doublebox />");
			attrExt.appendInnerComp("</hbox>");
		}

		super.afterCreate(attrExt, attrTmpl, comp);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void setValue(AttrExt attrExt, Component comp, List<AttrInst> attrInstList,
			Map<String, Integer> attrViewMap) {
		super.setValue(attrExt, comp, attrInstList, attrViewMap);
		Component compDoublebox = getDoublebox(comp);
		if (compDoublebox != null) {
			// The id comes from the hbox's cp_attrid attribute, and only the first matching
			// AttrInst is used. Its param1 text is parsed as a double, so "3.5" gives 3.5. With no
			// match or a null param1, the box keeps its current value.
			long theAttrId = NumUtils.toLong("" + comp.getAttribute("cp_attrid"));
			ArrayList<AttrInst> theAttrList = AttrBaseComp.getAttrInstListById(attrInstList, theAttrId);
			if (theAttrList.size() > 0 && theAttrList.get(0).getParam1() != null) {
				((Doublebox) compDoublebox).setValue(NumbericUtil.toDouble("" + theAttrList.get(0).getParam1()));
				AttrCompUtil.copyTmplInfo(theAttrList.get(0), comp);
			}
		}
	}

	@Override
	public ArrayList<AttrInst> getValue(AttrExt attrExt, Component comp) {
		super.getValue(attrExt, comp);
		ArrayList<AttrInst> retList = new ArrayList<AttrInst>();
		Component compDoublebox = getDoublebox(comp);
		// An empty box yields an empty list, not null. Otherwise one AttrInst carries the id, the
		// java code, the toolbar operation and the value as text, so 3.5 becomes "3.5".
		if (compDoublebox != null && ((Doublebox) compDoublebox).getValue() != null
				&& !"".equals(((Doublebox) compDoublebox).getValue() + "")) {
			AttrInst attrInst = attrExt.newAttrInst();
			attrInst.setAttrId(NumUtils.toLong(comp.getAttribute("cp_attrid") + ""));
			attrInst.setJavaCode(StrUtil.strnull(comp.getAttribute("cp_javacode")));
			attrInst.setParam1(((Doublebox) compDoublebox).getValue() + "");
			attrInst.setOp(getToolbarOp(comp));
			retList.add(attrInst);
		}
		return retList;
	}

	@Override
	public ArrayList<ValiVo> signRuleHint(AttrExt attrExt, Component comp) {
		super.signRuleHint(attrExt, comp);
		// A required field with no value gets a list holding one blank ValiVo. Every other case
		// returns null.
		if (AttrCompUtil.isCantNull(comp)) {
			ArrayList<AttrInst> valList = getValue(attrExt, comp);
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
		super.getNullValue(attrExt, attrTmpl);
		ArrayList<AttrInst> retList = new ArrayList<AttrInst>();
		// Unlike getValue, this always returns exactly one AttrInst, with only the id and java
		// code set, to stand for an empty value.
		AttrInst attrInst = attrExt.newAttrInst();
		attrInst.setAttrId(attrTmpl.getAttrId());
		attrInst.setJavaCode(attrTmpl.getJavaCode());
		retList.add(attrInst);
		return retList;
	}

	@Override
	public void clean(AttrExt attrExt, Component comp) {
		super.clean(attrExt, comp);
		Component compDoublebox = getDoublebox(comp);
		if (compDoublebox != null) {
			((Doublebox) compDoublebox).setText("");
		}
	}

	/** The doublebox is the second child of the hbox, right after the label div. */
	public static Doublebox getDoublebox(Component root) {
		return (Doublebox) root.getFirstChild().getNextSibling();
	}

	@Override
	public void setDisabled(AttrExt attrExt, Component comp, boolean tflag) {
		super.setDisabled(attrExt, comp, tflag);
		ZkUiUtil.setDisabled(comp, tflag);
	}

	@Override
	public List<RetVO> validate(AttrExt attrExt, Component comp) {
		// A missing required value fails with an error naming the component, and a missing
		// optional value passes. A present value must pass the from rule and then the to rule. The
		// first result that is not "TRUE" is returned as a one-item list, and null means valid.
		ArrayList<AttrInst> valList = getValue(attrExt, comp);
		if (valList == null || valList.size() < 1) {
			if (AttrCompUtil.isCantNull(comp)) {
				return AttrCompUtil.getRetVoList("error", AttrCompUtil.getCompName(comp) + "必须采集", comp);
			}
		} else {
			RetVO fromRetVo = AttrValueFromRule.judgeDouble(valList, comp);
			if (!"TRUE".equals(fromRetVo.getResult())) {
				return AttrUtil.tranRetVoToOneList(fromRetVo);
			}
			RetVO toRetVo = AttrValueToRule.judgeDouble(valList, comp);
			if (!"TRUE".equals(toRetVo.getResult())) {
				return AttrUtil.tranRetVoToOneList(toRetVo);
			}
		}
		return null;
	}

	@Override
	public void setAttrView(Component comp, Map<String, Integer> attrViewMap) {
		if (attrViewMap != null && attrViewMap.size() > 0) {
			String attrJC = comp.getAttribute("cp_javacode") + "";
			if (!StrUtil.isNullOrEmpty(attrJC)) {
				// The box is hidden first. The entry keyed by java code then shows it disabled for
				// VIEW_TYPE_SHOW or shows it for VIEW_TYPE_EDIT. Any other entry leaves it hidden.
				Integer viewType = attrViewMap.get(attrJC);
				Doublebox doublebox = getDoublebox(comp);
				if (doublebox != null) {
					doublebox.setVisible(false);
					if (VIEW_TYPE_SHOW == viewType) {
						doublebox.setDisabled(true);
						doublebox.setVisible(true);
					} else if (VIEW_TYPE_EDIT == viewType) {
						doublebox.setVisible(true);
					}
				}
			}
		}
	}

	@Override
	public void setAttrConstrain(Component comp, Map<Object, String> attrConstrainMap) {
		if (attrConstrainMap != null && attrConstrainMap.size() > 0) {
			String attrJC = comp.getAttribute("cp_javacode") + "";
			String val = attrConstrainMap.get(attrJC);
			// A constraint string containing "NCP;" for this java code turns off copying from the
			// Doublebox. ZkUiUtil gets a notice text and the menu display mode.
			if (val != null && val.indexOf("NCP;") != -1) {
				Doublebox doublebox = getDoublebox(comp);
				ZkUiUtil.setCompDisableCopy(doublebox, "对不起，您没有拷贝的权限！",
						ZkUiUtil.DISPLAY_COPY_CONTEXT_MOLD_MENU);
			}
		}
	}

	@Override
	public Component getMsgComp(Component comp) {
		// The Doublebox, not the hbox, is returned as the message component.
		return getDoublebox(comp);
	}
}
