/*
 * Singleton adapter on DefaultAttrAda that handles checkbox and groupbox modes itself and always
 * sorts attributes by order. An unlabelled Checkbox is bound to the withsub checkbox composer. A
 * GroupPanel is initialised with onCreate and then bound to the groupbox composer. All other
 * modes, including null and unknown ones, return whatever DefaultAttrAda builds.
 */
package com.obvoria.zk.addition.plus.zul.attr.ada.impl;

import com.obvoria.zk.addition.plus.utils.ComposerUtil;
import com.obvoria.zk.addition.plus.zul.attr.ada.AttrAda;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrTmpl;
import com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrBaseComp;
import com.obvoria.zk.addition.plus.zul.panel.GroupPanel;

import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Checkbox;

public class OptionalOfferAda extends DefaultAttrAda {

    /**
     * One object serves every instance() caller, so a settingPreview value set on it is shared by
     * all of them.
     */
    private static AttrAda ins = new OptionalOfferAda();

    public static AttrAda instance() {
        return ins;
    }

    protected OptionalOfferAda() {
    }

    @Override
    public Component getAttrTmplCompStr(String displayMode, AttrTmpl attrTmpl, String sComposer, String param1, String param2, Component parentComp) {
        if (displayMode == null) {
            return null;
        }
        // Both checkbox variants get the same composer and an empty label, whereas the parent's
        // checkbox branch attaches no composer.
        if("checkbox".equals(displayMode) || "checkboxbyinst".equals(displayMode)) {
            Checkbox checkbox = new Checkbox();
            checkbox.setLabel("");
            ComposerUtil.bindComposer(checkbox, "com.obvoria.zk.addition.plus.zul.attr.evt.withsub.AttrCheckboxComposer", parentComp);
            return checkbox;
        } else if ("groupbox".equals(displayMode)) {
            // Here the panel gets a composer; the parent's groupbox branch returns it without one.
            GroupPanel comp = new GroupPanel();
            comp.onCreate();
            ComposerUtil.bindComposer(comp, "com.obvoria.zk.addition.plus.zul.attr.evt.AttrGroupboxGboxComposer", parentComp);
            return comp;
        } else {
            return super.getAttrTmplCompStr(displayMode, attrTmpl, sComposer, param1, param2, parentComp);
        }
    }

    @Override
    public boolean isCreateNullAttrInst(String displayMode, AttrTmpl attrTmpl) {
        // Delegates, so it returns false as DefaultAttrAda does.
        return super.isCreateNullAttrInst(displayMode, attrTmpl);
    }

    @Override
    public int getSortType() {
        // Returns the same value as the parent.
        return AttrBaseComp.SORT_BY_ORDER;
    }

}
