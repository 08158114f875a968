/*
 * Builds and runs a read-only text field for one attribute template in a ZK form. create puts an
 * Hbox under the given parent and stores the template's id, code, name, required flag and value
 * rules on it as "cp_" attributes. It also adds a label area and a TextboxPlus, and every later
 * method receives that Hbox and reads the attributes back. setValue loads the first matching
 * AttrInst and applies view rules, getValue turns the text back into an AttrInst, and validate
 * checks it against the stored rules through the one shared instance.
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
import com.obvoria.zk.addition.plus.zul.attr.mod.AttrCompUtil;
import com.obvoria.zk.addition.plus.zul.attr.rule.AttrValueFromRule;
import com.obvoria.zk.addition.plus.zul.attr.rule.AttrValueLengthRule;
import com.obvoria.zk.addition.plus.zul.attr.rule.AttrValueRexRule;
import com.obvoria.zk.addition.plus.zul.attr.rule.AttrValueToRule;
import com.obvoria.zk.addition.plus.zul.attr.util.AttrUtil;
import com.obvoria.zk.addition.plus.zul.textbox.TextboxPlus;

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
 *  属性文本信息从新封装组件
 */
public final class AttrTextInfoComp extends AttrBaseComp{

	/**
	 * Shared instance; the constructor is private, so instance() always returns this one object.
	 */
	private  static AttrTextInfoComp inst =new AttrTextInfoComp();
	
	private static Logger logger =Logger.getLogger(AttrTextInfoComp.class);
	
	private AttrTextInfoComp(){}
	
	public static AttrTextInfoComp instance(){
		return inst;
	}
	
	/**  
	 * create() 创建组件；
	 */	
	@SuppressWarnings("rawtypes")
	public  void create(AttrExt attrExt,AttrTmpl attrTmpl,Component comp){
		super.create(attrExt, attrTmpl, comp);
		Hbox hbox =new Hbox();
		
		hbox.setSclass("zh-hbox-widths");
		
		// Later calls such as getValue, validate and setAttrView receive only this Hbox, so these
		// attributes are where they find the template's id, code, name and rules.
		hbox.setAttribute("cp_type",attrTmpl.getDisplayMode());
		hbox.setAttribute("cp_attrid",attrTmpl.getAttrId());
		hbox.setAttribute("cp_javacode",attrTmpl.getJavaCode());
		hbox.setAttribute("cp_cantnull", AttrCompUtil.getStrCantNull(attrTmpl.isCantNull()));
		hbox.setAttribute("cp_cname", attrTmpl.getName());
		
		AttrCompUtil.setCompAttr(hbox, "cp_vallength", attrTmpl.getValueLength());
		AttrCompUtil.setCompAttr(hbox, "cp_valfrom", attrTmpl.getValueFrom());
		AttrCompUtil.setCompAttr(hbox, "cp_valto", attrTmpl.getValueTo());
		AttrCompUtil.setCompAttr(hbox, "cp_valrex", attrTmpl.getValidExpr());
		
		hbox.setWidth("100%");
		hbox.setWidths(getWidthsLCT(attrTmpl));
		
		Div labDiv   = new Div();
		Label label = new Label(attrTmpl.getName());
		Textbox textbox=new TextboxPlus();
		// Gives the box an id built from the attribute id: 42 gives "text_42", while -7 or 0 take
		// the other branch and give "text__7" or "text__0", so no minus sign appears.
		ZKRebuildUuid.rebuildUuidById(textbox, "text_"
				+ (attrTmpl.getAttrId() > 0 ? attrTmpl.getAttrId() : "_"
				+ Math.abs(attrTmpl.getAttrId())));
		((TextboxPlus)textbox).setHint(attrTmpl.getHint());
		textbox.setWidth("80%");
		
		// The box is always made read-only here; the template's read-only flag only affects the
		// debug markup below.
		textbox.setReadonly(true);
		
		// A height of 3 gives a multiline box with 3 rows; a height of 0 or 1 keeps a single line.
		if(attrTmpl.getHeight()>1){
			textbox.setMultiline(true);
			textbox.setRows(attrTmpl.getHeight());
		}
		
		if(attrTmpl.getHint()!=null){
			hbox.setTooltiptext(attrTmpl.getHint());
		}
		
		Span infDiv=this.createRulebar(attrExt, labDiv, attrTmpl);
	
		// Children are attached in this order so the label Div is the Hbox's first child and the
		// text box its second, which is where getTextbox looks.
		hbox.setParent(comp);
		labDiv.setParent(hbox);
		label.setParent(labDiv);
		label.setSclass("zp-lt-label");
		infDiv.setParent(labDiv);
		textbox.setParent(hbox);
		
		this.createToolbox(hbox,attrExt.isToolboxVisible(), attrTmpl);
	
		// Only with debug logging on, a markup sketch of the built row is appended to attrExt.
		if(logger.isDebugEnabled()){
			attrExt.appendInnerComp("<hbox width=\"100%\" widths=\"40%,60%\" >");
			attrExt.appendInnerCompAttr("cp_type", attrTmpl.getDisplayMode());
			attrExt.appendInnerCompAttr("cp_attrid", ""+attrTmpl.getAttrId());
			attrExt.appendInnerCompAttr("cp_javacode", ""+attrTmpl.getJavaCode());
			attrExt.appendInnerComp("<label value=\"");
			attrExt.appendInnerComp(attrTmpl.getName());
			attrExt.appendInnerComp("\" />");
			attrExt.appendInnerComp("<textbox ");
			
			if(attrTmpl.isReadOnly()){
				attrExt.appendInnerComp("readonly=\"true\"");
			}
			attrExt.appendInnerComp("/>");
		    attrExt.appendInnerComp("</hbox>");
		}

		super.afterCreate(attrExt, attrTmpl, comp);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void setValue(AttrExt attrExt,Component comp, List<AttrInst> attrInstList,Map<String,Integer> attrViewMap){
		super.setValue(attrExt, comp, attrInstList, attrViewMap);
		// comp is the Hbox built by create, so its attributes give the attribute id used to pick
		// the matching entries.
		Component compTextbox=getTextbox(comp);
		if(compTextbox!=null){
			long theAttrId=NumUtils.toLong(""+comp.getAttribute("cp_attrid"));
			ArrayList<AttrInst> theAttrList=AttrBaseComp.getAttrInstListById(attrInstList, theAttrId);
			// Only the first AttrInst with this id is used; if none match, the box keeps its text
			// and no view rule is applied.
			if(theAttrList.size()>0){
				((Textbox)compTextbox).setValue(theAttrList.get(0).getParam1());
				((TextboxPlus)compTextbox).onBlur();
				AttrCompUtil.copyTmplInfo(theAttrList.get(0), comp);
				// View rules run after the value is loaded so that a masked view covers the loaded
				// text.
				setAttrView(comp, attrViewMap);
			}
		}
	}

	@SuppressWarnings("unchecked")
	public ArrayList<AttrInst> getValue(AttrExt attrExt,Component comp){
		super.getValue(attrExt, comp);
		ArrayList<AttrInst> retList=new ArrayList<AttrInst>();
		Component compTextbox=getTextbox(comp);
		// Empty text yields an empty list, which validate treats as no value.
		if(compTextbox!=null 
				&& !"".equals(((Textbox)compTextbox).getValue())){
			AttrInst attrInst=attrExt.newAttrInst();
			attrInst.setAttrId(NumUtils.toLong(""+comp.getAttribute("cp_attrid")));
			attrInst.setJavaCode(StrUtil.strnull(comp.getAttribute("cp_javacode")));
			// A box that setAttrView masked gives the value it held before the mask.
			attrInst.setParam1(getUnmaskedValue((Textbox)compTextbox));
			attrInst.setOp(getToolbarOp(comp));
			retList.add(attrInst);
		}
		return  retList;
	}
	
	@SuppressWarnings("unchecked")
	public ArrayList<AttrInst> getNullValue(AttrExt attrExt, AttrTmpl attrTmpl) {
		super.getNullValue(attrExt, attrTmpl);
		ArrayList<AttrInst> retList=new ArrayList<AttrInst>();
		AttrInst attrInst=attrExt.newAttrInst();
		attrInst.setAttrId(attrTmpl.getAttrId());
		attrInst.setJavaCode(attrTmpl.getJavaCode());
		retList.add(attrInst);
		return retList;
	}
	
	public void clean(AttrExt attrExt,Component comp){
		super.clean(attrExt, comp);
		Component compTextbox=getTextbox(comp);
		if(compTextbox!=null){
			((Textbox)compTextbox).setText("");
		}
	}
	
	/**
	 * root must be the Hbox from create; the text box is the child right after the label Div.
	 */
	public static Textbox getTextbox(Component root){
		return (Textbox)root.getFirstChild().getNextSibling();
	}
	
	public void setDisabled(AttrExt attrExt,Component comp,boolean tflag){
		super.setDisabled(attrExt, comp, tflag);
		// After the base class has run, ZkUiUtil disables or enables the whole row.
		ZkUiUtil.setDisabled(comp, tflag);
	}
	
	public  List<RetVO> validate(AttrExt attrExt,Component comp){
		// Rules run in a fixed order: length, lower bound, upper bound, then pattern. The first
		// result that is not "TRUE" is returned as a one-element list, and null means every check
		// passed.
		ArrayList<AttrInst> valList=getValue(attrExt, comp);
		if(valList!=null&&valList.size()>=1){
			RetVO lengRetVo=AttrValueLengthRule.judge(valList, comp);
		    if(!"TRUE".equals(lengRetVo.getResult())){
		    	return AttrUtil.tranRetVoToOneList(lengRetVo);
		    }
			RetVO fromRetVo=AttrValueFromRule.judge(valList, comp);
			if(!"TRUE".equals(fromRetVo.getResult())){
				return AttrUtil.tranRetVoToOneList(fromRetVo);
			}
			RetVO toRetVo=AttrValueToRule.judge(valList, comp);
			if(!"TRUE".equals(toRetVo.getResult())){
				return AttrUtil.tranRetVoToOneList(toRetVo);
			}
			RetVO rexRetVo=AttrValueRexRule.judge(valList, comp);
			if(!"TRUE".equals(rexRetVo.getResult())){
				return AttrUtil.tranRetVoToOneList(rexRetVo);
			}
			return null;
		}else{
		    // With no value, an error naming the field is returned only when the field is
		    // required; otherwise an empty field passes.
		    if(AttrCompUtil.isCantNull(comp)){
		       return AttrCompUtil.getRetVoList("error",AttrCompUtil.getCompName(comp)+"必须采集",comp);
		    }else{
			   return null;
		    }
		}
	}
	
	public void setAttrView(Component comp,Map<String,Integer> attrViewMap){
		// An absent or empty map leaves the box as it is.
		if(attrViewMap!=null && attrViewMap.size()>0){
			String attrJC=(comp.getAttribute("cp_javacode")+"");
			if(!StrUtil.isNullOrEmpty(attrJC)){
				Integer viewType=attrViewMap.get(attrJC);
				Textbox textbox=getTextbox(comp);
				if(textbox!=null){
  					// The box is hidden first. SHOW makes it visible but disabled, EDIT visible
  					// and editable, NONE visible with a masked value, and any other or missing
  					// view type for this code leaves it hidden.
  					textbox.setVisible(false);
					if(AttrBaseComp.VIEW_TYPE_SHOW.equals(viewType)){
						textbox.setDisabled(true);
						textbox.setVisible(true);
					}
					else if(AttrBaseComp.VIEW_TYPE_EDIT.equals(viewType)){
							textbox.setVisible(true);
					}
					else if(AttrBaseComp.VIEW_TYPE_NONE.equals(viewType)){
						textbox.setVisible(true);
						maskValue(textbox);
					}
				}
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	public void setAttrConstrain(Component comp,Map<Object,String> attrConstrainMap){
		if(attrConstrainMap!=null && attrConstrainMap.size()>0){
			String attrJC=(comp.getAttribute("cp_javacode")+"");
			String val=attrConstrainMap.get(attrJC);
			// Any value containing "NCP;", such as "X;NCP;", turns off copying in the box and
			// shows the given message.
			if(val!=null&&val.indexOf("NCP;")!=-1){
				Textbox textbox=AttrTextInfoComp.getTextbox(comp);
				ZkUiUtil.setCompDisableCopy(textbox,"对不起，您没有拷贝的权限！", ZkUiUtil.DISPLAY_COPY_CONTEXT_MOLD_MENU);
			}
		}
	}
	
}
