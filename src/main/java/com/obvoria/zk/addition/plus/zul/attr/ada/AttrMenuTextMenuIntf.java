/*
 * Single callback contract that initializes the menu items a zul page declares.
 */
package com.obvoria.zk.addition.plus.zul.attr.ada;

public interface AttrMenuTextMenuIntf {

    /**
     * zul中的menuitem定义的初始化
     */
    void initMenuitem();

}
