/*
 * Renders one attribute template as a labelled drop-down (a ZK Listbox in select mold) inside an
 * Hbox, and moves single values between that drop-down and AttrInst objects. create stores the
 * template's metadata as cp_* attributes on the Hbox, and the other methods read them back from
 * the same Hbox. setValue, getValue, validate and clean all locate the drop-down through
 * getListbox, which takes the Hbox's second child. Options come from sub-templates, or else from
 * the template's NodeVo value list, after a leading placeholder whose value is the empty string.
 */
package com.obvoria.zk.addition.plus.zul.attr.mod.impl;

import com.obvoria.zk.addition.commons.common.numeric.NumbericUtil;
import com.obvoria.zk.addition.commons.common.utils.string.StrUtil;
import com.obvoria.zk.addition.commons.common.utils.vo.NodeVo;
import com.obvoria.zk.addition.commons.common.utils.vo.RetVO;
import com.obvoria.zk.addition.plus.ui.id.ZKRebuildUuid;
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
import org.zkoss.zul.Div;
import org.zkoss.zul.Hbox;
import org.zkoss.zul.Label;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Listitem;
import org.zkoss.zul.Span;

/**
 * 属性采集控件--listbox
 */
public final class AttrSelectlistComp extends AttrBaseComp{
	/**
	 * Shared single instance; the constructor is private, so callers go through instance().
	 */
	private static AttrSelectlistComp inst = new AttrSelectlistComp();
	private static Logger logger = Logger.getLogger(AttrSelectlistComp.class); 
	
	private AttrSelectlistComp(){super();}
	public static AttrSelectlistComp instance(){
		return inst ;
	}
	
	/**
	 * Compared case-insensitively with the Hbox's cp_param1 attribute in setValue to decide
	 * whether the effective value is highlighted as well.
	 */
	public static final String SHOW_EFF_VALUE = "showEff";
	
	/**用列表中的项设置权限*/
	public static final String SHOW_QX="QX";
	
	/**
	 * 构造控件
	 * @param attrTmpl
	 */
	@Override
	public void create(AttrExt attrExt, AttrTmpl attrTmpl,Component comp){	
		// The cp_* attributes set below are what getValue, getComp, setAttrView and validate read
		// back later from this same Hbox.
		super.create(attrExt,attrTmpl,comp);
		Hbox hbox = new Hbox();
		hbox.setSclass("zh-hbox-widths");
		hbox.setAttribute("cp_type", attrTmpl.getDisplayMode());
		hbox.setAttribute("cp_attrid", attrTmpl.getAttrId());
		hbox.setAttribute("cp_javacode", attrTmpl.getJavaCode());
		hbox.setAttribute("cp_cantnull", AttrCompUtil.getStrCantNull(attrTmpl.isCantNull()));
		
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
		// The rule bar is placed in labDiv with the label, so the label column stays a single
		// child of the Hbox.
		Span infDiv = createRulebar(attrExt,labDiv,attrTmpl);
		
		hbox.setParent(comp);
		
		// labDiv has to be the Hbox's first child, because getListbox takes the first child's next
		// sibling as the list box.
		labDiv.setParent(hbox);
		label.setParent(labDiv);
		infDiv.setParent(labDiv);
		
		Listbox listbox = (Listbox)attrExt.getAttrAda().getAttrTmplCompStr(attrTmpl.getDisplayMode(), attrTmpl, attrTmpl.getParam2(), null, null,hbox);
		listbox.setMold("select");
		listbox.setWidth("81%");
		// Non-positive ids become an underscore plus their absolute value, so id 12 gives
		// "rd_list_12" and id -5 gives "rd_list__5".
		ZKRebuildUuid.rebuildUuidById(listbox, "rd_list_" + 
				(attrTmpl.getAttrId()>0?attrTmpl.getAttrId():("_"+Math.abs(attrTmpl.getAttrId()))));
		
		if(attrExt.getAttrAda().isViewMode()){
			listbox.setDisabled(true);
		}
		if(attrTmpl.isReadOnly()){
			listbox.setDisabled(true);
		}
		
		if(attrTmpl.getHint()!=null){
			hbox.setTooltiptext(attrTmpl.getHint());
		}
		if(!attrTmpl.isDisplay() || "hide".equals(attrTmpl.getDisplayStyle())){
			hbox.setVisible(false);
		}
		
		// The placeholder's empty value is what getValue treats as "nothing selected", and
		// selectByCodeValue with "" matches it.
		Listitem listitem1 = new Listitem();
		listitem1.setLabel("请选择...");
		listitem1.setValue("");
		listitem1.setParent(listbox);
		ZKRebuildUuid.rebuildUuidById(listitem1, "rd_def_" + 
				(attrTmpl.getAttrId()>0?attrTmpl.getAttrId():("_"+Math.abs(attrTmpl.getAttrId()))));
		
		// Sub-templates take priority; the NodeVo value list is used only when no sub-templates
		// exist.
		if(attrTmpl.getAttrTmplList() != null && attrTmpl.getAttrTmplList().size() > 0){
			for(int i=0;i<attrTmpl.getAttrTmplListCount();i++){
				AttrTmpl subAttrTmpl = attrTmpl.getAttrTmplList(i);
				Listitem listitem = new Listitem();
				ZKRebuildUuid.rebuildUuidById(listitem, "rd_" + 
						(attrTmpl.getAttrId()>0?attrTmpl.getAttrId():("_"+Math.abs(attrTmpl.getAttrId()))));
				listitem.setLabel(subAttrTmpl.getName());
				listitem.setValue(subAttrTmpl.getParam1());
				listitem.setParent(listbox);
			}			
		}else if(attrTmpl.getValueList() != null && attrTmpl.getValueList().size() > 0){
			for(int i=0;i<attrTmpl.getValueList().size();i++){
				NodeVo item = attrTmpl.getValueList().get(i);
				Listitem listitem = new Listitem();
				ZKRebuildUuid.rebuildUuidById(listitem, "rd_" + 
						(attrTmpl.getAttrId()>0?attrTmpl.getAttrId():("_"+Math.abs(attrTmpl.getAttrId()))));
				if(!StrUtil.isNullOrEmpty(item.getType())){
					// A NodeVo type is kept on the item so that getValue can set checkRight when
					// the type is exactly "QX".
					listitem.setAttribute(SHOW_QX, item.getType());
				}
				listitem.setLabel(item.getName());
				listitem.setValue(item.getId());
				listitem.setParent(listbox);
			}			
		}

		createToolbox(hbox,attrExt.isToolboxVisible(),attrTmpl);		
		
		// The debug markup lists only value-list items, so options built from sub-templates do not
		// appear in it.
		if(logger.isDebugEnabled()){
			attrExt.appendInnerComp("<hbox width=\"100%\" widths=\"40%,60%\" >");
			attrExt.appendInnerCompAttr("cp_type", attrTmpl.getDisplayMode());
			attrExt.appendInnerCompAttr("cp_attrid", attrTmpl.getAttrId()+"");
			attrExt.appendInnerCompAttr("cp_javacode", attrTmpl.getJavaCode()+"");
	
			attrExt.appendInnerComp("<label value=\"");
			attrExt.appendInnerComp(attrTmpl.getName());
			attrExt.appendInnerComp("\" />");
			
			attrExt.appendInnerComp("<listbox ");
			if(attrTmpl.isReadOnly()){
				attrExt.appendInnerComp("readonly=\"true\"");
			}
			attrExt.appendInnerComp(">");
			
			if(attrTmpl.getValueList() != null && attrTmpl.getValueList().size() > 0){
				for(int i=0;i<attrTmpl.getValueList().size();i++){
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
		
		super.afterCreate(attrExt, attrTmpl, comp);
	}

	/**
	 * 设置属性值(单个属性值)
	 * @param comp hbox
	 */
	@Override
	public void setValue(AttrExt attrExt, Component comp,List<AttrInst> attrInstList, Map<String,Integer> attrViewMap) {
		super.setValue(attrExt,comp, attrInstList, attrViewMap);
		
		// Only the first matching instance is applied, because the control holds one value.
		Component compListbox = getListbox(comp);
		
		if (compListbox!=null) {
			long theAttrId = NumUtils.toLong(comp.getAttribute("cp_attrid")+"");
			ArrayList<AttrInst> theAttrList = AttrBaseComp.getAttrInstListById(attrInstList, theAttrId);
			//目前单值属性(按照属性值ID),去第1个对象
			if(theAttrList.size() > 0){
				selectByCodeValue((Listbox)compListbox, theAttrList.get(0).getParam1(),theAttrList.get(0));
				
				// When the stored effective value differs from param1, for example param1 "A" and
				// effParam "B", "A" is selected and "B" is coloured orange.
				if(AttrSelectlistComp.SHOW_EFF_VALUE.equalsIgnoreCase(comp.getAttribute("cp_param1")+"")){
					if(theAttrList.get(0).getEffParam()!=null && !theAttrList.get(0).getEffParam().equals(theAttrList.get(0).getParam1())){
						selectEffByCodeValue((Listbox)compListbox, theAttrList.get(0).getEffParam());
					}
				}
				
				AttrCompUtil.copyTmplInfo(theAttrList.get(0), comp);
			}
		}
	}

	/**
	 * 获取属性值(单个属性值)
	 */
	@Override
	public ArrayList<AttrInst> getValue(AttrExt attrExt, Component comp) {
		super.getValue(attrExt,comp);
		ArrayList<AttrInst> retList = new ArrayList<AttrInst>();
		
		Component  compListbox = getListbox(comp);
		
		if (compListbox!=null) {
			Listitem  selectedItem = ((Listbox)compListbox).getSelectedItem();
			// Returns an empty list when nothing is selected or the placeholder is chosen, and at
			// most one instance otherwise.
			if (selectedItem!=null && ! "".equals(StrUtil.strnull(selectedItem.getValue()) ) ){
				AttrInst attrInst = attrExt.newAttrInst();
				attrInst.setAttrId(NumUtils.toLong(comp.getAttribute("cp_attrid")+""));
				attrInst.setJavaCode(StrUtil.strnull(comp.getAttribute("cp_javacode")));
				
				// The attribute value must equal "QX" exactly; any other non-empty type leaves
				// checkRight unset.
				if(!StrUtil.isNullOrEmpty(selectedItem.getAttribute(SHOW_QX)) && SHOW_QX.equals(selectedItem.getAttribute(SHOW_QX))){
					attrInst.setCheckRight(true);
				}
				
				attrInst.setAttrName(selectedItem.getLabel());
				attrInst.setParam1(StrUtil.strnull(selectedItem.getValue()));
				attrInst.setOp(getToolbarOp(comp));
	
				retList.add(attrInst);
			}
		}
		
		return retList;
	}
	
	/**
	 * 验证控件信息
	 * @return	null: success; else list of validation hints
	 */
	@Override
	public ArrayList<ValiVo> signRuleHint(AttrExt attrExt, Component comp) {
		super.signRuleHint(attrExt,comp);
		// Returns a one-element list holding an empty ValiVo when a required field has no value,
		// and null in every other case.
		if(AttrCompUtil.isCantNull(comp)){
			ArrayList<AttrInst> valList = getValue(attrExt,comp);
			if(valList==null || valList.size()<1){
				ValiVo retVo = new ValiVo();
				ArrayList<ValiVo> retVoList = new ArrayList<ValiVo>();
				retVoList.add(retVo);
				return retVoList;
			}
		}
		return null;
	}
	
	/**
	 * <p>获取空的属性值</p>
	 * @param attrTmpl 属性模板
	 * @return	最少有一个属性<code>AttrInst</code>对象.
	 */
	@Override
	public ArrayList<AttrInst> getNullValue(AttrExt attrExt, AttrTmpl attrTmpl) {
		// The placeholder instance carries only the id and java code, and no param1.
		super.getNullValue(attrExt,attrTmpl);
		ArrayList<AttrInst> retList = new ArrayList<AttrInst>();
		AttrInst attrInst = attrExt.newAttrInst();
		attrInst.setAttrId(attrTmpl.getAttrId());
		attrInst.setJavaCode(attrTmpl.getJavaCode());
		retList.add(attrInst);
		return retList;
	}
	
	/**
	 * 根据给定的值选中列表中对应项
	 * @param listbox Listbox 列表
	 * @param value String 列表项值
	 */
	public static void selectByCodeValue(Listbox listbox, String value,AttrInst attrInst){
		// A null value leaves the current selection unchanged, while an empty value selects the
		// placeholder.
		if(listbox == null){
			throw new IllegalArgumentException("listbox must not null!");
		}else if(value == null){
			return;
		}
		
		for(Object object : listbox.getItems()){
			Listitem item = (Listitem)object;
			String itemValue = (String)item.getValue();	// 获取列表项值
			// The first item whose value matches is selected, and the method stops there.
			if(itemValue != null && itemValue.equals(value)){
				item.setSelected(true);
				return;
			}
		}
		
		// An unknown non-empty value is added as a new selected item labelled with that value, so
		// stored data is never dropped from view; the uuid joins the two ids as text, so attrId 12
		// and instance 7 give "rd_127".
		if(!StrUtil.isNullOrEmpty(value)){
			Listitem listitem = new Listitem();
			ZKRebuildUuid.rebuildUuidById(listitem, "rd_" + attrInst.getAttrId() + attrInst.getAttrInstId());
			listitem.setLabel("属性值（"+value+"）");
			listitem.setValue(value);
			listitem.setParent(listbox);
			listitem.setSelected(true);
		}else{
			// Reached only when no item has an empty value, since the loop above would already
			// have selected the placeholder; attrInst is never read on this path, so clean can
			// pass null.
			if(listbox.getItemCount()>0){
				listbox.setSelectedIndex(0);
			}
		}
		return;
	}
	
	public static void selectEffByCodeValue(Listbox listbox, String value){
		if(listbox == null){
			throw new IllegalArgumentException("listbox must not null!");
		}else if(value == null){
			// A null effective value marks the first item, which is the placeholder.
			listbox.getItemAtIndex(0).setStyle("color:#F26203");
			return;
		}
		
		// If no item matches, no style is applied.
		for(Object object : listbox.getItems()){
			Listitem item = (Listitem)object;
			String itemValue = (String)item.getValue();	// 获取列表项值
			if(itemValue != null && itemValue.equals(value)){
				item.setStyle("color:#F26203");
				return;
			}
		}
	}
	
	/**
	 * 根据属性模板id, 获取相应的控件
	 * @param comp
	 * @param attrId
	 */
	@Override
	public List<Component> getComp(AttrExt attrExt,Component comp, long attrId) {
		List<Component> retList = new ArrayList<Component>();
		Object oAttrId = comp.getAttribute("cp_attrid");
		// Returns null when the control has no attribute id, a one-element list when the ids
		// match, and an empty list otherwise.
		if(oAttrId==null || "".equals(oAttrId)){
			return null;
		}else{
			if(attrId == NumbericUtil.toLong(oAttrId+"")){
				retList.add(comp);
			}
		}
		return retList;
	}

	/**
	 * 根据属性模板编码, 获取相应的控件
	 * @param comp
	 * @param javaCode
	 */
	@Override
	public List<Component> getComp(AttrExt attrExt,Component comp, String javaCode) {
		List<Component> retList = new ArrayList<Component>();
		Object oAttrId = comp.getAttribute("cp_javacode");
		if(oAttrId!=null && "".equals(oAttrId)){
		}
		return retList;
	}
	
	public static Listbox getListbox(Component root){
		// Relies on create's child order: labDiv first, then the list box.
		return (Listbox)(root.getFirstChild().getNextSibling());
	}
	/**
	 * Casts the Hbox's last child to Label, so it fails with a ClassCastException if that child is
	 * something else.
	 */
	public static Label getHideLabel(Component root){
		return (Label)(root.getLastChild());
	}
	
	@Override
	public void setDisabled(AttrExt attrExt,Component comp,boolean tflag) {
		super.setDisabled(attrExt,comp, tflag);
		ZkUiUtil.setDisabled(comp, tflag);
	}
	
	/**
	 * 设置控件显示类型(显示/编辑)
	 * @param attrViewMap
	 */
	@Override
	public void setAttrView(Component comp, Map<String,Integer> attrViewMap){
		if (attrViewMap!=null&& attrViewMap.size()>0){
			String attrJC = comp.getAttribute("cp_javacode")+"";
			if(!StrUtil.isNullOrEmpty(attrJC)){
				Integer viewType = attrViewMap.get(attrJC);
				
				Listbox compListbox = getListbox(comp);
				
				if (compListbox!=null) {
					// The list box is hidden first, so any view type other than show or edit
					// leaves it hidden.
					compListbox.setVisible(false);
					// The show type keeps the list box visible but disabled, while the edit type
					// makes it visible and editable.
					if (AttrBaseComp.VIEW_TYPE_SHOW == viewType){
						compListbox.setDisabled(true);
						compListbox.setVisible(true);
					}else if ( AttrBaseComp.VIEW_TYPE_EDIT == viewType){
						compListbox.setVisible(true);
					}
				}	
			}
		}
	}
	
	/**
	 * 控件值校验
	 * @param comp 属性控件
	 * @return 无错误信息则对象为 null
	 */
	@Override
	public List<RetVO> validate(AttrExt attrExt,Component comp) {
		// Same required-field test as signRuleHint, but it returns an error RetVO built from the
		// control's name followed by "必须采集".
		if(AttrCompUtil.isCantNull(comp)){
			ArrayList<AttrInst> valList = getValue(attrExt,comp);
			if(valList==null || valList.size()<1){
				return AttrCompUtil.getRetVoList("error", AttrCompUtil.getCompName(comp)+"必须采集", comp);
			}
		}
		return null;
	}
	
	/**
	 * 获取显示错误消息的页面元素
	 * @param comp 属性控件
	 * @return 返回一个容器对象用于存放消息
	 */
	@Override
	public Component getMsgComp(Component comp){
		// Messages go to the root of the component tree, not to the Hbox itself.
		return comp.getRoot();
	}
	
	@Override
	public void clean(AttrExt attrExt, Component comp){
		super.clean(attrExt, comp);
		Component compListbox = getListbox(comp);
		if (compListbox!=null) {
			// Passing "" selects the placeholder, which makes getValue return an empty list
			// afterwards.
			selectByCodeValue((Listbox)compListbox, "",null);
		}
	}
}
