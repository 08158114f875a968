/*
 * Tests ListTreeitemRender, which fills tree rows from a node's entity using column specs made of
 * a property name, a value type and a display type. newTc builds one Treecell per spec and reads
 * the property through its getter. Each display type yields a different cell: text, spinner,
 * date-time, select listbox, textbox with label, button, or clickable text. render stores the node
 * as the item's value and adds one cell per spec, and TreeUtil.refreshNode later rewrites those
 * cells from the node.
 */
package com.obvoria.zk.addition.plus.zul.tree.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.obvoria.zk.addition.plus.utils.zul.TreeUtil;
import com.obvoria.zk.addition.plus.zul.tree.node.TreeNodeEntity;
import com.obvoria.zk.addition.plus.zul.tree.node.impl.TreeNodeImpl;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.zkoss.zul.Div;
import org.zkoss.zul.Label;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Spinner;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Toolbarbutton;
import org.zkoss.zul.Treecell;
import org.zkoss.zul.Treechildren;
import org.zkoss.zul.Treeitem;

class ListTreeitemRenderTest {

    /**
     * Each getter feeds one display type. The map getters hold the keys read by the textbox,
     * button and clickable-text cells: labelValue, buttonLabel and label.
     */
    public static class Region implements TreeNodeEntity {
        public String getLabel() {
            return "north";
        }

        public int getCount() {
            return 3;
        }

        public Date getWhen() {
            return new Date(0L);
        }

        public List<Object> getOptions() {
            return new ArrayList<Object>();
        }

        public HashMap<String, String> getBox() {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("labelValue", "edit");
            map.put("textboxOnblur", "onBoxBlur");
            map.put("labelOnclick", "onBoxClick");
            return map;
        }

        public HashMap<String, Object> getLinks() {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("buttonLabel", "open");
            map.put("buttonOnclick", "onOpenRegion");
            return map;
        }

        public HashMap<String, Object> getClick() {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("label", "pick");
            map.put("itemClickEvent", "onPick");
            return map;
        }

        /**
         * Region has no root and no children, so its node stands alone.
         */
        public boolean isGetRoot() {
            return false;
        }

        public ArrayList<TreeNodeEntity> getRoot() {
            return null;
        }

        public ArrayList<TreeNodeEntity> getChildren() {
            return null;
        }
    }

    private static Treecell cell(String prop, String type) {
        // An empty column spec is enough here because newTc receives its spec directly.
        ListTreeitemRender render = new ListTreeitemRender(new String[0][]);
        return render.newTc(new Treeitem(), new TreeNodeImpl<Region>(new Region()), new String[] {prop, "String", type},
                new Div());
    }

    @Test
    void eachDisplayTypeMakesItsCell() {
        assertEquals("north", cell("label", ListTreeitemRender.DISP_TYPE_TEXT).getLabel());
        assertEquals(3, ((Spinner) cell("count", ListTreeitemRender.DISP_TYPE_SPINNER).getFirstChild()).getValue());
        // A property with no getter gives a spinner set to 1, and, as text below, an empty label.
        assertEquals(1, ((Spinner) cell("missing", ListTreeitemRender.DISP_TYPE_SPINNER).getFirstChild()).getValue());
        // Epoch 0 is shown as yyyy-MM-dd HH:mm:ss, and the expected text is formatted here in the
        // local default zone rather than written out.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(0L)),
                cell("when", ListTreeitemRender.DISP_TYPE_DATETIME).getLabel());
        assertEquals("select", ((Listbox) cell("options", ListTreeitemRender.DISP_TYPE_LISTBOX).getFirstChild()).getMold());
        Treecell box = cell("box", ListTreeitemRender.DISP_TYPE_TEXTBOX);
        assertEquals(Textbox.class, box.getFirstChild().getClass());
        // The box cell holds a Textbox first and, last, a Label carrying labelValue.
        assertEquals("edit", ((Label) box.getLastChild()).getValue());
        assertEquals("open", ((Toolbarbutton) cell("links", ListTreeitemRender.DISP_TYPE_BUTTON).getFirstChild()).getLabel());
        assertEquals("pick", cell("click", ListTreeitemRender.DISP_TYPE_TEXT_CLICK).getLabel());
        assertEquals("", cell("missing", ListTreeitemRender.DISP_TYPE_TEXT).getLabel());
    }

    @Test
    void renderFillsARowThatTreeUtilRefreshes() throws Exception {
        Treechildren children = new Treechildren();
        Treeitem item = new Treeitem();
        item.setParent(children);
        TreeNodeImpl<Region> node = new TreeNodeImpl<Region>(new Region());
        // Both columns are text columns, label and count, so count's int 3 appears as the text 3.
        new ListTreeitemRender(new String[][] {{"label", "String", "text"}, {"count", "String", "text"}}).render(item, node);
        assertSame(node, item.getValue());
        assertEquals(2, item.getTreerow().getChildren().size());
        assertEquals("3", ((Treecell) item.getTreerow().getLastChild()).getLabel());

        ((Treecell) item.getTreerow().getFirstChild()).setLabel("");
        TreeUtil.refreshNode(item, node);
        assertEquals("north", ((Treecell) item.getTreerow().getFirstChild()).getLabel());
    }
}
