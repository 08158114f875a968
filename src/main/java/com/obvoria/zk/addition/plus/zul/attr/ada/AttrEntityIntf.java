package com.obvoria.zk.addition.plus.zul.attr.ada;

/**
 * brief 数据适配器接口
 */
public interface AttrEntityIntf {

    /**
     * brief 获取属性shell id
     *
     * @param entity
     * @return
     */
    Long getEntityClassId(Object entity);
}
