/*
 * Checks that a callback stored with EvtCallbackImpl.newArg under a flag is run by
 * CallbackSupport.fire only when fire is given that same flag, and that it receives the fired
 * value.
 */
package com.obvoria.zk.addition.plus.callback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obvoria.zk.addition.plus.callback.impl.EvtCallbackImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class CallbackSupportTest {

    @Test
    void fireCallsTheCallbackStoredForTheFlag() {
        final List<Object> received = new ArrayList<Object>();
        EvtCallback callback = received::add;
        Map<Object, Object> args = new HashMap<Object, Object>(EvtCallbackImpl.newArg("save", callback));
        assertTrue(args.containsKey(EvtCallbackImpl.genKey("save")));

        // No callback is stored for other, so this call must neither throw nor add anything to
        // received.
        CallbackSupport.fire(args, "other", "ignored");
        CallbackSupport.fire(args, "save", "value");
        assertEquals(1, received.size());
        assertEquals("value", received.get(0));
    }
}
