/*
 * Builds an attribute editor that pairs caption controls (a button, a label and a menubar) with a
 * read-only text field, an image button and a clear button. It then shows or hides those parts
 * according to view mode and display style. The Hbox carries the template data as cp_ attributes.
 * Its first Div holds the caption controls and its second Div holds the text field and buttons.
 * getMenubar and getMenupopup find the menubar again by its position in that first Div, so they
 * depend on the child order create produces.
 */
package com.obvoria.zk.addition.plus.zul.attr.mod.impl;

import com.obvoria.zk.addition.plus.ui.id.ZKRebuildUuid;
import com.obvoria.zk.addition.plus.utils.ComposerUtil;
import com.obvoria.zk.addition.plus.zul.attr.AttrExt;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrTmpl;
import com.obvoria.zk.addition.plus.zul.attr.mod.AttrCompUtil;

import java.util.List;

import org.apache.log4j.Logger;
import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Button;
import org.zkoss.zul.Div;
import org.zkoss.zul.Hbox;
import org.zkoss.zul.Label;
import org.zkoss.zul.Menu;
import org.zkoss.zul.Menubar;
import org.zkoss.zul.Menupopup;
import org.zkoss.zul.Span;
import org.zkoss.zul.Textbox;

public final class AttrMenuTextComp extends AttrButtonTextComp {
	private static AttrMenuTextComp inst = new AttrMenuTextComp();
	private static Logger logger = Logger.getLogger(AttrMenuTextComp.class);
	
	private AttrMenuTextComp() {
		
	}
	
	public static AttrMenuTextComp instance() {
		return inst;
	}
	
	//样式配置: attrTmpl.getDisplayStyle(); 
	public static final String STYLE_BTNTEXT = "buttontext";//按钮显示风格
	/**
	 * Outside view mode, textimg and textimgpop are the styles that keep the image button and
	 * menubar visible. This constant is also used as an attribute key on the image button.
	 */
	public static final String STYLE_TEXTIMG = "textimg";//按钮的图片风格
	public static final String STYLE_TEXTPOP = "textimgpop";//下拉与menu结合风格
	
	public static final String TAG_VALUE_ID = "valueId";
	public static final String TAG_VALUE_OBJECT = "valueObj";

	//参数2：callback onClick=""
	public void create(AttrExt attrExt, AttrTmpl attrTmpl, Component comp) {
		//1、hbox->label+textbox+button
		Hbox hbox = new Hbox();
		// Only the base afterCreate is called here, at the very end. The Hbox gets the caption
		// Div, then the field Div, then whatever createToolbox adds.
		hbox.setSclass("zh-hbox-widthc");//设置label的兼容
		hbox.setAttribute("cp_type", attrTmpl.getDisplayMode());
		hbox.setAttribute("cp_style",attrTmpl.getDisplayStyle());//显示风格
		hbox.setAttribute("cp_attrid", attrTmpl.getAttrId());
		hbox.setAttribute("cp_javacode", attrTmpl.getJavaCode());
		hbox.setAttribute("cp_param1", attrTmpl.getParam1());
		hbox.setAttribute("cp_param2",attrTmpl.getParam2()); //param2：作为Click事件调用的方法
		hbox.setAttribute("cp_cantnull", AttrCompUtil.getStrCantNull(attrTmpl.isCantNull()));
		hbox.setAttribute("cp_cname",attrTmpl.getName());//中文描述
		
		AttrCompUtil.setCompAttr(hbox, "cp_vallength",attrTmpl.getValueLength());
		AttrCompUtil.setCompAttr(hbox, "cp_valfrom", attrTmpl.getValueFrom());
		AttrCompUtil.setCompAttr(hbox, "cp_valto", attrTmpl.getValueTo());
		AttrCompUtil.setCompAttr(hbox, "cp_valrex", attrTmpl.getValidExpr());
		
		hbox.setWidth("100%");
		hbox.setWidths(getWidthsLCT(attrTmpl));
		Div div = new Div();
		
		hbox.setParent(comp);
		div.setParent(hbox);
		
		Span span = new Span();
		span.setWidth("1px");
		span.setParent(div);
		//按钮
		Button button = (Button)attrExt.getAttrAda().getAttrTmplCompStr(attrTmpl.getDisplayMode(),attrTmpl, attrTmpl.getParam2(), null, null, div);
		button.setLabel(attrTmpl.getName());
		// A non-positive id takes an extra underscore so the uuid differs from a positive one. For
		// example, attrId 12 gives button_12, -12 gives button__12 and 0 gives button__0.
		ZKRebuildUuid.rebuildUuidById(button, "button_"+(attrTmpl.getAttrId()>0?attrTmpl.getAttrId():"_"+Math.abs(attrTmpl.getAttrId())));
		Span span2 = new Span();
		span2.setWidth("5px");
		span2.setParent(div);
		
		//label
		Label label = new Label(attrTmpl.getName());
		label.setParent(div);
		label.setSclass("zp-lt-label");//设置label的兼容

		if (attrTmpl.getHint() != null)
			hbox.setTooltiptext(attrTmpl.getHint());
		Menubar menubar = (Menubar)attrExt.getAttrAda().getAttrMenuCompStr(attrTmpl.getDisplayMode(),attrTmpl, attrTmpl.getParam2(), null, null, div);
		// The menubar's first child is taken to be the Menu to relabel. getMenupopup relies on the
		// same shape, with the Menupopup as that Menu's first child.
		Menu menu = (Menu)menubar.getFirstChild();
		menu.setLabel(attrTmpl.getName());
		menubar.setSclass("zm-menu-right");//设置右对齐
		ZKRebuildUuid.rebuildUuidById(menubar, "menubar_"+(attrTmpl.getAttrId()>0?attrTmpl.getAttrId():"_"+Math.abs(attrTmpl.getAttrId())));
		createRulebar(attrExt,div, attrTmpl);
		
		Div divt = new Div();
		divt.setParent(hbox);
		Textbox textbox = new Textbox();
		ComposerUtil.bindComposer(textbox, TXT_COMPOSER,divt);
		textbox.setWidth("80%");
		textbox.setReadonly(true);
		// The text field stays read-only unless param2, the Click handler name, equals
		// BTN_USIM_COMPOSER, in which case typing is allowed.
		if (BTN_USIM_COMPOSER.equals(attrTmpl.getParam2())) {//可输入
			textbox.setReadonly(false);
		}
		
		//图片控件--触发原方法的事件
		Button btnimg = (Button)attrExt.getAttrAda().getAttrTmplCompStr(attrTmpl.getDisplayMode(),attrTmpl, attrTmpl.getParam2(), null, null, divt);
		
		btnimg.setImage("/public/images/pub_button/find.png");
		btnimg.setStyle("width:28px;height:24px;");
		// Setting the STYLE_TEXTIMG key to 1 marks this button as the image variant of the caption
		// button built above.
		btnimg.setAttribute(STYLE_TEXTIMG, 1);
		
		Span span3 = new Span();
		span3.setWidth("5px");
		span3.setParent(divt);
		//清空按钮
		Button button2 = new Button();
		ComposerUtil.bindComposer(button2, REFESH_BTN_COMPOSER,divt);
		button2.setLabel("X");
		
		if (logger.isDebugEnabled()) {
			attrExt.appendInnerComp("<hbox width=\"100%\" widths=\"40%,60%\" >");
			attrExt.appendInnerCompAttr("cp_type", attrTmpl.getDisplayMode());
			attrExt.appendInnerCompAttr("cp_attrid", attrTmpl.getAttrId()+"");
			attrExt.appendInnerCompAttr("cp_javacode", attrTmpl.getJavaCode()+"");

			attrExt.appendInnerComp("<button label=\"");
			attrExt.appendInnerComp(attrTmpl.getName());
			attrExt.appendInnerComp("\" />");
			
			attrExt.appendInnerComp("<textbox ");
			if (attrTmpl.isReadOnly())
				attrExt.appendInnerComp("readonly=\"true\"");
			attrExt.appendInnerComp("/>");
			attrExt.appendInnerComp("</hbox>");
		}
		
		createToolbox(hbox, attrExt.isToolboxVisible(),attrTmpl);
		////如果是视图模式--按钮改为不可用--不显示
		if (attrExt.getAttrAda().isViewMode()) {
			label.setVisible(true);
			btnimg.setVisible(false);//视图模式下--不能修改
			button.setVisible(false);
			menubar.setVisible(false);
		}
		else if (STYLE_TEXTIMG.equals(attrTmpl.getDisplayStyle()+"") || STYLE_TEXTPOP.equals(attrTmpl.getDisplayStyle()+"")) {
			label.setVisible(false);
			button.setVisible(false);
		}
		else {
			button.setVisible(false);
			label.setVisible(false);
			btnimg.setVisible(false);
		}
		super.afterCreate(attrExt, attrTmpl, comp);
	}
	
	public static Menubar getMenubar(Component root) {
		List<Component> compList = root.getFirstChild().getChildren();
		// Index 4 is the menubar when the first Div holds, in the order create adds them, span,
		// button, span2, label and menubar. With five or fewer children, or another type at that
		// index, null is returned.
		if (compList != null && compList.size() > 4)
			if (root.getFirstChild().getChildren().get(4) instanceof Menubar)
				return (Menubar)root.getFirstChild().getChildren().get(4);
		return null;
	}
	
	public static Menupopup getMenupopup(Component root) {
		Menubar menubar = getMenubar(root);
		if (menubar != null) {
			// The menubar's first child is assumed to be a Menu whose first child is the
			// Menupopup. A missing menubar gives null.
			return (Menupopup)menubar.getFirstChild().getFirstChild();
		}
		return null;
	}
}
