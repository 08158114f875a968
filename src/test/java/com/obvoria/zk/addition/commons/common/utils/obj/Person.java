/*
 * Holds a name and two dates, one of each Date class, with plain getters and setters.
 */
package com.obvoria.zk.addition.commons.common.utils.obj;

import java.util.Date;

/** A bean for the BeanUtilsExtend tests. */
public class Person {
    private String name;
    /**
     * A java.util.Date here and a java.sql.Date below let the tests copy both date types.
     */
    private Date birth;
    private java.sql.Date joined;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getBirth() {
        return birth;
    }

    public void setBirth(Date birth) {
        this.birth = birth;
    }

    public java.sql.Date getJoined() {
        return joined;
    }

    public void setJoined(java.sql.Date joined) {
        this.joined = joined;
    }
}
