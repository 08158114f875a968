/*
 * Exercises MyRecycle with ZK session, execution and desktop objects built as dynamic proxies over
 * plain maps. beforeRemove decides whether a desktop at a given path is kept. beforeService hands
 * a kept desktop back for that path once it has been cached for more than five minutes. The
 * attribute maps are shared with the test, so it can backdate the cache time directly.
 */
package com.obvoria.zk.addition.plus.utils;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.zkoss.zk.ui.Desktop;
import org.zkoss.zk.ui.Execution;
import org.zkoss.zk.ui.Session;

class MyRecycleTest {

    /** A ZK object whose attributes live in attrs and whose other getters answer from answers. */
    @SuppressWarnings("unchecked")
    private static <T> T zkObject(Class<T> type, Map<String, Object> attrs, Map<String, Object> answers) {
        // Any method other than the two attribute calls answers from answers by its name, so an
        // unlisted method returns null. For a primitive return type, the proxy would then throw
        // NullPointerException.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            if ("getAttribute".equals(method.getName())) {
                return attrs.get(args[0]);
            }
            if ("setAttribute".equals(method.getName())) {
                return attrs.put((String) args[0], args[1]);
            }
            return answers.get(method.getName());
        });
    }

    private final Map<String, Object> sessionAttrs = new HashMap<String, Object>();
    private final Session session = zkObject(Session.class, sessionAttrs, new HashMap<String, Object>());
    /**
     * The execution's session is the same proxy that the desktops return, so both see
     * sessionAttrs.
     */
    private final Execution exec = zkObject(Execution.class, new HashMap<String, Object>(),
            new HashMap<String, Object>(java.util.Collections.singletonMap("getSession", (Object) session)));

    private Desktop desktop(String path, Map<String, Object> attrs) {
        Map<String, Object> answers = new HashMap<String, Object>();
        answers.put("getRequestPath", path);
        answers.put("getSession", session);
        // isAlive returns a primitive boolean, so it needs an answer here rather than the null
        // default.
        answers.put("isAlive", true);
        return zkObject(Desktop.class, attrs, answers);
    }

    @Test
    void regionDesktopsAreCachedAndReusedAfterFiveMinutes() {
        MyRecycle recycle = new MyRecycle();
        Map<String, Object> attrs = new HashMap<String, Object>();
        Desktop desktop = desktop("/region/list.zul", attrs);

        assertTrue(recycle.beforeRemove(exec, desktop, 0));
        assertNull(recycle.beforeService(exec, "/region/list.zul"));

        // 301 seconds is one second past the five-minute mark.
        attrs.put("MyRecycle.cachedAt", System.currentTimeMillis() - 301 * 1000L);
        assertSame(desktop, recycle.beforeService(exec, "/region/list.zul"));
        // The desktop is handed out only once, and a second request for the same path finds
        // nothing.
        assertNull(recycle.beforeService(exec, "/region/list.zul"));
    }

    @Test
    void otherDesktopsAreRemoved() {
        MyRecycle recycle = new MyRecycle();
        assertFalse(recycle.beforeRemove(exec, desktop("/main.zul", new HashMap<String, Object>()), 0));
        assertNull(recycle.beforeService(exec, "/main.zul"));
    }
}
