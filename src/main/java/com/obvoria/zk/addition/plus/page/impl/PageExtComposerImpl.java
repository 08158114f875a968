/*
 * Default page extension: getPflowComposer returns null and refresh does nothing, so callers must
 * allow a null flow composer.
 */
package com.obvoria.zk.addition.plus.page.impl;

import com.obvoria.zk.addition.plus.page.PageExtComposer;
import com.obvoria.zk.addition.plus.page.pflow.PflowComposer;

/**
 * @Fule:扩展page属性的实现类
 */
public class PageExtComposerImpl implements PageExtComposer {

	@Override
	public PflowComposer getPflowComposer() {
		return null;
	}

	@Override
	public void refresh() {
		
	}
	
}
