/*
 * Runtime adapter that builds the same kinds of ZK inputs as DefaultAttrAda but binds most of them
 * to a composer from the rtime event package instead of only attaching them to parentComp.
 * getAttrTmplCompStr checks its own list of modes first. It hands the rest to the parent:
 * groupbox, divext, passwordtwo, unknown strings and a null mode. The second password textbox also
 * gets an rtime composer. The class keeps DefaultAttrAda's settingPreview flag, reads it through
 * isSettingPreview, and is the base of AppendAttrAda, OfferAttrAda and OptionalOfferAttrAda.
 */
package com.obvoria.zk.addition.plus.zul.attr.ada.impl;

import com.obvoria.zk.addition.commons.common.utils.string.StrUtil;
import com.obvoria.zk.addition.plus.utils.ComposerUtil;
import com.obvoria.zk.addition.plus.zul.attr.ada.AttrAda;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrTmpl;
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
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Timebox;
import org.zkoss.zul.Tree;

public class DefaultRtimeAttrAda extends DefaultAttrAda {

    /**
     * Singleton for this class; it hides the parent's static instance(), so
     * DefaultRtimeAttrAda.instance() returns this object and not a new DefaultAttrAda.
     */
    private static AttrAda ins = new DefaultRtimeAttrAda();

    public static AttrAda instance(){
        return ins;
    }
    protected DefaultRtimeAttrAda(){
    }

    @Override
    public Component getAttrTmplCompStr(String displayMode, AttrTmpl attrTmpl, String sComposer, String param1, String param2, Component parentComp) {
        // No null check is needed here. Every constant.equals(null) is false, so a null mode
        // reaches super, which returns null.
        if("selectlist".equals(displayMode)) {
            Listbox listbox = new Listbox();
            ComposerUtil.bindComposer(listbox, "com.obvoria.zk.addition.plus.zul.attr.evt.rtime.AttrListboxComposer", parentComp);
            return listbox;
        } else if ("date".equals(displayMode)) {
            Datebox datebox = new Datebox();
            ComposerUtil.bindComposer(datebox, "com.obvoria.zk.addition.plus.zul.attr.evt.rtime.AttrDateComposer", parentComp);
            return datebox;
        } else if ("datetime".equals(displayMode)) {
            // datetime reuses the date composer on a plain Datebox.
            Datebox datebox = new Datebox();
            ComposerUtil.bindComposer(datebox, "com.obvoria.zk.addition.plus.zul.attr.evt.rtime.AttrDateComposer", parentComp);
            return datebox;
        } else if ("text".equals(displayMode)) {
            TextboxPlus textbox = new TextboxPlus();
            ComposerUtil.bindComposer(textbox, "com.obvoria.zk.addition.plus.zul.attr.evt.rtime.AttrTextComposer", parentComp);
            return textbox;
        } else if ("int".equals(displayMode)) {
            Intbox intbox = new Intbox();
            ComposerUtil.bindComposer(intbox, "com.obvoria.zk.addition.plus.zul.attr.evt.rtime.AttrIntComposer", parentComp);
            return intbox;
        } else if ("double".equals(displayMode)) {
            Doublebox doublebox = new Doublebox();
            ComposerUtil.bindComposer(doublebox, "com.obvoria.zk.addition.plus.zul.attr.evt.rtime.AttrDoubleComposer", parentComp);
            return doublebox;
        } else if ("money".equals(displayMode) || "discount".equals(displayMode)) {
            // money and discount use a Decimalbox but bind the double composer.
            Decimalbox inputbox = new Decimalbox();
            ComposerUtil.bindComposer(inputbox, "com.obvoria.zk.addition.plus.zul.attr.evt.rtime.AttrDoubleComposer", parentComp);
            return inputbox;
        } else if ("time".equals(displayMode)) {
            Timebox timebox = new Timebox();
            ComposerUtil.bindComposer(timebox, "com.obvoria.zk.addition.plus.zul.attr.evt.rtime.AttrTimeComposer", parentComp);
            return timebox;
        } else if("checkbox".equals(displayMode) || "checkboxbyinst".equals(displayMode)) {
            Checkbox checkbox = new Checkbox();
            ComposerUtil.bindComposer(checkbox, "com.obvoria.zk.addition.plus.zul.attr.evt.rtime.AttrCheckboxComposer", parentComp);
            return checkbox;
        } else if ("password".equals(displayMode)) {
            Textbox textbox = new Textbox();
            ComposerUtil.bindComposer(textbox, "com.obvoria.zk.addition.plus.zul.attr.evt.rtime.AttrPasswordComposer", parentComp);
            return textbox;
        } else if ("buttontext".equals(displayMode)) {
            String sDefComposer = "com.obvoria.zk.addition.plus.zul.attr.evt.AttrButtonTextBtnComposer";
            // Chooses the composer as the parent does, but judges blankness by
            // StrUtil.strnull(sComposer) being "" instead of by trimming. Preview mode always
            // keeps the default composer.
            if(isSettingPreview() || "".equals(StrUtil.strnull(sComposer))) {
                //设定预览或者指定的组装器为空时，使用缺省组装器
            } else {
                sDefComposer = sComposer;
            }
            Button button = new Button();
            ComposerUtil.bindComposer(button, sDefComposer, parentComp);
            return button;
        } else if ("menutext".equals(displayMode)) {
            // menutext has its own branch but builds the same Button, with the same rule and the
            // same default composer as buttontext.
            String sDefComposer = "com.obvoria.zk.addition.plus.zul.attr.evt.AttrButtonTextBtnComposer";
            if(isSettingPreview() || "".equals(StrUtil.strnull(sComposer))) {
                //设定预览或者指定的组装器为空时，使用缺省组装器
            } else {
                sDefComposer = sComposer;
            }
            Button button = new Button();
            ComposerUtil.bindComposer(button, sDefComposer, parentComp);
            return button;
        } else if ("nullval".equals(displayMode)) {
            Div div = new Div();
            ComposerUtil.bindComposer(div, "com.obvoria.zk.addition.plus.zul.attr.evt.rtime.AttrNullValComposer", parentComp);
            return div;
        } else if ("selecttree".equals(displayMode)) {
            Tree attrValueTree = new Tree();
            ComposerUtil.bindComposer(attrValueTree, "com.obvoria.zk.addition.plus.zul.attr.evt.rtime.AttrTreeComposer", parentComp);
            return attrValueTree;
        } else if ("multisub".equals(displayMode)) {
            Listbox listbox = new Listbox();
            ComposerUtil.bindComposer(listbox, "com.obvoria.zk.addition.plus.zul.attr.evt.rtime.AttrMultiSubComposer", parentComp);
            return listbox;
        } else {
            // Remaining modes use DefaultAttrAda's mapping: groupbox gives a GroupPanel with no
            // composer, and an unknown mode gives null.
            return super.getAttrTmplCompStr(displayMode, attrTmpl, sComposer, param1, param2, parentComp);
        }
    }

    @Override
    public boolean isCreateNullAttrInst(String displayMode, AttrTmpl attrTmpl) {
        // Delegates, so it returns false as DefaultAttrAda does.
        return super.isCreateNullAttrInst(displayMode, attrTmpl);
    }

    @Override
    public Component getAttrPasswordTextbox2Str(String displayMode, AttrTmpl attrTmpl, String sComposer, String param1, String param2, Component parentComp) {
        // Overrides the parent's bindParent-only textbox so that the second password field gets
        // the rtime password-two composer.
        Textbox textbox = new Textbox();
        ComposerUtil.bindComposer(textbox, "com.obvoria.zk.addition.plus.zul.attr.evt.rtime.AttrPasswordTwoComposer", parentComp);
        return textbox;
    }
}
