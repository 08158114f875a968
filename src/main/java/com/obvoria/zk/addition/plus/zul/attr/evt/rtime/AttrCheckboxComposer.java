/*
 * Composer for a checkbox in a dynamic attribute: a check event and a bookmark change both run the
 * inherited onSetVal, which validates the attribute and reports its value.
 */
package com.obvoria.zk.addition.plus.zul.attr.evt.rtime;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Page;
import org.zkoss.zk.ui.metainfo.ComponentInfo;

/**
 * 动态属性composer:复选框
 *
 */
public class AttrCheckboxComposer extends AttrRtimeBaseComposer {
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
        // The attribute root is the grandparent of the checkbox, not its direct parent.
        return this.self.getParent().getParent();
    }
    public void onCheck(){
        super.onSetVal();
    }
    public void onBookmarkChange(){
        super.onSetVal();
    }
}
