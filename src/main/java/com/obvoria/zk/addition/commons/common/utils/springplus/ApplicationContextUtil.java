package com.obvoria.zk.addition.commons.common.utils.springplus;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * The Spring bean "applicationContextUtil": keeps the application context for static bean lookups.
 */
public class ApplicationContextUtil implements ApplicationContextAware {

	private static ApplicationContext context;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		context = applicationContext;
	}

	/**
	 * The bean of that name, or null where the context holds none.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getBean(String name) {
		if (context == null || !context.containsBean(name)) {
			return null;
		}
		return (T) context.getBean(name);
	}
}
