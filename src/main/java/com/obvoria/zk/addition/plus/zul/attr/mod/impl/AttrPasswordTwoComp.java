/*
 * Builds and drives a ZK form field for entering a password twice: a label column, two password
 * textboxes, and a hover popup holding an "initialize password" button. The container that holds
 * the boxes comes from the attribute adapter, and every textbox and button event is forwarded to
 * it, so the composer attached there does the live work. Reading, validating and loading values go
 * through that composer, which is found again from the first textbox's parent. Boxes are located
 * by their position in the tree built by create, so create must run before any other method. The
 * class is a stateless singleton, and all per-field state lives on the components.
 */
package com.obvoria.zk.addition.plus.zul.attr.mod.impl;

import com.obvoria.zk.addition.commons.common.utils.string.StrUtil;
import com.obvoria.zk.addition.commons.common.utils.vo.RetVO;
import com.obvoria.zk.addition.plus.ui.id.ZKRebuildUuid;
import com.obvoria.zk.addition.plus.utils.ComposerUtil;
import com.obvoria.zk.addition.plus.utils.NumUtils;
import com.obvoria.zk.addition.plus.utils.ZkUiUtil;
import com.obvoria.zk.addition.plus.zul.attr.AttrExt;
import com.obvoria.zk.addition.plus.zul.attr.ada.AttrPasswordTwoIntf;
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
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.Button;
import org.zkoss.zul.Div;
import org.zkoss.zul.Hbox;
import org.zkoss.zul.Image;
import org.zkoss.zul.Label;
import org.zkoss.zul.Popup;
import org.zkoss.zul.Span;
import org.zkoss.zul.Textbox;

/**
 * 两次输入密码组件
 */
public final class AttrPasswordTwoComp extends AttrBaseComp {

	public static final String PWD_PARENT_BOX_COMPOSER = "com.obvoria.zk.addition.plus.zul.attr.evt.AttrPasswordTwoComposer";
	
	/**
	 * When the argument part of param2 contains this text, the initialize-password icon is hidden.
	 * The match is a plain substring search, so it may appear anywhere among other arguments.
	 */
	public static final String ARG_NOT_INIT_PWD = "needInit=false";
	
	/**
	 * When present, the whole argument string is stored as cp_arg on the hbox. This is checked
	 * only if needInit=false is absent, so a string holding both only hides the icon.
	 */
	public static final String ARG_SHOW_PWD = "showPwd=true";
	
	/**
	 * Shared by every field of this type; the private constructor keeps it the only instance.
	 */
	private static AttrPasswordTwoComp inst = new AttrPasswordTwoComp();
	
	private static Logger logger = Logger.getLogger(AttrPasswordTwoComp.class);
	
	private AttrPasswordTwoComp() {
		
	}
	
	public static AttrPasswordTwoComp instance() {
		return inst;
	}
	
	/**
	 * Builds the hbox with labDiv as its first child and the adapter's container next, holding
	 * textbox and then textbox2. getTextbox and getTextboxTwo depend on that order, so reordering
	 * the setParent calls below breaks every later lookup.
	 */
	public void create(AttrExt attrExt, AttrTmpl attrTmpl, Component comp) {
		super.create(attrExt, attrTmpl, comp);
		Hbox hbox = new Hbox();
		
		hbox.setAttribute("cp_type", attrTmpl.getDisplayMode());
		hbox.setAttribute("cp_attrid", attrTmpl.getAttrId());
		hbox.setAttribute("cp_javacode", attrTmpl.getJavaCode());
		hbox.setAttribute("cp_cantnull", AttrCompUtil.getStrCantNull(attrTmpl.isCantNull()));
		hbox.setAttribute("cp_cname", attrTmpl.getName());
		// The length limit uses valueLength when it is positive and otherwise falls back to
		// param1.
		if(attrTmpl.getValueLength()>0) {
			AttrCompUtil.setCompAttr(hbox, "cp_vallength", attrTmpl.getValueLength());
		}else {
			AttrCompUtil.setCompAttr(hbox, "cp_vallength", attrTmpl.getParam1());
		}
		AttrCompUtil.setCompAttr(hbox, "cp_valfrom", attrTmpl.getValueFrom());
		AttrCompUtil.setCompAttr(hbox, "cp_valto", attrTmpl.getValueTo());
		AttrCompUtil.setCompAttr(hbox, "cp_valrex", attrTmpl.getValidExpr());
		AttrCompUtil.setCompAttr(hbox, "cp_param1", attrTmpl.getParam1());
		
		hbox.setWidth("100%");
		hbox.setWidths(getWidthsLCT(attrTmpl));
		//标签部分.
		Div labDiv = new Div();
		labDiv.setParent(hbox);
		
		Label label = new Label(attrTmpl.getName());
		label.setSclass("zp-lt-label");
		
		// param2 has the form "comp?args" and is split at the first "?" only. For example,
		// "box?needInit=false" gives compStr "box" and argStr "needInit=false". A leading "?"
		// leaves compStr null and keeps the whole string, "?" included, as argStr. Without a "?",
		// argStr stays null.
		boolean isNeedInitPwd = true;
		String compStr = attrTmpl.getParam2();
		String argStr = null;
		if(compStr!=null&&compStr.indexOf("?")>0) {
			String [] temp = compStr.split("\\?", 2);
			compStr = temp[0];
			argStr = temp[1];
		}else if(compStr!=null&&compStr.indexOf("?")==0) {
			compStr = null;
			argStr = attrTmpl.getParam2();
		}
		
		//是否需要初始化密码设定
		if(argStr!=null&&argStr.indexOf(ARG_NOT_INIT_PWD)>-1) {
			isNeedInitPwd = false;
		}else if(argStr!=null&&argStr.indexOf(ARG_SHOW_PWD)>-1) {
			AttrCompUtil.setCompAttr(hbox, "cp_arg", argStr);
		}
		
		// The adapter builds the container for the boxes. It is the target of every event forward
		// below, so its composer handles the field's behaviour.
		Div phbox = (Div)attrExt.getAttrAda().getAttrTmplCompStr(attrTmpl.getDisplayMode(), attrTmpl,compStr, null, null, hbox);
		//文本部分
		Textbox textbox = new Textbox();
		// The uuid is derived from the attribute id, and a non-positive id becomes "_" plus its
		// absolute value. So 12 gives "pw1_12" and -5 gives "pw1__5", which keeps a minus sign out
		// of the id.
		ZKRebuildUuid.rebuildUuidById(textbox, "pw1_"+(attrTmpl.getAttrId() > 0 ? attrTmpl.getAttrId() : ("_"+Math.abs(attrTmpl.getAttrId()))));
		textbox.setType("password");
		
		// The second box comes from the adapter and is later attached as the container's second
		// child.
		Textbox textbox2 = (Textbox)attrExt.getAttrAda().getAttrPasswordTextbox2Str(attrTmpl.getDisplayMode(), attrTmpl,compStr, null, null, null);
		ZKRebuildUuid.rebuildUuidById(textbox2, "pw2_"+(attrTmpl.getAttrId() > 0 ? attrTmpl.getAttrId() : ("_"+Math.abs(attrTmpl.getAttrId()))));
		textbox2.setType("password");
		
		textbox.setWidth("39%");
		textbox2.setWidth("39%");
		textbox2.setStyle("margin-left:2px;display:inline;");
		
		//初始化密码按钮
		Span iniDiv = new Span();
		Image iniLab = new Image();
		iniLab.setStyle("margin:0 0 0 4px;display:inline;");
		iniLab.setSrc("/public/images/more_menu.png");
		iniLab.setParent(iniDiv);
		// The popup is set as the span's tooltip, so the button appears when the pointer rests on
		// the icon.
		Popup popup = new Popup();
		popup.setWidth("140px");
		popup.setParent(iniDiv);
		iniDiv.setTooltip(popup);
		Button btnimg = new Button();
		ZKRebuildUuid.rebuildUuidById(btnimg, "btnimg_"+(attrTmpl.getAttrId() > 0 ? attrTmpl.getAttrId() : ("_"+Math.abs(attrTmpl.getAttrId()))));
		btnimg.setLabel("初始化密码");
		btnimg.setTooltiptext("点击初始化密码");
		// A click forwards two events to the container: onInitVal and onResetTetxboxTwo. Focus on
		// either box and blur on the first also send onResetTetxboxTwo. Only blur on the second
		// box sends onTextboxBlur.
		btnimg.addForward(Events.ON_CLICK, phbox, "onInitVal");
		btnimg.addForward(Events.ON_CLICK, phbox, "onResetTetxboxTwo");
		textbox.addForward(Events.ON_FOCUS, phbox, "onResetTetxboxTwo");
		textbox.addForward(Events.ON_BLUR, phbox, "onResetTetxboxTwo");
		textbox2.addForward(Events.ON_FOCUS, phbox, "onResetTetxboxTwo");
		textbox2.addForward(Events.ON_BLUR, phbox, "onTextboxBlur");
		
		// In view mode both boxes become read-only and the button is hidden, but the icon span
		// stays visible.
		if(attrExt.getAttrAda().isViewMode()) {
			textbox.setReadonly(true);
			textbox2.setReadonly(true);
			btnimg.setVisible(false);
		}
		if(attrTmpl.getHint()!=null) {
			hbox.setTooltiptext(attrTmpl.getHint());
		}
		
		Span infDiv = createRulebar(attrExt, hbox, attrTmpl);
		
		// The hbox is attached to the page before its children are added. The child order set here
		// is what the positional getters read.
		hbox.setParent(comp);
		//标签
		label.setParent(labDiv);
		infDiv.setParent(labDiv);
		//文本
		textbox.setParent(phbox);
		textbox2.setParent(phbox);
		iniDiv.setParent(phbox);
		iniDiv.setVisible(isNeedInitPwd);
		btnimg.setParent(popup);
		
		createToolbox(hbox, attrExt.isToolboxVisible(), attrTmpl);
		
		// With debug logging on, a short markup summary is recorded on attrExt. It is not the full
		// tree built above.
		if(logger.isDebugEnabled()) {
			attrExt.appendInnerComp("<hbox width=\"100%\" widths=\"40%,60%\">");
			attrExt.appendInnerCompAttr("cp_type", attrTmpl.getDisplayMode());
			attrExt.appendInnerCompAttr("cp_attrid", attrTmpl.getAttrId()+"");
			attrExt.appendInnerCompAttr("cp_javacode", attrTmpl.getJavaCode()+"");
			attrExt.appendInnerComp("<label value=\"");
			attrExt.appendInnerComp(attrTmpl.getName());
			attrExt.appendInnerComp("\" />");
			
			attrExt.appendInnerComp("<textbox type=\"password\" />");
			
			attrExt.appendInnerComp("</hbox>");
		}
		super.afterCreate(attrExt, attrTmpl, comp);
	}
	
	/**
	 * Only the first stored instance whose id matches cp_attrid is used. Its param1 is written
	 * into both boxes and remembered as cp_old_val, so validate can skip the value rules while it
	 * is unchanged. If nothing matches, the boxes are left as they are.
	 */
	public void setValue(AttrExt attrExt, Component comp, List<AttrInst> attrInstList, Map<String, Integer> attrViewMap) {		
		super.setValue(attrExt, comp, attrInstList, attrViewMap);
		Component compTextbox = getTextbox(comp);
		if(compTextbox!=null) {
			long theAttrId = NumUtils.toLong(comp.getAttribute("cp_attrid")+"");
			ArrayList<AttrInst> tmplAttrList = AttrBaseComp.getAttrInstListById(attrInstList, theAttrId);
			
			if(tmplAttrList.size() > 0) {
				this.setInitValue((Textbox) compTextbox, tmplAttrList.get(0).getParam1());
				((Textbox) compTextbox).setValue(tmplAttrList.get(0).getParam1());
				this.getTextboxTwo(comp).setValue(tmplAttrList.get(0).getParam1());
				
				AttrCompUtil.copyTmplInfo(tmplAttrList.get(0), comp);
			}
		}
	}
	
	/**
	 * The value comes from the composer, not from the textboxes. An empty value gives an empty
	 * list, never null. The op comes from the field's toolbar.
	 */
	public ArrayList<AttrInst> getValue(AttrExt attrExt, Component comp) {
		super.getValue(attrExt, comp);
		ArrayList<AttrInst> retList = new ArrayList<AttrInst>();
		
		String val = this.getAttrPasswordTwoComposer(comp).getValue();
		
		if(!StrUtil.isNullOrEmpty(val)) {
			AttrInst attrInst = attrExt.newAttrInst();
			attrInst.setAttrId(NumUtils.toLong(comp.getAttribute("cp_attrid")+""));
			attrInst.setJavaCode(StrUtil.strnull(comp.getAttribute("cp_javacode")));
			attrInst.setParam1(val);
			attrInst.setOp(this.getToolbarOp(comp));
			
			retList.add(attrInst);
		}

		return retList;
	}
	
    /**
     * Returns a one-item list with an empty ValiVo only when the field is required and getValue
     * yields nothing. Otherwise it returns null.
     */
    public ArrayList<ValiVo> signRuleHint(AttrExt attrExt, Component comp){
    	super.signRuleHint(attrExt, comp);
    	if(AttrCompUtil.isCantNull(comp)) {//检查是否是必须项
        	ArrayList<AttrInst> valList = getValue(attrExt, comp);
        	if(valList==null||valList.size() < 1) {
        		
        		ValiVo retVo = new ValiVo();
        		
        		ArrayList<ValiVo> retVoList = new ArrayList<ValiVo>();
        		retVoList.add(retVo);
        		return retVoList;
        	}
    	}
    	return null;
    }
    
	/**
	 * Same as getValue but built from the composer's getRealValue; validate checks this value
	 * against the rules.
	 */
	private ArrayList<AttrInst> getRealValue(AttrExt attrExt, Component comp) {
		super.getValue(attrExt, comp);
		ArrayList<AttrInst> retList = new ArrayList<AttrInst>();
		
		String realVal = this.getAttrPasswordTwoComposer(comp).getRealValue();
		
		if(!StrUtil.isNullOrEmpty(realVal)) {
			AttrInst attrInst = attrExt.newAttrInst();
			attrInst.setAttrId(NumUtils.toLong(comp.getAttribute("cp_attrid")+""));
			attrInst.setJavaCode(StrUtil.strnull(comp.getAttribute("cp_javacode")));
			attrInst.setParam1(realVal);
			attrInst.setOp(this.getToolbarOp(comp));
			
			retList.add(attrInst);
		}

		return retList;
	}
	
	/**
	 * Gives an instance carrying only the attribute id and java code, with param1 left unset.
	 */
	public ArrayList<AttrInst> getNullValue(AttrExt attrExt, AttrTmpl attrTmpl) {
		super.getNullValue(attrExt, attrTmpl);
		ArrayList<AttrInst> retList = new ArrayList<AttrInst>();
		
		AttrInst attrInst = attrExt.newAttrInst();
		attrInst.setAttrId(attrTmpl.getAttrId());
		attrInst.setJavaCode(attrTmpl.getJavaCode());
		
		retList.add(attrInst);
		return retList;
	}
	
	
	
	/**
	 * Empties both boxes. The cp_old_val attribute is not removed here.
	 */
	public void clean(AttrExt attrExt, Component comp) {
		super.clean(attrExt, comp);
		Component compTextbox = getTextbox(comp);
		if(compTextbox!=null) {
			((Textbox) compTextbox).setText("");
			getTextboxTwo(comp).setText("");
		}
	}
	
	/**
	 * Expects the hbox built by create: its second child is the container, and the first textbox
	 * is that container's first child.
	 */
	public static Textbox getTextbox(Component root) {
		return (Textbox)root.getFirstChild().getNextSibling().getFirstChild();
	}
	
	/**
	 * Returns the value saved by setInitValue, or null if none was saved.
	 */
	public static String getInitValue(Component root) {
		Textbox textbox = getTextbox(root);
		if(textbox.hasAttribute("cp_old_val")) {
			return textbox.getAttribute("cp_old_val")+"";
		}else {
			return null;
		}
	}
	
	/**
	 * Empty or null values are ignored, so an earlier saved value stays. The return value is
	 * always null.
	 */
	public String setInitValue(Textbox textbox,String val) {
		if(!StrUtil.isNullOrEmpty(val)) {
			textbox.setAttribute("cp_old_val",val);
		}
		return null;
	}
	
	/**
	 * The second box is the next sibling of the first inside the container.
	 */
	public static Textbox getTextboxTwo(Component root) {
		return (Textbox)root.getFirstChild().getNextSibling().getFirstChild().getNextSibling();
	}
	
	public void setDisabled(AttrExt attrExt, Component comp, boolean tflag) {
		super.setDisabled(attrExt, comp, tflag);
		ZkUiUtil.setDisabled(comp, tflag);
	}
	
	/**
	 * Order of checks: a required-but-empty check, then the composer's own validate, then the
	 * value rules. When the real value is empty and the field is optional, null is returned,
	 * meaning no errors.
	 */
	public List<RetVO> validate(AttrExt attrExt, Component comp) {
		ArrayList<AttrInst> realValList = this.getRealValue(attrExt, comp);
		if(realValList==null||realValList.size() < 1) {
			if(AttrCompUtil.isCantNull(comp)) {
				return AttrCompUtil.getRetVoList(
						"error", AttrCompUtil.getCompName(comp)+"必须采集", comp);
			}
		}else {
			AttrPasswordTwoIntf attrPasswordTwoComposer = this.getAttrPasswordTwoComposer(comp);
			RetVO outerRetVo = attrPasswordTwoComposer.validate();
			// The composer's message is appended to the field name to form the error text.
			if(outerRetVo!=null&&"FALSE".equals(outerRetVo.getResult())) {
				return AttrCompUtil.getRetVoList(
						"error", AttrCompUtil.getCompName(comp)+outerRetVo.getRetMsg(), comp);
			}
			
			// The length, from, to and pattern rules run unless the composer's value is the stored
			// initial value. The first rule that fails is returned.
			String oldVal = this.getInitValue(comp);
			String newVal = attrPasswordTwoComposer.getValue();
			
			// For example, loading "abc123" and leaving it untouched makes oldVal equal newVal, so
			// the rules are skipped. Any edit, or no saved value, runs them.
			if(StrUtil.isNullOrEmpty(oldVal)||!oldVal.equals(newVal)) {
				RetVO lengRetVo = AttrValueLengthRule.judgePassword(realValList, comp);
				if(!"TRUE".equals(lengRetVo.getResult())) {
					return AttrUtil.tranRetVoToOneList(lengRetVo);
				}
				RetVO fromRetVo = AttrValueFromRule.judgePassword(realValList, comp);
				if(!"TRUE".equals(fromRetVo.getResult())) {
					return AttrUtil.tranRetVoToOneList(fromRetVo);
				}
				RetVO toRetVo = AttrValueToRule.judgePassword(realValList, comp);
				if(!"TRUE".equals(toRetVo.getResult())) {
					return AttrUtil.tranRetVoToOneList(toRetVo);
				}
				RetVO rexRetVo = AttrValueRexRule.judge(realValList, comp);
				if(!"TRUE".equals(rexRetVo.getResult())) {
					return AttrUtil.tranRetVoToOneList(rexRetVo);
				}
			}
		}
		return null;
	}
	
	/**
	 * The container holding the textbox is the same component the events are forwarded to, so this
	 * is the composer that saw the user's input.
	 */
	private AttrPasswordTwoIntf getAttrPasswordTwoComposer(Component root) {
		Component hbox = this.getTextbox(root).getParent();
		return (AttrPasswordTwoIntf)ComposerUtil.getComposer(hbox);
	}
	
	/**
	 * Validation messages are anchored to the first password box.
	 */
	public Component getMsgComp(Component comp) {
		return getTextbox(comp);
	}
	
	
	
	
}
