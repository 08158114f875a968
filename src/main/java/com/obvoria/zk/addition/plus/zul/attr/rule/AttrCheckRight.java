package com.obvoria.zk.addition.plus.zul.attr.rule;

/**
 * Permission hook. Per the contract below, rights it does not handle answer true.
 */
public interface AttrCheckRight {
    /**
     * 没实现的其他权限，直接返回true
     * 
     * @param right
     *            权限字符串
     * @return 是否拥有权限
     */
    boolean hasRight(String right);

}
