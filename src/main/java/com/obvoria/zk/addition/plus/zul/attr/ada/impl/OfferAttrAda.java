/*
 * Singleton runtime adapter with no overrides, so every call behaves as in DefaultRtimeAttrAda.
 */
package com.obvoria.zk.addition.plus.zul.attr.ada.impl;

import com.obvoria.zk.addition.plus.zul.attr.ada.AttrAda;

/**
 * 必选配置项定制类
 */
public class OfferAttrAda extends DefaultRtimeAttrAda {

    private static AttrAda ins = new OfferAttrAda();

    public static AttrAda instance() {
        return ins;
    }

    protected OfferAttrAda() {
    }

}
