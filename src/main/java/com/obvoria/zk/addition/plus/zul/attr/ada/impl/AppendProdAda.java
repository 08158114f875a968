/*
 * Singleton adapter built on DefaultAttrAda, not on the runtime adapter, that changes how two
 * display modes are built and always sorts by order. Checkbox modes get an unlabelled Checkbox
 * bound to the withsub checkbox composer. Groupbox gets a GroupPanel bound to a groupbox composer.
 * Every other mode, including unknown and null ones, falls through to DefaultAttrAda's mapping.
 */
package com.obvoria.zk.addition.plus.zul.attr.ada.impl;

import com.obvoria.zk.addition.plus.utils.ComposerUtil;
import com.obvoria.zk.addition.plus.zul.attr.ada.AttrAda;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrTmpl;
import com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrBaseComp;
import com.obvoria.zk.addition.plus.zul.panel.GroupPanel;

import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Checkbox;

/**
 * 必选配置项定制类
 */
public class AppendProdAda extends DefaultAttrAda {

    /**
     * Shared by every caller of instance(), so a settingPreview flag set through it is seen by all
     * of them.
     */
    private static AttrAda ins = new AppendProdAda();

    public static AttrAda instance() {
        return ins;
    }

    protected AppendProdAda() {
    }

    @Override
    public Component getAttrTmplCompStr(String displayMode, AttrTmpl attrTmpl, String sComposer, String param1, String param2, Component parentComp) {
        if (displayMode == null) {
            return null;
        }
        // Both checkbox modes come here and get a composer attached, whereas the parent only calls
        // bindParent for checkboxes.
        if("checkbox".equals(displayMode) || "checkboxbyinst".equals(displayMode)) {
            Checkbox checkbox = new Checkbox();
            checkbox.setLabel("");
            ComposerUtil.bindComposer(checkbox, "com.obvoria.zk.addition.plus.zul.attr.evt.withsub.AttrCheckboxComposer", parentComp);
            return checkbox;
        } else if ("groupbox".equals(displayMode)) {
            // onCreate is called before the composer is bound, which is the same order as the
            // parent's groupbox branch; this branch also attaches a composer.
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
        return AttrBaseComp.SORT_BY_ORDER;
    }
}
