package com.obvoria.zk.addition.plus.zul.attr.bean;

/**
 * Lets callers obtain AttrInst objects without naming the concrete class.
 */
public interface AttrInstFactory {

    /**
     * create Attribute Instance
     *
     * @return a new Attribute Instance
     */
    public AttrInst newAttrInst();
}
