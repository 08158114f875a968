package com.obvoria.zk.addition.commons.common.utils.springplus;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * spring工具类
 */
public class SpringUtil {

    /**
     * The field stays null unless Spring creates this instance, and getBean then throws
     * NullPointerException.
     */
    @Autowired
    ApplicationContextUtil applicationContextUtil;

    /**
     * 获取Spring容器中类bean
     *
     * @param <T>
     * @param name
     * @return
     */
    public <T> T getBean(String name) {
        return applicationContextUtil.getBean(name);
    }
}
