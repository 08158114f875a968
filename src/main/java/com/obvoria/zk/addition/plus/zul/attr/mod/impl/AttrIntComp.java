/*
 * Builds an integer-valued extended attribute as an Hbox row: a Div holding the label and rule bar
 * comes first, and the Intbox made by the adapter comes second. Template metadata is stored as
 * Hbox attributes, and `setValue`/`getValue` read it back to move values between the Intbox and
 * the `param1` of the instance with the matching id. `validate` checks the required flag and then
 * the from/to range rules. Every method finds the box through `getIntbox` as the row's second
 * child, so the order in which `create` attaches children must be kept.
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
import com.obvoria.zk.addition.plus.zul.attr.rule.AttrValueToRule;
import com.obvoria.zk.addition.plus.zul.attr.util.AttrUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Div;
import org.zkoss.zul.Hbox;
import org.zkoss.zul.Intbox;
import org.zkoss.zul.Label;
import org.zkoss.zul.Span;

/**
 * 描述：扩展属性当中的整数型属性，对应的组件
 */
@SuppressWarnings("all")
public final class AttrIntComp extends AttrBaseComp {
	
	//实例化
	private  static AttrIntComp inst = new AttrIntComp();
	//实例化日志
	private static Logger logger = Logger.getLogger(AttrIntComp.class);
	
	private AttrIntComp(){
		
	}
	
	
	//获取实例
	public static AttrIntComp instance(){
		return inst ;
	}
	/**
	 * 方法说明：创建组件
	 * @param attrTmpl:属性模板
	 * @param comp:要添加扩展属性类组件的父组件
	 */
	@Override
	public void create(AttrExt attrExt,AttrTmpl attrTmpl,Component comp){
		//调用父类同名方法
		super.create(attrExt,attrTmpl, comp);

		// These attributes carry the id, java code, required flag, name and range settings that
		// the value, validation and view methods read back from the row.
		Hbox hbox = new Hbox();
		hbox.setAttribute("cp_type",attrTmpl.getDisplayMode());
		hbox.setAttribute("cp_attrid",Long.valueOf(attrTmpl.getAttrId()));
		hbox.setAttribute("cp_javacode", attrTmpl.getJavaCode());
		hbox.setAttribute("cp_cantnull", AttrCompUtil.getStrCantNull(attrTmpl.isCantNull()));
		hbox.setAttribute("cp_cname", attrTmpl.getName());
		AttrCompUtil.setCompAttr(hbox,"cp_vallength",attrTmpl.getValueLength());
        AttrCompUtil.setCompAttr(hbox,"cp_valfrom",attrTmpl.getValueFrom());
		AttrCompUtil.setCompAttr(hbox,"cp_valto",attrTmpl.getValueTo());
		
		hbox.setWidth("100%");
		hbox.setWidths(this.getWidthsLCT(attrTmpl));
		//以下封装扩展属性组件
		Div labDiv=new Div();

		Label label = new Label(attrTmpl.getName());
		label.setSclass("zp-lt-label");
		
		// The adapter is given a null parent, so the box stays unattached until it is placed as
		// the row's second child further down.
		Intbox intbox = (Intbox) attrExt.getAttrAda().getAttrTmplCompStr(attrTmpl.getDisplayMode(),attrTmpl,attrTmpl.getParam2(),null,null,null);
		
		if(attrExt.getAttrAda().isViewMode()){
			intbox.setReadonly(true);
		}
		intbox.setWidth("80%");
		
		Span infDiv=createRulebar(attrExt,hbox, attrTmpl);
		
		// The label Div is attached before the Intbox, which makes the Intbox the second child
		// that getIntbox expects.
		hbox.setParent(comp);
		labDiv.setParent(hbox);
		label.setParent(labDiv);
		infDiv.setParent(labDiv);
		
		// The uuid comes from the attribute id: id 12 gives "ib_12", while -7 gives "ib__7", and 0
		// also takes the second branch and gives "ib__0".
		ZKRebuildUuid.rebuildUuidById(intbox,"ib_" + ((attrTmpl.getAttrId() > 0)?attrTmpl.getAttrId():"_"+Math.abs(attrTmpl.getAttrId())));
		
		intbox.setParent(hbox);
		
		if(attrTmpl.getHint()!=null){
			hbox.setTooltiptext(attrTmpl.getHint());
		}
		// The row is hidden when the template is not displayed or its display style is "hide".
		if(!attrTmpl.isDisplay() || "hide".equals(attrTmpl.getDisplayStyle())){
			hbox.setVisible(false);
		}
		//创建工具条
		createToolbox(hbox,attrExt.isToolboxVisible(),attrTmpl);
		//判断是否加入界面标记
		if(logger.isDebugEnabled()){
			attrExt.appendInnerComp("<hbox width=\"100%\" widths=\"40%,60%\">");
			attrExt.appendInnerCompAttr("cp_type", attrTmpl.getDisplayMode());
			attrExt.appendInnerCompAttr("cp_attrid", "" + attrTmpl.getAttrId());
			attrExt.appendInnerCompAttr("cp_javacode", "" + attrTmpl.getJavaCode());
			
			attrExt.appendInnerComp("<label value=\"");
				attrExt.appendInnerComp(attrTmpl.getName());
			attrExt.appendInnerComp("\" />");
			attrExt.appendInnerComp("<intbox />");
			attrExt.appendInnerComp("</hbox>");
		}
		/**创建后置处理语句*/
		super.afterCreate(attrExt,attrTmpl, comp);
	} 
	
	
	/**
	 * 方法说明：给扩展属性组件填充内容
	 * @param comp：要填充的界面子组件根节点
	 * @param attrInstList：要填充的扩展属性列表
	 */
	@Override
	public void setValue(AttrExt attrExt,Component comp,List<AttrInst> attrInstList,Map<String, Integer> attrViewMap){
		/**设置值之前操作*/
		super.setValue(attrExt,comp, attrInstList,attrViewMap);
		
		Component compIntbox = getIntbox(comp);

		if(compIntbox != null){
			// The id is read back from the row attribute as text; the box is set only when the
			// first matching instance has a non-null param1, so a param1 of "42" shows 42, and
			// otherwise the box is left unchanged.
			long theAttrId = NumUtils.toLong(""+comp.getAttribute("cp_attrid"));

			ArrayList<AttrInst> theAttrList = AttrBaseComp.getAttrInstListById(attrInstList, theAttrId);
			
			if(theAttrList.size() > 0 && theAttrList.get(0).getParam1() != null){
				((Intbox)compIntbox).setValue(NumUtils.toInt(""+theAttrList.get(0).getParam1()));
				AttrCompUtil.copyTmplInfo(theAttrList.get(0), comp);
			}
		}
		return ;
	} 
	
	
	/**
	 * 方法说明：根据组件返回扩展属性的内容
	 * @param comp：要返回的界面子组件根节点
	 * @return : 扩展属性列表
	 */
	@Override
	public ArrayList<AttrInst> getValue(AttrExt attrExt,Component comp){
		/**取值之前操作*/
		super.getValue(attrExt,comp);
		
		ArrayList<AttrInst> retList = new ArrayList<AttrInst>();
		
		Component compIntbox = getIntbox(comp);
		
		// An instance is returned only when the box value converts to non-empty text; the value 5
		// becomes param1 "5", and an empty box gives an empty list.
		if(compIntbox != null && !"".equals(StrUtil.strnull(((Intbox) compIntbox).getValue()))){
			AttrInst attrInst = attrExt.newAttrInst();
			attrInst.setAttrId(NumUtils.toLong("" + comp.getAttribute("cp_attrid")));
			attrInst.setJavaCode(StrUtil.strnull(comp.getAttribute("cp_javacode")));
			attrInst.setParam1(((Intbox) compIntbox).getValue() + "");
			
			//设置操作
			attrInst.setOp(super.getToolbarOp(comp));
			
			retList.add(attrInst);
		}
		
		return retList;
	} 
	
	/**
	 * 方法说明：后台检测规则，对扩展属性进行规则检测，返回不合法的扩展属性列表
	 * @param comp：要返回的界面子组件根节点
	 * @return : 扩展属性列表
	 */
	@Override
	public ArrayList<ValiVo> signRuleHint(AttrExt attrExt,Component comp){
		//调用基类的处理
		super.signRuleHint(attrExt,comp);		
		// Only a required attribute with no value produces a hint: a single empty ValiVo. In every
		// other case the result is null.
		if(AttrCompUtil.isCantNull(comp)){
			ArrayList<AttrInst> valList = getValue(attrExt,comp);
			if(valList == null || valList.size() < 1){
				ValiVo retVo = new ValiVo();
				ArrayList<ValiVo> retVoList = new ArrayList<ValiVo>();
				retVoList.add(retVo);
				return retVoList;
			} 
		}
		return null;
	}

	/**
	 * 方法说明：获得赋null值的对象
	 * @param attrTmpl：属性模板
	 * @return : 扩展属性列表
	 */
	@Override
	public ArrayList<AttrInst> getNullValue(AttrExt attrExt,AttrTmpl attrTmpl) {
		// The bare instance has only the id and java code set, for use when no component exists.
		super.getNullValue(attrExt,attrTmpl);
		ArrayList<AttrInst> retList = new ArrayList<AttrInst>();
		AttrInst attrInst = attrExt.newAttrInst();
		attrInst.setAttrId(attrTmpl.getAttrId());
		attrInst.setJavaCode(attrTmpl.getJavaCode());
		
		retList.add(attrInst);
		return retList;
	}
	
	/**
	 * 方法说明：清除组件的内容
	 * 
	 */
	@Override
	public void clean(AttrExt attrExt,Component comp){
		super.clean(attrExt,comp);
		
		Component compIntbox = getIntbox(comp);
		
		if(compIntbox != null){
			((Intbox) compIntbox).setText("");
		}
		
		return ;
	}	
	
	
	/**
	 * 方法说明：获取扩展属性中的内容型组件
	 * 
	 */
	public static Intbox getIntbox(Component root){
		// The box is taken as the root's second child; a row without that shape fails with a
		// NullPointerException or a ClassCastException.
		return (Intbox)root.getFirstChild().getNextSibling();
	}

	/**
	 * 方法说明：给扩展属性组件设置是否禁用
	 */
	@Override
	public void setDisabled(AttrExt attrExt,Component comp,boolean tflag){
		//调用父类同名方法
		super.setDisabled(attrExt,comp,tflag);
		
		ZkUiUtil.setDisabled(comp,tflag);
		return ;
	}
	
	@Override
	public List<RetVO> validate(
			AttrExt attrExt, Component comp) {

		// An empty value is an error only when the attribute is required. Otherwise the from-rule
		// is checked and then the to-rule, and the first result whose text is not "TRUE" is
		// returned; null means the value passed.
		ArrayList<AttrInst> valList = getValue(attrExt,comp);
		if(valList == null || valList.size() < 1){
			if(AttrCompUtil.isCantNull(comp)){
				return AttrCompUtil.getRetVoList("error",AttrCompUtil.getCompName(comp)+"必须采集"
						, comp);
			}
		}else{
			RetVO fromRetVo = AttrValueFromRule.judgeInt(valList,comp);
			if(!"TRUE".equals(fromRetVo.getResult())){
	    		return AttrUtil.tranRetVoToOneList(fromRetVo);
			}
			RetVO toRetVo = AttrValueToRule.judgeInt(valList,comp);
			if(!"TRUE".equals(toRetVo.getResult())){
	    		return AttrUtil.tranRetVoToOneList(toRetVo);
			}	
		}
		return null;
	}

	@Override
	public void setAttrView(Component comp, Map<String, Integer> attrViewMap) {
		// With no view map, the box keeps its current state.
		if(attrViewMap == null || attrViewMap.size() <= 0){
			return;
		}else{
			String attrJC = comp.getAttribute("cp_javacode") + "";
			
			if(!StrUtil.isNullOrEmpty(attrJC)){
				Integer viewType = attrViewMap.get(attrJC);
				Intbox intbox = getIntbox(comp);

				if(intbox != null){
					// The box is hidden first and shown again only for the show type, where it is
					// disabled, or the edit type, where it stays editable; any other type leaves
					// it hidden.
					intbox.setVisible(false);
					
					if(AttrBaseComp.VIEW_TYPE_SHOW==viewType){
						intbox.setDisabled(true);
						intbox.setVisible(true);
					}else if(AttrBaseComp.VIEW_TYPE_EDIT==viewType){
						intbox.setVisible(true);
					}
				} 
			}
		}
	}

	/**
	 * 对于扩展属性进行权限过滤
	 */
	@Override
	public void setAttrConstrain(Component comp,
			Map<Object, String> attrConstrainMap) {
		if(attrConstrainMap == null || attrConstrainMap.size() <= 0){
			return;
		}else{
			String attrJC = comp.getAttribute("cp_javacode") + "";
				
			String val = attrConstrainMap.get(attrJC);
			// A constraint value containing "NCP;" blocks copying from the box and shows the given
			// message.
			if(val != null && val.indexOf("NCP;")!=-1){
				Intbox intbox = getIntbox(comp);

				ZkUiUtil.setCompDisableCopy(intbox, "对不起，您没有拷贝的权限！",ZkUiUtil.DISPLAY_COPY_CONTEXT_MOLD_MENU);
			}
		}
	}
	@Override
	public Component getMsgComp(Component comp){
		// Messages for this attribute are anchored on the Intbox rather than on the row.
		return getIntbox(comp);
	}
	

} //end class define
