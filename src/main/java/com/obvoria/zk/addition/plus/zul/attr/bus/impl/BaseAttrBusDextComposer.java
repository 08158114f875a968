/*
 * Base composer that registers itself with ComposerUtil on the composed component after
 * composition. It forwards fired procedures to an IAttrBusDivComposer supplied later through
 * setAttrBusDivComposer.
 */
package com.obvoria.zk.addition.plus.zul.attr.bus.impl;

import com.obvoria.zk.addition.plus.utils.ComposerUtil;
import com.obvoria.zk.addition.plus.zul.attr.bus.IAttrBusDextComposer;
import com.obvoria.zk.addition.plus.zul.attr.bus.IAttrBusDivComposer;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.util.GenericForwardComposer;

public class BaseAttrBusDextComposer extends GenericForwardComposer implements IAttrBusDextComposer{
    private static final long serialVersionUID = 1L;
    private IAttrBusDivComposer attrBusDivComposer;
    @Override
    public void doAfterCompose(Component comp) throws Exception {
        // The superclass runs first, so its wiring is finished before the composer is published.
        super.doAfterCompose(comp);
        //将Composer信息置于根组件
        ComposerUtil.setComposer(comp,this);
    }

    public void setAttrBusDivComposer(IAttrBusDivComposer div){
        this.attrBusDivComposer = div;
    }

    public void fireProcListener(String procName,Object obj){
        // Until a div composer is set, firing does nothing instead of failing.
        if(attrBusDivComposer!=null) {
            attrBusDivComposer.fireProcListener(procName,obj);
        }
    }
}
