/*
 * Tests BeanUtilsExtend on the Person bean: copying properties from a bean or from a map,
 * including text into a Date, two clone methods, reading a property by name, and comparing values.
 */
package com.obvoria.zk.addition.commons.common.utils.obj;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import com.obvoria.zk.addition.commons.common.utils.date.DateUtil;

import org.junit.jupiter.api.Test;

class BeanUtilsExtendTest {

    /**
     * The two dates are built from millisecond counts, one as a java.util.Date and one as a
     * java.sql.Date, so copying covers both types.
     */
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
        // The target comes first and the source second.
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
    void copiesTextInTheProjectsDateFormsIntoADateProperty() throws Exception {
        Person target = new Person();
        // A map works as the source. Date-only text is expected to become midnight of that day,
        // and date-time text keeps its time.
        BeanUtilsExtend.copyProperties(target, Collections.singletonMap("birth", "2024-01-31"));
        assertEquals("2024-01-31 00:00:00", DateUtil.dateTimeToStr(target.getBirth()));
        BeanUtilsExtend.copyProperties(target, Collections.singletonMap("birth", "2024-01-31 10:20:30"));
        assertEquals("2024-01-31 10:20:30", DateUtil.dateTimeToStr(target.getBirth()));
    }

    @Test
    void readsAttributesAndComparesValues() {
        assertEquals("Ann", BeanUtilsExtend.getAttr(person(), "name"));
        // A missing property gives an empty string rather than null or an exception.
        assertEquals("", BeanUtilsExtend.getAttr(person(), "missing"));
        assertTrue(BeanUtilsExtend.isEqualsOfBean(null, null));
        assertTrue(BeanUtilsExtend.isEqualsOfBean("a", "a"));
        assertFalse(BeanUtilsExtend.isEqualsOfBean("a", null));
        List<String> list = new ArrayList<String>();
        // A list compared with itself is expected to give false, so being the same instance is not
        // enough for a match here.
        assertFalse(BeanUtilsExtend.isEqualsOfBean(list, list));
    }
}
