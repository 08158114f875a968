/*
 * Callback that is registered and looked up by name on the bus, then invoked with one argument to
 * return a RetVO.
 */
package com.obvoria.zk.addition.plus.zul.attr.bus;

import com.obvoria.zk.addition.commons.common.utils.vo.RetVO;

public interface AttrFun {
    public RetVO call(Object obj);
}
