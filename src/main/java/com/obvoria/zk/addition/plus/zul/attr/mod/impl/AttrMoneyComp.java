/*
 * Renders a money attribute as an Hbox holding a label Div and a Decimalbox, and moves values
 * between that box and AttrInst records. Values pass through the Spring bean moneyAttrValueFormat:
 * setValue unformats param1 before showing it, and getValue formats the box value back into
 * param1. Validation, view rules, copy limits and clearing all locate the box through
 * getDecimalbox, which depends on it being the Hbox's second child. One shared instance is reached
 * through instance().
 */
package com.obvoria.zk.addition.plus.zul.attr.mod.impl;

import com.obvoria.zk.addition.commons.common.numeric.NumbericUtil;
import com.obvoria.zk.addition.commons.common.utils.springplus.ApplicationContextUtil;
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
import com.obvoria.zk.addition.plus.zul.attr.rule.AttrValueFormat;
import com.obvoria.zk.addition.plus.zul.attr.rule.AttrValueFromRule;
import com.obvoria.zk.addition.plus.zul.attr.rule.AttrValueToRule;
import com.obvoria.zk.addition.plus.zul.attr.util.AttrUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Decimalbox;
import org.zkoss.zul.Div;
import org.zkoss.zul.Hbox;
import org.zkoss.zul.Label;
import org.zkoss.zul.Span;

public final class AttrMoneyComp extends AttrBaseComp{
	private static AttrMoneyComp inst = new AttrMoneyComp();
	private static Logger logger = Logger.getLogger(AttrMoneyComp.class);
	
	private AttrMoneyComp() {
		
	}
	
	public static AttrMoneyComp instance() {
		return inst;
	}
	
	public void create(AttrExt attrExt, AttrTmpl attrTmpl, Component comp) {
		super.create(attrExt, attrTmpl, comp);
		Hbox hbox = new Hbox();
		hbox.setAttribute("cp_type", attrTmpl.getDisplayMode());
		hbox.setAttribute("cp_attrid", attrTmpl.getAttrId());
		hbox.setAttribute("cp_javacode", attrTmpl.getJavaCode());
		hbox.setAttribute("cp_cantnull", AttrCompUtil.getStrCantNull(attrTmpl.isCantNull()));
		hbox.setAttribute("cp_cname", attrTmpl.getName());
		
		AttrCompUtil.setCompAttr(hbox, "cp_vallength",attrTmpl.getValueLength());
		AttrCompUtil.setCompAttr(hbox, "cp_valfrom", attrTmpl.getValueFrom());
		AttrCompUtil.setCompAttr(hbox, "cp_valto", attrTmpl.getValueTo());

		/**
		 * hbox
		 * 	 label
		 *   decimalbox
		 */
		hbox.setWidth("100%");
		hbox.setWidths(getWidthsLCT(attrTmpl));
		Div labDiv = new Div();
        Label label = new Label(attrTmpl.getName());
        label.setSclass("zp-lt-label");//设置label的兼容
        
		// The adapter returns the Decimalbox unattached. In view mode the box is made read-only
		// rather than hidden.
		Decimalbox decimalbox = (Decimalbox)attrExt.getAttrAda().getAttrTmplCompStr(
						attrTmpl.getDisplayMode(),attrTmpl,attrTmpl.getParam2(),null, null,null);
		if (attrExt.getAttrAda().isViewMode())
			decimalbox.setReadonly(true);
		decimalbox.setWidth("80%");
		Span infDiv = createRulebar(attrExt,labDiv, attrTmpl);
        
		hbox.setParent(comp);
		labDiv.setParent(hbox);
		label.setParent(labDiv);
		infDiv.setParent(labDiv);
		
        // A positive id gives a uuid like ib_7, while -7 gives ib__7.
        ZKRebuildUuid.rebuildUuidById(decimalbox, "ib_"+(attrTmpl.getAttrId()>0?attrTmpl.getAttrId():"_"+Math.abs(attrTmpl.getAttrId())));
        
        // Attaching the box after labDiv makes it the hbox's second child, the position
        // getDecimalbox reads. Reordering these attachments would misdirect every method that uses
        // getDecimalbox.
        decimalbox.setParent(hbox);
		if (attrTmpl.getHint() != null)
			hbox.setTooltiptext(attrTmpl.getHint());
		//若默认为隐藏--则设置为false
		if (!attrTmpl.isDisplay() || "hide".equals(attrTmpl.getDisplayStyle()))
			hbox.setVisible(false);
		
		createToolbox(hbox,attrExt.isToolboxVisible(),attrTmpl);
		
		if (logger.isDebugEnabled()) {
			attrExt.appendInnerComp("<hbox width=\"100%\" widths=\"40%,60%\">");
			attrExt.appendInnerCompAttr("cp_type", attrTmpl.getDisplayMode());
			attrExt.appendInnerCompAttr("cp_attrid", attrTmpl.getAttrId()+"");
			attrExt.appendInnerCompAttr("cp_javacode", attrTmpl.getJavaCode()+"");

			attrExt.appendInnerComp("<label value=\"");
			attrExt.appendInnerComp(attrTmpl.getName());
			attrExt.appendInnerComp("\" />");
			attrExt.appendInnerComp("<doublebox />");
			attrExt.appendInnerComp("</hbox>");
		}
		super.afterCreate(attrExt, attrTmpl, comp);
	}
	
	public void setValue(AttrExt attrExt, Component comp, List<AttrInst> attrInstList, Map<String, Integer> attrViewMap) {
		super.setValue(attrExt,comp, attrInstList, attrViewMap);
		
		Component compDecimalbox = getDecimalbox(comp);
		if (compDecimalbox != null) {
			// The id comes back from the cp_attrid attribute set in create, and only the first
			// matching instance is used. A null param1 leaves the box and the copied template info
			// untouched.
			long theAttrId = NumUtils.toLong(comp.getAttribute("cp_attrid")+"");
			ArrayList<AttrInst> theAttrList = AttrBaseComp.getAttrInstListById(attrInstList, theAttrId);
			if (theAttrList.size() > 0 && theAttrList.get(0).getParam1()!=null) {
				((Decimalbox)compDecimalbox).setValue(
						((AttrValueFormat)ApplicationContextUtil.getBean("moneyAttrValueFormat"))
						.unFormatValue(NumbericUtil.toBigDecimal(theAttrList.get(0).getParam1()+"")));
				AttrCompUtil.copyTmplInfo(theAttrList.get(0), comp);
			}
		}
	}
	
	public ArrayList<AttrInst> getValue(AttrExt attrExt, Component comp) {
		super.getValue(attrExt,comp);
		
		ArrayList<AttrInst> retList = new ArrayList<AttrInst>();
		Component compDecimalbox = getDecimalbox(comp);
		
		// A null box value yields an empty list rather than null. signRuleHint and validate treat
		// that empty list as no value.
		if (compDecimalbox != null && ((Decimalbox)compDecimalbox).getValue() != null && !"".equals(((Decimalbox)compDecimalbox).getValue()+"")) {
			AttrInst attrInst = attrExt.newAttrInst();
			attrInst.setAttrId(NumUtils.toLong(comp.getAttribute("cp_attrid")+""));
			attrInst.setJavaCode(StrUtil.strnull(comp.getAttribute("cp_javacode")));
			attrInst.setParam1(((AttrValueFormat)ApplicationContextUtil.getBean("moneyAttrValueFormat"))
					.formatValue(((Decimalbox)compDecimalbox).getValue())
					 + "");
			attrInst.setOp(this.getToolbarOp(comp));
			retList.add(attrInst);
		}
		return retList;
	}
	
	
	//检测值
	public ArrayList<ValiVo> signRuleHint(AttrExt attrExt, Component comp) {
		super.signRuleHint(attrExt,comp);
		/**
		 * 校验规则：
		 *1、判断非空---进行标注
		 * */
		if (AttrCompUtil.isCantNull(comp)) 
		{ //1、判断非空
			// Only required attributes are checked. An empty value returns a list with one default
			// ValiVo, and every other case returns null.
			ArrayList<AttrInst> valList = getValue(attrExt,comp);
			if (valList == null || valList.size() < 1) {
				ValiVo retVo = new ValiVo();
				ArrayList<ValiVo> retVoList = new ArrayList<ValiVo>();
				retVoList.add(retVo);
				return retVoList;
			}
		}
		return null;
	}
	
	//获取该属性空值--供属性被清空使用
	public ArrayList<AttrInst> getNullValue(AttrExt attrExt, AttrTmpl attrTmpl) {
		super.getNullValue(attrExt, attrTmpl);
		//空值
		ArrayList<AttrInst> retList = new ArrayList<AttrInst>();
		AttrInst attrInst = attrExt.newAttrInst();
		attrInst.setAttrId(attrTmpl.getAttrId());
		attrInst.setJavaCode(attrTmpl.getJavaCode());
		retList.add(attrInst);
		
		return retList;
	}
	
	public void clean(AttrExt attrExt, Component comp) {
		super.clean(attrExt, comp);
		Component compDecimalbox = getDecimalbox(comp);
		if (compDecimalbox != null) {
			((Decimalbox)compDecimalbox).setText("");
		}
	}
	
	public static Decimalbox getDecimalbox(Component root) {
		// Here root is the hbox from create: its first child is labDiv and the next sibling is the
		// Decimalbox. The cast fails if that order changes.
		return (Decimalbox)root.getFirstChild().getNextSibling();
	}
	
	public void setDisabled(AttrExt attrExt, Component comp, boolean tflag) {
		super.setDisabled(attrExt, comp, tflag);
		// After the base handling, ZkUiUtil applies the flag to the whole hbox.
		ZkUiUtil.setDisabled(comp,tflag);
	}
	
	public List<RetVO> validate(AttrExt attrExt, Component comp) {
		ArrayList<AttrInst> valList = getValue(attrExt,comp);

		// An empty value is an error only for required attributes, with the message built from the
		// component name. Otherwise null means valid.
		if (valList == null || valList.size() < 1) 
		{
			if (AttrCompUtil.isCantNull(comp)) {
				return AttrCompUtil.getRetVoList("error", AttrCompUtil.getCompName(comp) + "必须采集", comp);
			}
			else
				return null;
		}
		else {
			// The lower-bound rule runs before the upper-bound rule. The first result that is not
			// TRUE is returned on its own, and null means both passed.
			RetVO fromRetVo = AttrValueFromRule.judgeDouble(valList,comp);
			if (!"TRUE".equals(fromRetVo.getResult()))
				return AttrUtil.tranRetVoToOneList(fromRetVo);
			RetVO toRetVo = AttrValueToRule.judgeDouble(valList,comp);
			if (!"TRUE".equals(toRetVo.getResult())) 
				return AttrUtil.tranRetVoToOneList(toRetVo);
		}
		return null;
	}
	
	public void setAttrView(Component comp, Map<String, Integer> attrViewMap) {
		if (attrViewMap != null && attrViewMap.size() > 0) {
			String attrJC = comp.getAttribute("cp_javacode")+"";
			if (!StrUtil.isNullOrEmpty(attrJC)) {
				Integer viewType = attrViewMap.get(attrJC);
				Decimalbox decimalbox = getDecimalbox(comp);
				if (decimalbox != null) {
					// The box is hidden first, so any view type other than show or edit leaves it
					// hidden. Show makes it visible but disabled, and edit makes it visible and
					// editable.
					decimalbox.setVisible(false);
					if (AttrBaseComp.VIEW_TYPE_SHOW == viewType) {
						decimalbox.setDisabled(true);
						decimalbox.setVisible(true);
					}
					else if (AttrBaseComp.VIEW_TYPE_EDIT == viewType)
						decimalbox.setVisible(true);
				}
			}
		}
	}
	
	public void setAttrConstrain(Component comp, Map<Object, String> attrConstrainMap) {
		if (attrConstrainMap != null && attrConstrainMap.size() > 0) {
			String attrJC = comp.getAttribute("cp_javacode")+"";
			String val = attrConstrainMap.get(attrJC);
			// Only a constraint string containing NCP; acts here: it blocks copying from the
			// Decimalbox and shows the given message through the context-menu mode.
			if (val != null && val.indexOf("NCP;")!=-1) {
				Decimalbox decimalbox = getDecimalbox(comp);
				ZkUiUtil.setCompDisableCopy(decimalbox, "对不起，您没有拷贝的权限！", ZkUiUtil.DISPLAY_COPY_CONTEXT_MOLD_MENU);
			}
		}
	}
	
	public Component getMsgComp(Component comp) {
		// Messages for this attribute are anchored on the Decimalbox rather than on the hbox.
		return getDecimalbox(comp);
	}
}
