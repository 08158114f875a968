package com.obvoria.zk.addition.commons.common.utils.collection.impl;

/*
 * 数据初始状态：初始数据、更新数据、新增数据
 */
public enum ElementStateFlag {
    // 初始数据：初始加载的数据
    INITIAL, // 0
    // 更新数据：初始数据被修改过
    UPDATED, // 1
    // 新增数据：初始加载之后通过方法添加的数据
    ADDED // 2
}
