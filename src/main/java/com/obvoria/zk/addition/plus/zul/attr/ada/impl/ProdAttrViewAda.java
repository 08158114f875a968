/*
 * Product attribute adapter for display only. getAttrTmplCompStr just delegates, so it builds the
 * same controls as ProdAttrAda and differs only in reporting view mode and no rule bar.
 */
package com.obvoria.zk.addition.plus.zul.attr.ada.impl;

import com.obvoria.zk.addition.plus.zul.attr.ada.AttrAda;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrTmpl;

import org.zkoss.zk.ui.Component;

/**
 * 产品属性View的Ada
 *
 */

public final class ProdAttrViewAda extends ProdAttrAda {

    /**
     * Hides ProdAttrAda's field, so each class's instance() returns its own singleton.
     */
    private static AttrAda ins = new ProdAttrViewAda();

    public static AttrAda instance() {
        return ins;
    }

    protected ProdAttrViewAda() {

    }

    public Component getAttrTmplCompStr(String displayMode, AttrTmpl attrTmpl, String sComposer, String param1, String param2, Component parentComp) {

        return super.getAttrTmplCompStr(displayMode, attrTmpl, sComposer, param1, param2, parentComp);
    }

    public boolean isDispRulebar() {
        return false;
    }

    public boolean isViewMode() {
        return true;
    }
}
