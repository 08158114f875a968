/*
 * Checks through open-state events that toggling a tree item's open flag hides or shows the
 * sibling after it, and that an event on the last item leaves earlier ones visible.
 */
package com.obvoria.zk.addition.plus.zul.tree.render;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zul.Treechildren;
import org.zkoss.zul.Treeitem;

class XmlTreeitemRenderTest {

    @Test
    void openingAnItemShowsOrHidesTheOneAfterIt() {
        Treechildren children = new Treechildren();
        Treeitem first = new Treeitem("first");
        Treeitem last = new Treeitem("last");
        // Both items share one parent, so last is the sibling directly after first.
        first.setParent(children);
        last.setParent(children);
        XmlTreeitemRender render = new XmlTreeitemRender();
        first.setOpen(false);
        render.synSelectionToChild(new Event("onOpen", first));
        assertFalse(last.isVisible());
        first.setOpen(true);
        render.synSelectionToChild(new Event("onOpen", first));
        assertTrue(last.isVisible());
        // Nothing follows last, so first should keep its visibility.
        render.synSelectionToChild(new Event("onOpen", last));
        assertTrue(first.isVisible());
    }
}
