/*
 * Singleton variant of DefaultAttrAda that answers true for view mode and false for rule bar
 * display, leaving everything else to its base.
 */
package com.obvoria.zk.addition.plus.zul.attr.ada.impl;

import com.obvoria.zk.addition.plus.zul.attr.ada.AttrAda;

/**
 * 属性视图Ada
 *
 */

public class ViewAda extends DefaultAttrAda {

    private static AttrAda ins = new ViewAda();

    public static AttrAda instance() {
        return ins;
    }

    protected ViewAda() {

    }

    public boolean isDispRulebar() {
        return false;
    }

    public boolean isViewMode() {
        return true;
    }
}
