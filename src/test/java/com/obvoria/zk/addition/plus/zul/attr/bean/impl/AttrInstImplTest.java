/*
 * Checks that copyFrom moves each field set here, including the template and disabled fields, from
 * one AttrInstImpl to another.
 */
package com.obvoria.zk.addition.plus.zul.attr.bean.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class AttrInstImplTest {

    @Test
    void copyFromCarriesTheWholeInstance() {
        AttrInstImpl src = new AttrInstImpl();
        src.setAttrId(7);
        src.setJavaCode("city");
        src.setParam1("a");
        src.setParam2("b");
        src.setOp("UPDATE");
        src.setTmplParam2("t2");
        src.setTmplDisplayMode("text");
        src.setDisabled(true);
        AttrInstImpl copy = new AttrInstImpl();
        copy.copyFrom(src);
        // Joining the copied values into one string lets a single assertion report all eight
        // fields at once.
        assertEquals("7 city a b UPDATE t2 text true", copy.getAttrId() + " " + copy.getJavaCode() + " "
                + copy.getParam1() + " " + copy.getParam2() + " " + copy.getOp() + " " + copy.getTmplParam2() + " "
                + copy.getTmplDisplayMode() + " " + copy.isDisabled());
    }
}
