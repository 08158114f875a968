package com.obvoria.zk.addition.plus.zul.attr.ada;

import com.obvoria.zk.addition.plus.zul.attr.bean.ButtonTextDataVo;

import org.zkoss.zk.ui.event.Event;

/**
 * 属性popup接口
 */
public interface AttrButtonTextBtnIntf {

    /**
     * 初始化各列数据
     */
    void initVal();

    /**
     * 处理输入值
     */
    void beforeValidateExec();

    /**
     * 初值设定
     *
     * @param event
     */
    void onInitVal(Event event);

    /**
     * 填充数据
     */
    void doFillReturnData(ButtonTextDataVo buttonTextDataVo);

    /**
     * 显示数据
     */
    void doShowReturnData(ButtonTextDataVo buttonTextDataVo);


}
