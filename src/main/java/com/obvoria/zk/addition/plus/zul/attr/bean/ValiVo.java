/*
 * Validation message object built through newVo, which sets msg and rootComp.
 */
package com.obvoria.zk.addition.plus.zul.attr.bean;

import org.zkoss.zk.ui.Component;

/**
 * 验证返回的消息对象
 *
 */
public class ValiVo {

    /**
     * Boxed Long, left null by newVo.
     */
    private Long attrId;

    private String msg;

    private Component rootComp;

    public static ValiVo newVo(String msg, Component rootComp) {
        ValiVo vo = new ValiVo();
        vo.setMsg(msg);
        vo.setRootComp(rootComp);
        return vo;
    }

    /**
     * Delegates to Object.toString, so the result shows class and hash, not msg.
     */
    public String toString() {
        return super.toString();
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRootComp(Component rootComp) {
        this.rootComp = rootComp;
    }
}
