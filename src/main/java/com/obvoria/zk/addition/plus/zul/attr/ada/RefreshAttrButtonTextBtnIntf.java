package com.obvoria.zk.addition.plus.zul.attr.ada;

/**
 * Lets a button-text handler report whether a hot refresh should happen.
 */
public interface RefreshAttrButtonTextBtnIntf {
    /**
     * 获取热更新标记
     * @return 热更新标记：true 发生热更新,false 不发生热更新
     */
    boolean getRefreshFlag();
}
