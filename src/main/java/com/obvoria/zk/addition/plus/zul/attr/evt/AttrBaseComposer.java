/*
 * Base composer for the attribute components: doBeforeCompose hands the component info back
 * unchanged, and initVal is an empty hook that subclasses reuse.
 */
package com.obvoria.zk.addition.plus.zul.attr.evt;

import com.obvoria.zk.addition.plus.composer.WirevalForeardComposer;
import com.obvoria.zk.addition.plus.utils.ComposerUtil;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Page;
import org.zkoss.zk.ui.metainfo.ComponentInfo;

/*****************
 * 自封装 属性空间基础Composer
 */
public class AttrBaseComposer extends WirevalForeardComposer {

	//版本信息
	private static final long serialVersionUID = 1L;


	@Override
	public ComponentInfo doBeforeCompose(Page page, Component comp, ComponentInfo compInfo) {

		return compInfo;

	}
	@Override
	public void doAfterCompose(Component comp) throws Exception {
		// Passes comp and this composer to ComposerUtil before the parent composer's own
		// doAfterCompose runs.
		ComposerUtil.setComposer(comp, this);
		super.doAfterCompose(comp);

	}
	//属性组件初始化值
	public void initVal() {}



}
