/*
 * Turns an attribute template's display mode into a new ZK input control and binds a fixed runtime
 * composer to it by class name. Callers take the shared adapter from instance() and call
 * getAttrTmplCompStr for each template. Modes not handled here go to DefaultRtimeAttrAda.
 * getAttrPasswordTextbox2Str supplies one further Textbox with its own composer.
 */
package com.obvoria.zk.addition.plus.zul.attr.ada.impl;

import com.obvoria.zk.addition.plus.utils.ComposerUtil;
import com.obvoria.zk.addition.plus.zul.attr.ada.AttrAda;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrTmpl;
import com.obvoria.zk.addition.plus.zul.textbox.TextboxPlus;

import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Checkbox;
import org.zkoss.zul.Datebox;
import org.zkoss.zul.Doublebox;
import org.zkoss.zul.Intbox;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Timebox;
import org.zkoss.zul.Tree;

/**
 * 产品属性Ada
 *
 */

public class ProdAttrAda extends DefaultRtimeAttrAda {

    /**
     * Created eagerly when the class is initialised and returned by every instance() call, so all
     * callers share this one object.
     */
    private static AttrAda ins = new ProdAttrAda();

    public static AttrAda instance() {
        return ins;
    }

    /**
     * Protected so ProdAttrViewAda can extend it, while other code reaches the shared object
     * through instance().
     */
    protected ProdAttrAda() {

    }

    /**
     * Compares each literal against displayMode, so a null mode matches no branch and falls
     * through instead of throwing. For the modes handled here the composer is fixed by mode alone;
     * sComposer, attrTmpl, param1 and param2 are only forwarded in the fallback. For example,
     * "int" yields a new Intbox bound to AttrIntComposer.
     */
    public Component getAttrTmplCompStr(String displayMode, AttrTmpl attrTmpl, String sComposer, String param1, String param2, Component parentComp) {

        if ("selectlist".equals(displayMode)) {
            Listbox listbox = new Listbox();
            ComposerUtil.bindComposer(listbox, "com.obvoria.zk.addition.plus.zul.attr.evt.rtime.AttrListboxComposer", parentComp);
            return listbox;
        } else if ("date".equals(displayMode)) {
            Datebox datebox = new Datebox();
            ComposerUtil.bindComposer(datebox, "com.obvoria.zk.addition.plus.zul.attr.evt.rtime.AttrDateComposer", parentComp);
            return datebox;
        } else if ("datetime".equals(displayMode)) {
            Datebox datebox = new Datebox();
            ComposerUtil.bindComposer(datebox, "com.obvoria.zk.addition.plus.zul.attr.evt.rtime.AttrDateComposer", parentComp);
            return datebox;
        } else if ("text".equals(displayMode)) {
            TextboxPlus textboxPlus = new TextboxPlus();
            ComposerUtil.bindComposer(textboxPlus, "com.obvoria.zk.addition.plus.zul.attr.evt.rtime.AttrTextComposer", parentComp);
            return textboxPlus;
        } else if ("int".equals(displayMode)) {
            Intbox intbox = new Intbox();
            ComposerUtil.bindComposer(intbox, "com.obvoria.zk.addition.plus.zul.attr.evt.rtime.AttrIntComposer", parentComp);
            return intbox;
        } else if ("double".equals(displayMode)) {
            Doublebox doublebox = new Doublebox();
            ComposerUtil.bindComposer(doublebox, "com.obvoria.zk.addition.plus.zul.attr.evt.rtime.AttrDoubleComposer", parentComp);
            return doublebox;
        } else if ("time".equals(displayMode)) {
            Timebox timebox = new Timebox();
            ComposerUtil.bindComposer(timebox, "com.obvoria.zk.addition.plus.zul.attr.evt.rtime.AttrTimeComposer", parentComp);
            return timebox;
        } else if ("checkbox".equals(displayMode) || "checkboxbyinst".equals(displayMode)) {
            Checkbox checkbox = new Checkbox();
            ComposerUtil.bindComposer(checkbox, "com.obvoria.zk.addition.plus.zul.attr.evt.rtime.AttrCheckboxComposer", parentComp);
            return checkbox;
        } else if ("password".equals(displayMode)) {
            Textbox textbox = new Textbox();
            ComposerUtil.bindComposer(textbox, "com.obvoria.zk.addition.plus.zul.attr.evt.rtime.AttrPasswordComposer", parentComp);
            return textbox;
        } else if ("selecttree".equals(displayMode)) {
            Tree attrValueTree = new Tree();
            ComposerUtil.bindComposer(attrValueTree, "com.obvoria.zk.addition.plus.zul.attr.evt.rtime.AttrTreeComposer", parentComp);
            return attrValueTree;
        }

        // Any other mode, including null or a different letter case such as "Text", is resolved by
        // DefaultRtimeAttrAda.
        return super.getAttrTmplCompStr(displayMode, attrTmpl, sComposer, param1, param2, parentComp);
    }

    /**
     * Delegates unchanged, keeping the base class's decision.
     */
    public boolean isCreateNullAttrInst(String displayMode, AttrTmpl attrTmpl) {

        return super.isCreateNullAttrInst(displayMode, attrTmpl);
    }

    /**
     * Uses only parentComp and returns a new plain Textbox bound to AttrPasswordTwoComposer,
     * whatever displayMode is.
     */
    public Component getAttrPasswordTextbox2Str(String displayMode, AttrTmpl attrTmpl, String sComposer, String param1, String param2, Component parentComp) {
        Textbox textbox = new Textbox();
        ComposerUtil.bindComposer(textbox, "com.obvoria.zk.addition.plus.zul.attr.evt.rtime.AttrPasswordTwoComposer", parentComp);
        return textbox;
    }
}
