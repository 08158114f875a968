/*
 * Builds and runs a time-of-day input for one attribute template in a ZK form. create makes an
 * Hbox that carries the template's id, code, name, required flag and rules as "cp_" attributes. It
 * adds a label area and a Div holding a Timebox and a reset button, both obtained from attrExt's
 * adapter for the display mode. Later calls receive that Hbox and find the Timebox as the first
 * child of its second child; values travel as the Timebox text, and two static helpers convert
 * between "HH:mm:ss" and six-digit forms.
 */
package com.obvoria.zk.addition.plus.zul.attr.mod.impl;

import com.obvoria.zk.addition.commons.common.utils.string.StrUtil;
import com.obvoria.zk.addition.commons.common.utils.vo.RetVO;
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
import org.zkoss.zul.Hbox;
import org.zkoss.zul.Label;
import org.zkoss.zul.Span;
import org.zkoss.zul.Timebox;
import org.zkoss.zul.Toolbarbutton;

/**
 *  属性时间组件创建
 */
public final class AttrTimeComp extends AttrBaseComp{

	/**
	 * Shared instance; the private constructor makes instance() the only way to get one.
	 */
	private  static AttrTimeComp inst =new AttrTimeComp();
	
	private static Logger logger =Logger.getLogger(AttrTimeComp.class);
	
	private AttrTimeComp(){}
	
	public static AttrTimeComp instance(){
		return inst;
	}
	
	/**  
	 * create() 创建组件；
	 */	
	@SuppressWarnings("rawtypes")
	public  void create(AttrExt attrExt,AttrTmpl attrTmpl,Component comp){
		
		super.create(attrExt, attrTmpl, comp);
		
		Hbox hbox=new Hbox();
		
		// Later calls receive only this Hbox, so these attributes are where they read the id,
		// code, name and rules.
		hbox.setAttribute("cp_type",attrTmpl.getDisplayMode());
		hbox.setAttribute("cp_attrid",attrTmpl.getAttrId());
		hbox.setAttribute("cp_cantnull", AttrCompUtil.getStrCantNull(attrTmpl.isCantNull()));
		hbox.setAttribute("cp_javacode", attrTmpl.getJavaCode());
		hbox.setAttribute("cp_cname", attrTmpl.getName());
		
		AttrCompUtil.setCompAttr(hbox, "cp_vallength", attrTmpl.getValueLength());
		AttrCompUtil.setCompAttr(hbox, "cp_valfrom", attrTmpl.getValueFrom());
		AttrCompUtil.setCompAttr(hbox, "cp_valto", attrTmpl.getValueTo());
		AttrCompUtil.setCompAttr(hbox, "cp_valrex", attrTmpl.getValidExpr());
		
		hbox.setWidth("100%");
		hbox.setWidths(getWidthsLCT(attrTmpl));

		Div labDiv = new Div();
		Label label = new Label(attrTmpl.getName());
		label.setSclass("zp-lt-label");
		
		// 时间控件创建
		Timebox timebox=(Timebox)attrExt.getAttrAda().getAttrTmplCompStr(attrTmpl.getDisplayMode(), attrTmpl, attrTmpl.getParam2(),null,null, null);
		
		Div boxDiv=new Div();
		// In the adapter's view mode the time is shown but cannot be typed into.
		if(attrExt.getAttrAda().isViewMode()){
			timebox.setReadonly(true);	
		}
		
		// Text is read and written as hours, minutes and seconds, for example "08:30:00".
		timebox.setFormat("HH:mm:ss");
		
		timebox.setWidth("81%");
		
		Toolbarbutton renullBtn=(Toolbarbutton)attrExt.getAttrAda().getAttrResetStr(attrTmpl.getDisplayMode(), attrTmpl, attrTmpl.getParam2(),null,null, null);
		
		renullBtn.setTooltiptext("清空已设置值");
		renullBtn.setImage("/public/images/pub_button/bin_closed.png");
	
		if(attrTmpl.getHint()!=null){
			hbox.setTooltiptext(attrTmpl.getHint());
		}
		
		// The row is hidden when the template is not displayed or its display style is "hide"; it
		// is still built and still holds its value.
		if((!attrTmpl.isDisplay())||"hide".equals(attrTmpl.getDisplayStyle())){
			hbox.setVisible(false);
		}
		
		Span infDiv=createRulebar(attrExt,hbox,attrTmpl);
		
		// The Timebox and reset button sit inside boxDiv, the Hbox's second child, which is where
		// getTimebox looks.
		hbox.setParent(comp);
		labDiv.setParent(hbox);
		label.setParent(labDiv);
		
		infDiv.setParent(labDiv);
		
		boxDiv.setParent(hbox);
		timebox.setParent(boxDiv);
		renullBtn.setParent(boxDiv);
		
		this.createToolbox(hbox,attrExt.isToolboxVisible(), attrTmpl);
		
		// Only with debug logging on, a markup sketch of the row is appended to attrExt.
		if(logger.isDebugEnabled()){
			attrExt.appendInnerComp("<hbox width=\"100%\" widths=\"40%,60%\">");
			attrExt.appendInnerCompAttr("cp_type", attrTmpl.getDisplayMode());
			attrExt.appendInnerCompAttr("cp_attrid", ""+attrTmpl.getAttrId());
			attrExt.appendInnerComp("<label value=\"");
			attrExt.appendInnerComp(attrTmpl.getName());
			attrExt.appendInnerComp("\" />");
			attrExt.appendInnerComp("<timebox format=\"yyyy-MM-dd\" />");
		    attrExt.appendInnerComp("</hbox>");
		}
		
		if("systime".equals(ZkUiUtil.getUrlParam(attrTmpl.getParam1(),"default"))){
		}
		
		super.afterCreate(attrExt, attrTmpl, comp);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void setValue(AttrExt attrExt,Component comp,List<AttrInst> attrInstList,Map<String,Integer> attrViewMap){
		super.setValue(attrExt, comp, attrInstList, attrViewMap);
		Component compTimebox=getTimebox(comp);
		if(compTimebox!=null){
			long theAttrId=NumUtils.toLong(""+comp.getAttribute("cp_attrid"));
			ArrayList<AttrInst> theAttrList=AttrBaseComp.getAttrInstListById(attrInstList, theAttrId);
			// Only the first AttrInst with this id is used, and its param1 is put in as raw text;
			// with no match the Timebox is left unchanged.
			if(theAttrList.size()>0){
				((Timebox)compTimebox).setText(theAttrList.get(0).getParam1());
				AttrCompUtil.copyTmplInfo(theAttrList.get(0), comp);
			}
		}
	}

	@SuppressWarnings("unchecked")
	public ArrayList<AttrInst> getValue(AttrExt attrExt,Component comp){
		super.getValue(attrExt, comp);
		ArrayList<AttrInst> retList=new ArrayList<AttrInst>();
		Component compTimebox=getTimebox(comp);
		if(compTimebox!=null 
				&& !"".equals(((Timebox)compTimebox).getText())){
			AttrInst attrInst=attrExt.newAttrInst();
			attrInst.setAttrId(NumUtils.toLong(""+comp.getAttribute("cp_attrid")));
			attrInst.setJavaCode(StrUtil.strnull(comp.getAttribute("cp_javacode")));
			attrInst.setParam1(((Timebox)compTimebox).getText());
			attrInst.setOp(getToolbarOp(comp));
			retList.add(attrInst);
		}
		return  retList;
	}
	
	public ArrayList<ValiVo> signRuleHint(AttrExt attrExt,Component comp){
		super.signRuleHint(attrExt, comp);
		// For a required field with no value, a list holding one new, unset ValiVo is returned; in
		// every other case the result is null.
		if(AttrCompUtil.isCantNull(comp)){
			@SuppressWarnings("unchecked")
			ArrayList<AttrInst> valList=getValue(attrExt,comp);
			if((valList == null) || (valList.size()<1)){
				ValiVo retVo=new ValiVo();
				ArrayList<ValiVo> retVoList=new ArrayList<ValiVo>();
				retVoList.add(retVo);
				return retVoList;
			}
		}
		return null;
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
		Component compTimebox=getTimebox(comp);
		if(compTimebox!=null){
			((Timebox)compTimebox).setText("");
		}
	}
	
	public static Timebox getTimebox(Component root){
		// root must be the Hbox from create: its second child is boxDiv, and the Timebox is
		// boxDiv's first child.
		return (Timebox)(root.getFirstChild().getNextSibling().getFirstChild());
	}
	
	public void setDisabled(AttrExt attrExt,Component comp,boolean tflag){
		super.setDisabled(attrExt, comp, tflag);
		ZkUiUtil.setDisabled(comp, tflag);
	}
	
	public  List<RetVO> validate(AttrExt attrExt,Component comp){
		ArrayList<AttrInst> valList=getValue(attrExt, comp);
		// Only the lower and then the upper time bound are checked. The first result not equal to
		// "TRUE" is returned as a one-element list, and null means both passed.
		if(valList!=null&&valList.size()>=1){
			RetVO fromRetVo=AttrValueFromRule.judgeTime(valList, comp);
			if(!"TRUE".equals(fromRetVo.getResult())){
				return AttrUtil.tranRetVoToOneList(fromRetVo);
			}
			RetVO toRetVo=AttrValueToRule.judgeTime(valList, comp);
			if(!"TRUE".equals(toRetVo.getResult())){
				return AttrUtil.tranRetVoToOneList(toRetVo);
			}
			return null;
		}else{
			// An empty value is an error naming the field only when the field is required.
			if(AttrCompUtil.isCantNull(comp)){
				return AttrCompUtil.getRetVoList("error",AttrCompUtil.getCompName(comp)+"必须采集",comp);
			}else{
				return null;
			}
		}
	}
	/**
	 * 时间控件复位
	 */
	public static void reset(Component comp){
		// Clears the text of the Timebox found under the given Hbox.
		getTimebox(comp).setText("");
	}
	/**
	 * 格式化时间 00:00:00，转为 000000 的格式
	 */
	public static String covertFormatTimeStrToStr(String str){
		// "12:34:56" has length 8 and becomes "123456"; null, empty or any other length gives "".
		if(!StrUtil.isNullOrEmpty(str)&&str.length()==8){
			str = str.replaceAll(":", "");
			return str;
		}
		return "";
	}
	/**
	 * 时间格式化  000000 转为00:00:00格式
	 */
	public static String covertTimeStrToFormatStr(String str){
		// "123456" becomes "12:34:56"; null, empty or any other length gives "".
		if(!StrUtil.isNullOrEmpty(str)&&str.length()==6){
			return str.substring(0, 2)+":"+str.substring(2, 4)+":"+str.substring(4, 6);
		}
		return "";
	}
	
	/**
	 * 判断属性视图设置
	 */
	public void setAttrView(Component comp,Map<String,Integer> attrViewMap){
		// An absent or empty map leaves the Timebox as it is.
		if(attrViewMap!=null && attrViewMap.size()>0){
			String attrJC=(comp.getAttribute("cp_javacode")+"");
			if(!StrUtil.isNullOrEmpty(attrJC)){
				Integer viewType=attrViewMap.get(attrJC);
				Timebox timebox=getTimebox(comp);
				if(timebox!=null){
					// The Timebox is hidden first. SHOW makes it visible but disabled, EDIT
					// visible and editable, and any other or missing view type leaves it hidden.
					timebox.setVisible(false);
					if(AttrBaseComp.VIEW_TYPE_SHOW.equals(viewType)){
						timebox.setDisabled(true);
						timebox.setVisible(true);
					}
					else if(AttrBaseComp.VIEW_TYPE_EDIT.equals(viewType)){
						timebox.setVisible(true);
					}
				}
			}
		}
	}
	
	/**
	 * 获取消息显示控件
	 */
	@Override
	public Component getMsgComp(Component comp) {
		// Messages for this row attach to the Timebox.
		return getTimebox(comp);
	}
}
