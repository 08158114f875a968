/*
 * Looks up Spring beans by name through the static ApplicationContextUtil.getBean, and the result
 * type is inferred from the caller's assignment.
 */
package com.obvoria.zk.addition.plus.springplus;

import com.obvoria.zk.addition.commons.common.utils.springplus.ApplicationContextUtil;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 
 * @Description:获取Spring的服务
 */
public class SpringUtil {
	@Autowired
	ApplicationContextUtil applicationContextUtil;

	public <T> T getBean(String name){   
	    return ApplicationContextUtil.getBean(name);   
	} 

}
