/*
 * Handles an attribute that has no value of its own. In preview mode create renders only a
 * labelled Hbox; otherwise it builds an empty marker Div holding a shell Div from the adapter, and
 * tags both with the template's cp_ attributes. setValue only fires onChange on the first child of
 * the component it is given, getValue returns null, and getNullValue yields one bare instance for
 * the template.
 */
package com.obvoria.zk.addition.plus.zul.attr.mod.impl;

import com.obvoria.zk.addition.plus.zul.attr.AttrExt;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrInst;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrTmpl;
import com.obvoria.zk.addition.plus.zul.attr.mod.AttrCompUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.Div;
import org.zkoss.zul.Hbox;
import org.zkoss.zul.Label;

/**
 * 无属性值.
 */
public final class AttrNullValComp extends AttrBaseComp {
	/**
	 * Single shared instance; the class keeps no per-attribute instance fields, so one object
	 * serves every attribute of this kind.
	 */
	private static AttrNullValComp inst = new AttrNullValComp();
	private AttrNullValComp(){}
	public static AttrNullValComp instance(){
		return inst;
	}
	/**
	 * Debug level also switches on the zul-like markup trace appended to attrExt in create.
	 */
	private static Logger logger = Logger.getLogger(AttrNullValComp.class);
	/**
	 * 创建一个子组件，该组件是按照AttrTmpl 定义来的
	 */
	public void create(AttrExt attrExt, AttrTmpl attrTmpl, Component comp) {
		super.create(attrExt, attrTmpl, comp);
		//带预览属性,那么就是属性编辑状态。
		if (attrExt.isSettingPreview()) {
			// Preview mode builds no input at all, just a full-width box showing the template
			// name, so the layout can be judged while editing.
			Hbox hbox=new Hbox();
			hbox.setAttribute("cp_type", attrTmpl.getDisplayMode());
			hbox.setAttribute("cp_attrid", attrTmpl.getAttrId());
			hbox.setWidth("100%");
			Label label=new Label(attrTmpl.getName());
			hbox.setParent(comp);
			label.setParent(hbox);
			// The tooltip is set only when a hint exists; a null hint leaves the box without one.
			if (attrTmpl.getHint()!=null){
				hbox.setTooltiptext(attrTmpl.getHint());
			}
			//组件生成代码调试
			if (logger.isDebugEnabled()){
				// When debug logging is on, the same box is echoed as markup through
				// appendInnerComp so the generated structure can be read in the trace.
				attrExt.appendInnerComp("<hbox width=\"100%\">");
				attrExt.appendInnerCompAttr("cp_type", attrTmpl.getDisplayMode());
				attrExt.appendInnerCompAttr("cp_attrid", ""+attrTmpl.getAttrId());
				attrExt.appendInnerComp("<label value=\"");
				attrExt.appendInnerComp(attrTmpl.getName());
				attrExt.appendInnerComp("\" />");
				attrExt.appendInnerComp("</hbox>");
			}
		}else{
			//创建一个标记组件cp_div.
			Div rootdiv=new Div();
			// rootdiv is attached to comp before the shell is built, and is then passed as the
			// last argument of getAttrTmplCompStr.
			rootdiv.setParent(comp);
			//构造一个外壳组件，主要承载在zul里面定义的界面属性，如style,valueinproperties等
			Div div=(Div)attrExt.getAttrAda().getAttrTmplCompStr(attrTmpl.getDisplayMode(), attrTmpl, attrTmpl.getParam2(), null, null, rootdiv);
			//设置值
			rootdiv.setAttribute("cp_type", attrTmpl.getDisplayMode());
			rootdiv.setAttribute("cp_attrid", attrTmpl.getAttrId());
			rootdiv.setAttribute("cp_style", attrTmpl.getDisplayStyle());
			rootdiv.setAttribute("cp_attrid", attrTmpl.getAttrId());
			rootdiv.setAttribute("cp_javacode", attrTmpl.getJavaCode());
			rootdiv.setAttribute("cp_param1", attrTmpl.getParam1());
			rootdiv.setAttribute("cp_param2", attrTmpl.getParam2());
			rootdiv.setAttribute("cp_cantnull",AttrCompUtil.getStrCantNull(attrTmpl.isCantNull()));
			div.setAttribute("cp_type", attrTmpl.getDisplayMode());
			div.setAttribute("cp_attrid", attrTmpl.getAttrId());
			div.setAttribute("cp_style", attrTmpl.getDisplayStyle());
			div.setAttribute("cp_attrid", attrTmpl.getAttrId());
			div.setAttribute("cp_javacode", attrTmpl.getJavaCode());
			div.setAttribute("cp_param1", attrTmpl.getParam1());
			div.setAttribute("cp_param2", attrTmpl.getParam2());
			div.setAttribute("cp_cantnull",AttrCompUtil.getStrCantNull(attrTmpl.isCantNull()));
		}
	}
	public void setValue(AttrExt attrExt, Component comp,
			List<AttrInst> attrInstList, Map<String,Integer> attrViewMap) {
		super.setValue(attrExt, comp, attrInstList, attrViewMap);
		//由于子组件在创建的时候并没有创建，所以不需要进行递归恢复。
		Events.sendEvent("onChange", comp.getFirstChild(),null);
	}
	/**
	 * 注意：取值不需要做任何保存，因为每个组件取值的时候都是通过JAVACODE来得到的KEY
	 */
	public ArrayList<AttrInst> getValue(AttrExt attrExt, Component comp) {
		// The base result is discarded and null returned, so a collecting panel adds nothing for
		// this attribute.
		super.getValue(attrExt, comp);
		//same as super.getValue. so null.
		return null;
	}
	public ArrayList<AttrInst> getNullValue(AttrExt attrExt, AttrTmpl attrTmpl){
		super.getNullValue(attrExt, attrTmpl);
		// Always a one-element list: a fresh instance from attrExt.newAttrInst carrying only the
		// attribute id and java code, with every other field as newAttrInst left it.
		ArrayList<AttrInst> retList=new ArrayList<AttrInst>();
		AttrInst attrInst=attrExt.newAttrInst();
		attrInst.setAttrId(attrTmpl.getAttrId());
		attrInst.setJavaCode(attrTmpl.getJavaCode());
		retList.add(attrInst);
		return retList;
	}
}
