/*
 * Minimal PflowComposer: all behaviour comes from AttrDivExtDivComposer, and this class adds only
 * the interface and a serial version.
 */
package com.obvoria.zk.addition.plus.page.pflow.impl;

import com.obvoria.zk.addition.plus.page.pflow.PflowComposer;
import com.obvoria.zk.addition.plus.zul.attr.evt.AttrDivExtDivComposer;

/**
 * @Fule:Pflow的最小实现类
 */
public class PflowComposerImpl extends AttrDivExtDivComposer implements PflowComposer{

	private static final long serialVersionUID = 1L;

}
