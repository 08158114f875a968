/*
 * Composer that looks up the AttrBus for its component through AttrUtil on first use, then passes
 * fire and function-registration calls to it. On init it registers two bus functions that show and
 * hide the parent component. Their keys are built from the parent's cp_compcode attribute.
 */
package com.obvoria.zk.addition.plus.zul.attr.bus.impl;

import com.obvoria.zk.addition.commons.common.utils.vo.RetVO;
import com.obvoria.zk.addition.plus.zul.attr.bus.AttrBus;
import com.obvoria.zk.addition.plus.zul.attr.bus.AttrBusConstants;
import com.obvoria.zk.addition.plus.zul.attr.bus.AttrFun;
import com.obvoria.zk.addition.plus.zul.attr.bus.IAttrBusDivComposer;
import com.obvoria.zk.addition.plus.zul.attr.evt.AttrDivExtDivComposer;
import com.obvoria.zk.addition.plus.zul.attr.util.AttrUtil;

import org.zkoss.zk.ui.Component;

public class AttrBusDivComposer extends AttrDivExtDivComposer implements IAttrBusDivComposer{
	private static final long serialVersionUID = 1L;
	/**
	 * Filled on the first call to either method, and reused by later calls without another lookup.
	 */
	private AttrBus attrBus;
	public void fireProcListener(String procName,Object obj){
		if(attrBus == null){
			attrBus = AttrUtil.getAttrBus(self);
		}
		attrBus.fireProcListener(procName, obj);
	}
	public void addFunListener(String funName,AttrFun attrFun){
		if(attrBus == null){
			attrBus = AttrUtil.getAttrBus(self);
		}
		attrBus.addFunListener(funName, attrFun);
	}

	@Override
	public void init(Component comp) {
        // Appending "" turns a missing attribute into the text "null". A parent without
        // cp_compcode therefore registers under keys ending in "null".
        String extCode = comp.getParent().getAttribute("cp_compcode")+"";

        //按父组件编码注册显示父组件的函数
        AttrFun funShowComp = new AttrFun(){
            public RetVO call(Object param){
                // Reads self's parent when the function is called, not the parent of comp at init
                // time. Both functions always return null.
                self.getParent().setVisible(true);
                return null;
            }
        };
        addFunListener(AttrBusConstants.FUN_COMM_SHOW_PRE+extCode,funShowComp);

        //按父组件编码注册隐藏父组件的函数
        AttrFun funHideComp = new AttrFun(){
            public RetVO call(Object param){
                self.getParent().setVisible(false);
                return null;
            }
        };
        addFunListener(AttrBusConstants.FUN_COMM_HIDE_PRE+extCode,funHideComp);
    }
}
