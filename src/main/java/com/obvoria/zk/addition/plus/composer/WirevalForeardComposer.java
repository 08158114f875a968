/*
 * ZK forward composer that, after the usual composition, passes the composed component and itself
 * to ComposerUtil.setComposer. doBeforeCompose returns the component info unchanged.
 */
package com.obvoria.zk.addition.plus.composer;

import com.obvoria.zk.addition.plus.utils.ComposerUtil;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Page;
import org.zkoss.zk.ui.metainfo.ComponentInfo;
import org.zkoss.zk.ui.util.GenericForwardComposer;

/**
 * @Fule:扩展增加了一个属性，可以让组件能够调用就组件的一些方法
 * @Description: 它是一个ForwardComposer，也可以使用四个方法：<br>
 * <B>comp.getFellow("使用此Composer定义文件里组件的id")/comp.getFellow("需要注入的变量名") //注入</B><br>
 * <B>comp.getSpaceOwner().getFellow("使用此comp定义文件里组件的id")/comp.getSpaceOwner().getFellow("需要注入的变量名")//值得空间注入</B><br>
 */
public class WirevalForeardComposer extends GenericForwardComposer{
	private static final long serialVersionUID = 6925665616153428117L;

	public ComponentInfo doBeforeCompose(Page page, Component parent, ComponentInfo compInfo) {
		return compInfo;
	}

	@Override
	public void doAfterCompose(Component comp) throws Exception {
		// The parent's composition runs first, so the composer is handed over only after the
		// inherited after-compose work has finished.
		super.doAfterCompose(comp);
		ComposerUtil.setComposer(comp, this);
	}
	
}
