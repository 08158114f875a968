package com.obvoria.zk.addition.plus.zul.attr.ada;

import org.zkoss.zk.ui.Component;

/**
 * 属性popup接口
 */
public interface AttrButtonTextTextInf {

    /**
     * 初始化各列数据
     */
    void initVal(Component buttontextTextbox);

}
