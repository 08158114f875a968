/*
 * Loads the web app's Spring XML context from the file system and checks that each of three bean
 * lookup helpers finds beans in it.
 */
package com.obvoria.zk.addition.commons.common.utils.springplus;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obvoria.zk.addition.plus.zul.attr.rule.AttrShowRule;
import com.obvoria.zk.addition.plus.zul.attr.rule.AttrValueFormat;

import org.junit.jupiter.api.Test;
import org.springframework.context.support.FileSystemXmlApplicationContext;

class SpringLookupTest {

    @Test
    void beansOfTheAppContextAreFoundThroughEachLookupClass() {
        // The path is relative to the working directory. Try-with-resources closes the context
        // when the test ends.
        try (FileSystemXmlApplicationContext context =
                new FileSystemXmlApplicationContext("src/main/webapp/WEB-INF/applicationContext.xml")) {
            Object money = ApplicationContextUtil.getBean("moneyAttrValueFormat");
            assertTrue(money instanceof AttrValueFormat);
            Object discount = new SpringUtil().getBean("discountAttrValueFormat");
            assertTrue(discount instanceof AttrValueFormat);
            Object showRule = new com.obvoria.zk.addition.plus.springplus.SpringUtil().getBean("baseAttrShowRule");
            assertTrue(showRule instanceof AttrShowRule);
            // For this name, getBean is expected to give null instead of throwing.
            assertNull(ApplicationContextUtil.getBean("attrCheckRight"));
        }
    }
}
