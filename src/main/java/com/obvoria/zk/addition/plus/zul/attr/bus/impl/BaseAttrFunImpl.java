/*
 * AttrFun that does nothing and always returns null, for use as a base class.
 */
package com.obvoria.zk.addition.plus.zul.attr.bus.impl;

import com.obvoria.zk.addition.commons.common.utils.vo.RetVO;
import com.obvoria.zk.addition.plus.zul.attr.bus.AttrFun;

public class BaseAttrFunImpl implements AttrFun{
    public RetVO call(Object param){
        //请重写！
        return null;
    }
}
