/*
 * Exposes a mold string, a replaceable attribute template and a raw, untyped list.
 */
package com.obvoria.zk.addition.plus.zul.attr.bean;

import java.util.ArrayList;

public interface AttrWind {
    public String getMold();

    public AttrTmpl getAttrTmpl();

    public void setAttrTmpl(AttrTmpl tmp);

    public ArrayList getRelaList();
}
