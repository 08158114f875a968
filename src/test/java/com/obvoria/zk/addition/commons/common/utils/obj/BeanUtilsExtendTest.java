package com.obvoria.zk.addition.commons.common.utils.obj;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

class BeanUtilsExtendTest {

    private static Person person() {
        Person p = new Person();
        p.setName("Ann");
        p.setBirth(new Date(86400000L));
        p.setJoined(new java.sql.Date(172800000L));
        return p;
    }

    @Test
    void copiesAndClonesBeans() throws Exception {
        Person source = person();
        Person target = new Person();
        BeanUtilsExtend.copyProperties(target, source);
        assertEquals("Ann", target.getName());
        assertEquals(source.getBirth(), target.getBirth());
        assertEquals(source.getJoined(), target.getJoined());

        Person clone1 = (Person) BeanUtilsExtend.cloneObject1(source);
        assertNotSame(source, clone1);
        assertEquals("Ann", clone1.getName());

        Person clone2 = (Person) BeanUtilsExtend.cloneObject2(source);
        assertNotSame(source, clone2);
        assertEquals("Ann", clone2.getName());
    }

    @Test
    void readsAttributesAndComparesValues() {
        assertEquals("Ann", BeanUtilsExtend.getAttr(person(), "name"));
        assertEquals("", BeanUtilsExtend.getAttr(person(), "missing"));
        assertTrue(BeanUtilsExtend.isEqualsOfBean(null, null));
        assertTrue(BeanUtilsExtend.isEqualsOfBean("a", "a"));
        assertFalse(BeanUtilsExtend.isEqualsOfBean("a", null));
        List<String> list = new ArrayList<String>();
        assertFalse(BeanUtilsExtend.isEqualsOfBean(list, list));
    }
}
