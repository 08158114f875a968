/*
 * Starts the Spring root web context as ContextLoaderListener does, publishes it under the servlet
 * context attribute "WEBAPPLICATIONCONTEXT", reads it back from there and fetches the bean named
 * "applicationContextUtil". The parent call has to come first, since
 * getRequiredWebApplicationContext throws IllegalStateException when no root context is
 * registered.
 */
package com.obvoria.zk.addition.commons.common.utils.context;

import com.obvoria.zk.addition.commons.common.utils.springplus.ApplicationContextUtil;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.springframework.web.context.ContextLoaderListener;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

public class ComtextLoadListenerManager extends ContextLoaderListener
		implements ServletContextListener {

	private ServletContext context;
	private WebApplicationContext webApplicationContext;

	public void contextInitialized(ServletContextEvent event) {
		super.contextInitialized(event);

		context = event.getServletContext();

		this.webApplicationContext = WebApplicationContextUtils
				.getRequiredWebApplicationContext(context);

		context.setAttribute("WEBAPPLICATIONCONTEXT",
				this.webApplicationContext);

		WebApplicationContext webApplicationContext = (WebApplicationContext) context
				.getAttribute("WEBAPPLICATIONCONTEXT");

		// getBean throws when no bean of that name is defined, so a missing definition makes this
		// method throw.
		ApplicationContextUtil aplicationContextUtil = (ApplicationContextUtil) webApplicationContext
				.getBean("applicationContextUtil");
	}

}
