package com.obvoria.zk.addition.it;

import org.junit.jupiter.api.BeforeEach;

/** The caller page attr_form.zul (AttrFormComposer): its events, the result label, the values. */
abstract class AttrFormTestSupport extends BrowserTestSupport {

    @BeforeEach
    void openPage() {
        open("attr_form.zul");
    }

    static void fire(String event, String data) {
        send("testWin", event, data);
    }

    static String out() {
        return valueOf("out");
    }

    /** The form's getAttrInst, as AttrFormComposer writes it. */
    static String get() {
        fire("onGet", null);
        return out();
    }
}
