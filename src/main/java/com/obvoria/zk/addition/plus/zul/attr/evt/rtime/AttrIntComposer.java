/*
 * Composer for an integer box: onChange goes through AttrRtimeChangeComposer to onSetVal, which
 * validates and reports the value of the box's direct parent, the attribute root.
 */
package com.obvoria.zk.addition.plus.zul.attr.evt.rtime;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Page;
import org.zkoss.zk.ui.metainfo.ComponentInfo;

/**
 * 结构属性composer：整数框
 *
 */
public class AttrIntComposer extends AttrRtimeChangeComposer {
    private static final long serialVersionUID = 4579587521568091904L;
    @Override
    public ComponentInfo doBeforeCompose(Page page, Component comp, ComponentInfo compInfo) {
        return compInfo;
    }
    @Override
    public void doAfterCompose(Component comp) throws Exception {
        super.doAfterCompose(comp);
    }
    public Component getRootComp() {
        return this.self.getParent();
    }
    public void onChange(){
        super.onChange();
    }
}
