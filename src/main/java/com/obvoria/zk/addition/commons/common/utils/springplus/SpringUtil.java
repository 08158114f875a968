package com.obvoria.zk.addition.commons.common.utils.springplus;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * spring工具类
 */
public class SpringUtil {

    /**
     * ApplicationContextUtil.getBean is static, so getBean works whether or not Spring fills this
     * field.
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
