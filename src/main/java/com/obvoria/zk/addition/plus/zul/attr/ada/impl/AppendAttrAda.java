/*
 * Singleton adapter that keeps every behaviour of the runtime adapter. Its one override passes all
 * arguments unchanged to DefaultRtimeAttrAda, so component creation is identical to the parent's.
 */
package com.obvoria.zk.addition.plus.zul.attr.ada.impl;

import com.obvoria.zk.addition.plus.zul.attr.ada.AttrAda;
import com.obvoria.zk.addition.plus.zul.attr.bean.AttrTmpl;

import org.zkoss.zk.ui.Component;

/**
 * 必选配置项定制类
 */
public class AppendAttrAda extends DefaultRtimeAttrAda {

    /**
     * Created once when the class loads, and every instance() call returns this same object.
     */
    private static AttrAda ins = new AppendAttrAda();

    public static AttrAda instance() {
        return ins;
    }

    protected AppendAttrAda() {
    }

    @Override
    public Component getAttrTmplCompStr(String displayMode, AttrTmpl attrTmpl, String sComposer, String param1, String param2, Component parentComp) {
        return super.getAttrTmplCompStr(displayMode, attrTmpl, sComposer, param1, param2, parentComp);
    }
}
