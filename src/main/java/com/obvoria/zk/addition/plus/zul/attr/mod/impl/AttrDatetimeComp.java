/*
 * Builds and drives a date-and-time attribute field in a ZK form, shown at minute precision in a
 * Datebox. create attaches an Hbox to the parent whose first child is a label column and second
 * child the Datebox. It stores the template's id, java code, name and limits on the Hbox as cp_*
 * attributes, which every later call reads back from the Hbox it is given. setValue widens
 * 14-character stored strings for display, and getValue pads the box text with seconds. validate
 * checks for a value, then applies the from and to datetime rules to what getValue returns.
 */
package com.obvoria.zk.addition.plus.zul.attr.mod.impl;

import com.obvoria.zk.addition.commons.common.utils.date.DateUtil;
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
import org.zkoss.zul.Datebox;
import org.zkoss.zul.Div;
import org.zkoss.zul.Hbox;
import org.zkoss.zul.Label;
import org.zkoss.zul.Span;

public final class AttrDatetimeComp extends AttrBaseComp {
	/**
	 * Created eagerly and shared by every datetime field; this class declares no instance fields,
	 * so per-field data lives on each Hbox.
	 */
	private static AttrDatetimeComp inst = new AttrDatetimeComp();
	
	private AttrDatetimeComp () {
	}
	
	/**
	 * 获取唯一实例
	 * @return
	 */
	public static AttrDatetimeComp instance (){
		return inst;
	}

	/**
	 * Used only to decide whether create writes its debug markup trace.
	 */
	private static Logger logger = Logger.getLogger(AttrDatetimeComp.class);
	
	/**
	 * 时间格式HH:mm:ss
	 */
	private static String TIME_FORMAT_HH_MM_SS = "HH:mm:ss";
	
	/**
	 * 时间格式HH:mm
	 */
	private static String TIME_FORMAT_HH_MM = "HH:mm";
	
	/**
	 * 创建组件
	 * @param attrExt
	 * @param attrTmpl
	 * @param comp
	 */
	@Override
	public void create (AttrExt attrExt, AttrTmpl attrTmpl, Component comp){
		
		//标准方法处理
		super.create(attrExt, attrTmpl, comp);
		
		Hbox hbox = new Hbox();	//行组件
		hbox.setAttribute("cp_type",attrTmpl.getDisplayMode());   
		// getValue, setValue, validate and setAttrView read these back from the component they are
		// given, so that component must be this Hbox.
		hbox.setAttribute("cp_attrid",attrTmpl.getAttrId());
		hbox.setAttribute("cp_cantnull",AttrCompUtil.getStrCantNull(attrTmpl.isCantNull()));
		hbox.setAttribute("cp_javacode", attrTmpl.getJavaCode());
		hbox.setAttribute("cp_cname", attrTmpl.getName());
		
		//辅助信息项
		AttrCompUtil.setCompAttr(hbox, "cp_vallength", attrTmpl.getValueLength());
		AttrCompUtil.setCompAttr(hbox, "cp_valfrom", attrTmpl.getValueFrom());
		AttrCompUtil.setCompAttr(hbox, "cp_valto", attrTmpl.getValueTo());
		AttrCompUtil.setCompAttr(hbox, "cp_valrex", attrTmpl.getValidExpr());
		
		hbox.setWidth("100%");
		hbox.setSclass("zh-hbox-widths");
		hbox.setWidths(this.getWidthsLCT(attrTmpl));
	
		Div labDiv = new Div();
		// The label column takes full width, and the rulebar below is built against this column
		// rather than the Hbox.
		labDiv.setWidth("100%");
		
		Label label = new Label(attrTmpl.getName());
		label.setSclass("zp-lt-label");
		
		// The adapter builds the input from the display mode and param2, and the cast assumes a
		// Datebox. The format and width below are applied after it.
		Datebox datebox = (Datebox)attrExt.getAttrAda().getAttrTmplCompStr( attrTmpl.getDisplayMode(), attrTmpl, attrTmpl.getParam2(),null,null,null);
		
		// A positive id 12 gives db_12, while zero or negative ids use the absolute value after a
		// doubled underscore, so -5 gives db__5.
		ZKRebuildUuid.rebuildUuidById(datebox, "db_"+(attrTmpl.getAttrId()>0?attrTmpl.getAttrId():"_"+Math.abs(attrTmpl.getAttrId())));
		
		// The box shows and parses minute precision, yyyy-MM-dd HH:mm. Unlike the date field, no
		// locale is set here.
		datebox.setFormat("yyyy-MM-dd "+TIME_FORMAT_HH_MM);
		datebox.setWidth("81%");
		
		if(attrExt.getAttrAda().isViewMode()){
			datebox.setDisabled(true);
		}
		
		if(attrTmpl.getHint()!=null)hbox.setTooltiptext(attrTmpl.getHint());
		// The whole row is hidden when the template disables display or its style is hide.
		if(!attrTmpl.isDisplay() || "hide".equals(attrTmpl.getDisplayStyle()))hbox.setVisible(false);
		
		Span infDiv = this.createRulebar(attrExt, labDiv, attrTmpl);	//规则栏
		
		// This attach order makes the label column the first child and the Datebox the second,
		// which getDatebox relies on. The toolbox is created only after both are in place.
		hbox.setParent(comp);
		labDiv.setParent(hbox);
		label.setParent(labDiv);
		infDiv.setParent(labDiv);
		datebox.setParent(hbox);
		
		this.createToolbox(hbox, attrExt.isToolboxVisible(),attrTmpl);
		
		// Only with debug logging on, this appends a markup trace of the row to attrExt without
		// touching the live components.
		if(logger.isDebugEnabled()){
			attrExt.appendInnerComp("<hbox width=\"100%\" widths=\"40%,55%,5%\">");
			attrExt.appendInnerCompAttr("cp_type",attrTmpl.getDisplayMode());
			attrExt.appendInnerCompAttr("cp_attrid",""+attrTmpl.getAttrId());
			attrExt.appendInnerComp("<label value=\"");
			attrExt.appendInnerComp(attrTmpl.getName());
			attrExt.appendInnerComp("\" />");
			attrExt.appendInnerComp("<datebox format=\"yyyy-MM-dd HH:mm\" />");
			attrExt.appendInnerComp("</hbox>");
		}
		
		// Runs last, so the base step sees the row fully built and attached.
		super.afterCreate(attrExt, attrTmpl, comp);
	}
	
	/**
	 * 设置组件的值
	 * @param attrExt
	 * @param comp
	 * @param attrInstList
	 */
	@Override
	public void setValue(AttrExt attrExt, Component comp, List<AttrInst> attrInstList,Map<String, Integer> attrViewMap){
		super.setValue(attrExt, comp, attrInstList,attrViewMap);
		Component compDatebox = this.getDatebox(comp);
		if(compDatebox!=null){
			// Matches instances by the id stored on the Hbox at create.
			long theAttrId = NumUtils.toLong(""+comp.getAttribute("cp_attrid"));
			ArrayList<AttrInst> theAttrList =  super.getAttrInstListById(attrInstList, theAttrId);
			// A missing instance leaves the current text in place, an empty param1 clears it. Only
			// the first instance with this id is used.
			if(theAttrList.size()>0){
				String dateStr = theAttrList.get(0).getParam1();
				
				// A 14-character string goes through datetimeStr14To19 before display. There is no
				// 8-character case here, so such a string is shown unchanged, as is any other
				// non-empty text; null or empty clears the box.
				if(StrUtil.isNullOrEmpty(dateStr)==false && dateStr.length() == 14){
					//14位日期字符串
					dateStr = DateUtil.datetimeStr14To19(dateStr);
					((Datebox)compDatebox).setText(dateStr);
				}else if(StrUtil.isNullOrEmpty(dateStr)==false ){
					((Datebox)compDatebox).setText(dateStr);
				}else{
					((Datebox)compDatebox).setText("");
				}
				
				// Runs after the text is set and copies data from the matched instance onto the
				// Hbox.
				AttrCompUtil.copyTmplInfo(theAttrList.get(0), comp);
			}
		}
	}
	
	/**
	 * 获取值集合
	 * @param comp
	 * @return
	 */
	@Override
	public ArrayList<AttrInst> getValue(AttrExt attrExt, Component comp){
		super.getValue(attrExt, comp);
		ArrayList<AttrInst> retList = new ArrayList<>();
		Component compDatebox = this.getDatebox(comp);
		// Empty text yields an empty list. Otherwise one AttrInst is built whose param1 is the box
		// text padded with seconds, so text ending 12:30 is stored ending 12:30:00.
		if(compDatebox!=null && "".equals(((Datebox)compDatebox).getText())==false){
			AttrInst attrInst=attrExt.newAttrInst();
			attrInst.setAttrId(NumUtils.toLong(""+comp.getAttribute("cp_attrid")));
			attrInst.setJavaCode(StrUtil.strnull(comp.getAttribute("cp_javacode")));
			attrInst.setParam1(this.getStrTimeFormat( ((Datebox)compDatebox).getText(),TIME_FORMAT_HH_MM));
			attrInst.setOp(this.getToolbarOp(comp));
			retList.add(attrInst);
		}
		return retList;
	}
	
	/**
	 * 校验规则提示
	 * @param comp
	 * @return  返回 ValiVo的集合，如果集合为空或者size<1，标识校验通过
	 */
	@Override
	public ArrayList<ValiVo> signRuleHint(AttrExt attrExt, Component comp){
		super.signRuleHint(attrExt, comp);
		//默认校验 --是否必须采集
		if(AttrCompUtil.isCantNull(comp)){
			ArrayList<AttrInst> valList = this.getValue(attrExt, comp);
			if( valList==null || valList.size()<1 ){
				ValiVo retVo = new ValiVo();
				ArrayList<ValiVo> retVoList = new ArrayList<>();
				retVoList.add(retVo);
				return retVoList;
			}
		}
		
		return null;
	}
	
	/**
	 * 获取时间格式
	 * @param val
	 * @param format
	 * @return
	 */
	private static String getStrTimeFormat(String val,String format){
		// Empty value or format gives empty text. With HH:mm:ss the value comes back unchanged,
		// and with HH:mm it gains :00, so 09:15 becomes 09:15:00. Any other format also returns
		// the value unchanged. Only the format argument is checked, never the text itself.
		if(StrUtil.isNullOrEmpty(val) || StrUtil.isNullOrEmpty(format))return "";
		if(TIME_FORMAT_HH_MM_SS.equals(format))return val;
		if(TIME_FORMAT_HH_MM.equals(format))return val+":00";
		return val;
	}
	
	/**
	 * 获取空（无意义实体）
	 * @return
	 */
	@Override
	public ArrayList<AttrInst> getNullValue(AttrExt attrExt, AttrTmpl attrTmpl){
		super.getNullValue(attrExt, attrTmpl);
		ArrayList<AttrInst> retList = new ArrayList<>();
		// Builds a placeholder from the template rather than a live component: only id and java
		// code are set, with no param1.
		AttrInst attrInst = attrExt.newAttrInst();
		attrInst.setAttrId(attrTmpl.getAttrId());
		attrInst.setJavaCode(attrTmpl.getJavaCode());
		retList.add(attrInst);
		return retList;
	}
	
	/**
	 * 清空组件相关数据
	 * @param comp
	 */
	@Override
	public void clean(AttrExt attrExt, Component comp){
		super.clean(attrExt, comp);
		Component compDatebox = this.getDatebox(comp);
		if(compDatebox!=null){
			((Datebox)compDatebox).setText("");
		}
		
	}
	
	/**
	 * 获取Datebox组件
	 * @param root
	 * @return
	 */
	public static Datebox getDatebox(Component root){
		// Expects the Hbox built by create, whose second child is the Datebox. A root with no
		// children throws, and a root with one child returns null, which the callers' null checks
		// cover.
		return (Datebox)root.getFirstChild().getNextSibling();
	}
	
	/**
	 * 设置禁用
	 * @param comp
	 * @param tflag
	 */
	@Override
	public void setDisabled(AttrExt attrExt,Component comp, boolean tflag){
		super.setDisabled(attrExt,comp, tflag);
		// After the base handling, disables or enables the whole row through ZkUiUtil.
		ZkUiUtil.setDisabled(comp, tflag);
	}
	
	/**
	 * 校验组件是否合法
	 * @param comp
	 * @return 返回错误信息列表
	 */
	@Override
	public List<RetVO> validate(AttrExt attrExt,Component comp){
		// The datetime rules see the seconds-padded text from getValue, not the raw box text. With
		// no value, only a required field fails. Otherwise the from-rule runs before the to-rule,
		// and the first failure is returned alone; null means it passed.
		ArrayList<AttrInst> valList = this.getValue(attrExt, comp);
		if(valList == null || valList.size()<1){
			if(AttrCompUtil.isCantNull(comp)){
				return AttrCompUtil.getRetVoList("error", AttrCompUtil.getCompName(comp)+"必须采集", comp);
			}else{
				return null;
			}
		}else{
			RetVO fromRetVo = AttrValueFromRule.judgeDatetime(valList,comp);
			if(!"TRUE".equals(fromRetVo.getResult())){
				return AttrUtil.tranRetVoToOneList(fromRetVo);
			}
			RetVO toRetVo = AttrValueToRule.judgeDatetime(valList,comp);
			if(!"TRUE".equals(toRetVo.getResult())){
				return AttrUtil.tranRetVoToOneList(toRetVo);
			}
		}
		return null;
	}
	
	@Override
	public void setAttrView(Component comp, Map<String, Integer> attrViewMap) {
		// With no view map the field is left unchanged. The lookup key is the string form of
		// cp_javacode.
		if(attrViewMap == null || attrViewMap.size()<1)return;
		String attrJC = comp.getAttribute("cp_javacode")+"";
		if(StrUtil.isNullOrEmpty(attrJC))return;
		Integer viewType = attrViewMap.get(attrJC);
		
		Datebox datebox = this.getDatebox(comp);
		if(datebox!=null){
			// The box is hidden first. VIEW_TYPE_SHOW shows it disabled, and VIEW_TYPE_EDIT shows
			// it without changing its disabled state. Any other view type leaves it hidden.
			datebox.setVisible(false);
			if(VIEW_TYPE_SHOW == viewType){
				datebox.setDisabled(true);
				datebox.setVisible(true);
			}else if(VIEW_TYPE_EDIT == viewType){
				datebox.setVisible(true);
			}
		}
	}
	
	/**
	 * 返回错误信息渲染组件
	 * @param comp
	 * @return
	 */
	@Override
	public Component getMsgComp(Component comp){
		// Validation messages are anchored to the Datebox rather than to the row.
		return getDatebox(comp);
	}	

}
