package com.obvoria.zk.addition.plus.zul.attr.ada;

import com.obvoria.zk.addition.plus.zul.attr.AttrExt;

import org.zkoss.zk.ui.Component;

/**
 * Called with the component that raised the event and the extension data that goes with it.
 */
public interface AttrExecListener {
    /**
     * 事件通知
     *
     * @param previewDiv 事件组件
     * @param attrExt 扩展数据
     */
    void onEvent(Component previewDiv, AttrExt attrExt);
}
