/*
 * Base adapter that maps a display-mode string to a newly created ZK input component and supplies
 * default answers for the other AttrAda queries. getAttrTmplCompStr compares the mode with a chain
 * of string constants. Plain inputs go through ComposerUtil.bindParent with parentComp, while
 * buttontext, menutext, divext and passwordtwo get a composer class taken from sComposer or from a
 * built-in default. The only instance state is the settingPreview flag, which forces the built-in
 * composers while it is set. Subclasses override the builder methods and fall back to these
 * methods for modes they do not handle.
 */
package com.obvoria.zk.addition.plus.zul.attr.ada.impl;

import com.obvoria.zk.addition.plus.utils.ComposerUtil;
import com.obvoria.zk.addition.plus.zul.attr.ada.AttrAda;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrTmpl;
import com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrBaseComp;
import com.obvoria.zk.addition.plus.zul.panel.GroupPanel;
import com.obvoria.zk.addition.plus.zul.textbox.TextboxPlus;

import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Button;
import org.zkoss.zul.Checkbox;
import org.zkoss.zul.Datebox;
import org.zkoss.zul.Decimalbox;
import org.zkoss.zul.Div;
import org.zkoss.zul.Doublebox;
import org.zkoss.zul.Intbox;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Menu;
import org.zkoss.zul.Menubar;
import org.zkoss.zul.Menupopup;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Timebox;
import org.zkoss.zul.Toolbarbutton;
import org.zkoss.zul.Tree;

public class DefaultAttrAda implements AttrAda {

    /**
     * Shared instance exposed by getIns and replaceable through setIns. instance() does not return
     * it; it builds a new adapter on each call, so a flag set on one instance() result does not
     * affect this object or any other result.
     */
    private static AttrAda ins = new DefaultAttrAda();

    public static AttrAda instance(){
        return new DefaultAttrAda();
    }

    protected DefaultAttrAda(){}

    /**
     * 是否定制预览
     */
    private boolean settingPreview = false;

    public static AttrAda getIns() {
        return ins;
    }

    /**
     * Replaces the object that later getIns calls return. Each subclass has its own static ins
     * field, and this call does not change those fields.
     */
    public static void setIns(AttrAda ins) {
        DefaultAttrAda.ins = ins;
    }

    /**
     * 是否定制预览
     * @return
     */
    @Override
    public boolean isSettingPreview() {
        return settingPreview;
    }

    /**
     * 定制设定预览
     * @param settingPreview
     */
    @Override
    public void setSettingPreview(boolean settingPreview) {
        // While this is true, getAttrTmplCompStr ignores sComposer for the composer-bound modes
        // and uses the built-in composer class.
        this.settingPreview = settingPreview;
    }

    @Override
    public Component getAttrTmplCompStr(String displayMode, AttrTmpl attrTmpl, String sComposer, String param1, String param2, Component parentComp) {
        // A null mode returns null at once; the constant.equals checks below would also fall
        // through to the final null.
        if(displayMode == null) {
            return null;
        }
        if("checkbox".equals(displayMode) || "checkboxbyinst".equals(displayMode)) {
            return ComposerUtil.bindParent(new Checkbox(), parentComp);
        } else if ("buttontext".equals(displayMode) || "menutext".equals(displayMode)) {
            // The default composer is kept when previewing or when sComposer is null or blank. For
            // example, sComposer "  " trims to "" and keeps the default, while any non-blank class
            // name replaces the default as given.
            String sDefComposer = "com.obvoria.zk.addition.plus.zul.attr.evt.AttrButtonTextBtnComposer";
            if(settingPreview || sComposer == null || "".equals(sComposer.trim())) {
                //设定预览或者指定的组装器为空时，使用缺省组装器
            } else {
                sDefComposer = sComposer;
            }
            Button button = new Button();
            ComposerUtil.bindComposer(button, sDefComposer, parentComp);
            return button;
        } else if ("groupbox".equals(displayMode)) {
            // The panel is returned without bindParent or a composer, so parentComp goes unused
            // for this mode here; some subclasses bind a composer in this case.
            GroupPanel comp = new GroupPanel();
            comp.onCreate();
            return comp;
        } else if ("selectlist".equals(displayMode)) {
            return ComposerUtil.bindParent(new Listbox(), parentComp);
        } else if ("divext".equals(displayMode)) {
            // Uses the same composer rule as buttontext, with a Div as the host and a different
            // default.
            String sDefComposer = "com.obvoria.zk.addition.plus.zul.attr.evt.AttrDivExtDivComposer";
            if(settingPreview || sComposer == null || "".equals(sComposer.trim())) {
                //设定预览或者指定的组装器为空时，使用缺省组装器
            } else {
                sDefComposer = sComposer;
            }
            Div div = new Div();
            ComposerUtil.bindComposer(div, sDefComposer, parentComp);
            return div;
        }  else if ("passwordtwo".equals(displayMode)) {
            // Uses the same composer rule again, hosted in a Div with its own default composer.
            String sDefComposer = "com.obvoria.zk.addition.plus.zul.attr.evt.AttrPasswordTwoComposer";
            if(settingPreview || sComposer == null || "".equals(sComposer.trim())) {
                //设定预览或者指定的组装器为空时，使用缺省组装器
            } else {
                sDefComposer = sComposer;
            }
            Div div = new Div();
            ComposerUtil.bindComposer(div, sDefComposer, parentComp);
            return div;
        } else if ("date".equals(displayMode)) {
            // date and datetime both produce a plain Datebox, and nothing in this method tells
            // them apart.
            return ComposerUtil.bindParent(new Datebox(), parentComp);
        } else if ("datetime".equals(displayMode)) {
            return ComposerUtil.bindParent(new Datebox(), parentComp);
        } else if ("time".equals(displayMode)) {
            return ComposerUtil.bindParent(new Timebox(), parentComp);
        } else if ("text".equals(displayMode)) {
            return ComposerUtil.bindParent(new TextboxPlus(), parentComp);
        } else if ("int".equals(displayMode)) {
            return ComposerUtil.bindParent(new Intbox(), parentComp);
        } else if ("double".equals(displayMode)) {
            return ComposerUtil.bindParent(new Doublebox(), parentComp);
        } else if ("money".equals(displayMode) || "discount".equals(displayMode)) {
            return ComposerUtil.bindParent(new Decimalbox(), parentComp);
        } else if ("time".equals(displayMode)) {
            return ComposerUtil.bindParent(new Timebox(), parentComp);
        } else if ("checkbox".equals(displayMode)) {
            return ComposerUtil.bindParent(new Checkbox(), parentComp);
        } else if ("password".equals(displayMode)) {
            return ComposerUtil.bindParent(new Textbox(), parentComp);
        } else if ("nullval".equals(displayMode)) {
            return ComposerUtil.bindParent(new Div(), parentComp);
        } else if ("selecttree".equals(displayMode)) {
            return ComposerUtil.bindParent(new Tree(), parentComp);
        } else if ("multisub".equals(displayMode)) {
            return ComposerUtil.bindParent(new Listbox(), parentComp);
        } else {
            return null;
        }
    }

    /**
     * Ignores every argument except parentComp and builds the menubar, menu and menupopup tree
     * shown in the block comment. The cast requires bindParent to return a Menubar.
     */
    @Override
    public Component getAttrMenuCompStr(String displayMode, AttrTmpl attrTmpl, String sComposer, String param1, String param2, Component parentComp) {
        /*
         * <menubar autodrop="true" style="border:0px; background: transparent;" orient="vertical">
         * <menu>
         *      <menupopup/>
         * </menu>
         * </menubar>
         */
        Menubar menubar = (Menubar)ComposerUtil.bindParent(new Menubar(), parentComp);
        menubar.setAutodrop(true);
        menubar.setStyle("border:0px; background: transparent;");
        menubar.setOrient("vertical");
        Menu menu = new Menu();
        Menupopup menupopup = new Menupopup();
        // The menu and popup are linked only by setParent, not through bindParent; the caller
        // receives the bar that holds both.
        menu.setParent(menubar);
        menupopup.setParent(menu);
        return menubar;
    }

    /**
     * 重置按钮
     *
     * @param displayMode
     * @param attrTmpl
     * @param sComposer
     * @param param1
     * @param param2
     * @param parentComp
     * @return
     */
    @Override
    public Component getAttrResetStr(String displayMode, AttrTmpl attrTmpl, String sComposer, String param1, String param2, Component parentComp) {
        if (displayMode == null) {
            return null;
        }

        // Only the time mode gets a reset control, a Toolbarbutton bound to the time-reset
        // composer. Every other mode gets null, as a null mode does.
        if ("time".equals(displayMode)) {
            Toolbarbutton toolbarbutton = new Toolbarbutton();
            ComposerUtil.bindComposer(toolbarbutton, "com.obvoria.zk.addition.plus.zul.attr.evt.AttrTimeResetCompoer", parentComp);
            return toolbarbutton;
        }

        return null;
    }

    @Override
    public Component getAttrPasswordTextbox2Str(String displayMode, AttrTmpl attrTmpl, String sComposer, String param1, String param2, Component parentComp) {
        // Returns a plain Textbox attached through bindParent with no composer; the runtime
        // subclass replaces it with a composer-bound textbox.
        return ComposerUtil.bindParent(new Textbox(), parentComp);
    }

    @Override
    public boolean isCreateNullAttrInst(String displayMode, AttrTmpl attrTmpl) {
        // No mode asks for a null-valued instance by default, and the subclasses here only
        // delegate to this method.
        return false;
    }

    /**
     * 是否显示重置复位按钮
     * @return
     */
    @Override
    public String isDispReset(String displayMode, AttrTmpl attrTmpl, String sComposer, String param1, String param2) {
        // Returns null by default, even though the return type is String and the name starts with
        // "is".
        return null;
    }

    @Override
    public boolean isDispRulebar() {
        // The rule bar is shown by default.
        return true;
    }

    @Override
    public int getSortType() {
        // Subclasses in this package that override this also sort by order.
        return AttrBaseComp.SORT_BY_ORDER;
    }

    @Override
    public boolean isViewMode() {
        // Defaults to edit mode, never to view mode.
        return false;
    }
}
