package com.obvoria.zk.addition.plus.utils;

import com.obvoria.zk.addition.commons.common.exception.RtManagerException;
import com.obvoria.zk.addition.commons.common.utils.reflect.ClassUtil;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.util.Composer;

/**
 * Binds composers to components created in code, and finds them again.
 */
public class ComposerUtil {

	private ComposerUtil() {
	}

	public static void setComposer(Component comp, Composer composer) {
		comp.setAttribute(ZkConstants.TAG_COMPOSER, composer);
	}

	public static Composer getComposer(Component comp) {
		return comp == null ? null : (Composer) comp.getAttribute(ZkConstants.TAG_COMPOSER);
	}

	/**
	 * The component itself or its nearest ancestor of the class given, else null.
	 */
	public static Component getSupExt(Component comp, Class cls) {
		Component c = comp;
		while (c != null && !cls.isInstance(c)) {
			c = c.getParent();
		}
		return c;
	}

	public static Component bindParent(Component child, Component parent) {
		child.setParent(parent);
		return child;
	}

	/**
	 * Sets the parent first (it may be null), then creates the composer by its class name and
	 * composes the component with it.
	 */
	public static void bindComposer(Component comp, String composerClassName, Component parent) {
		if (parent != null) {
			comp.setParent(parent);
		}
		Composer composer = (Composer) ClassUtil.newInstance(composerClassName);
		try {
			composer.doAfterCompose(comp);
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RtManagerException(e);
		}
	}
}
