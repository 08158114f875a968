/*
 * Handles events sent to the helpers window, and each handler calls one library helper on wired
 * components. Results go into out as text that the browser tests compare. onWindow picks a window
 * helper by the event's data. onRender builds twelve NodeVo rows and filters them. onTree sets the
 * tree model that onRefreshRow and onSelectFirst need, so it must run before them. ForwardInit is
 * an Initiator a page can declare to forward before its components are built.
 */
package com.obvoria.zk.addition.it;

import com.obvoria.zk.addition.commons.common.utils.entryright.EncryptFactory;
import com.obvoria.zk.addition.commons.common.utils.vo.NodeVo;
import com.obvoria.zk.addition.plus.utils.ZkUiUtil;
import com.obvoria.zk.addition.plus.utils.ZkUtils;
import com.obvoria.zk.addition.plus.utils.ZkWindUtil;
import com.obvoria.zk.addition.plus.utils.excel.Excel;
import com.obvoria.zk.addition.plus.utils.zul.ComboboxUtil;
import com.obvoria.zk.addition.plus.utils.zul.ListboxUtils;
import com.obvoria.zk.addition.plus.utils.zul.TreeUtil;
import com.obvoria.zk.addition.plus.zul.tree.model.BaseTreeModel;
import com.obvoria.zk.addition.plus.zul.tree.node.impl.TreeNodeImpl;
import com.obvoria.zk.addition.plus.zul.tree.render.ListTreeitemRender;
import com.obvoria.zk.addition.plus.zul.tree.test.TestTreeNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.Page;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.ForwardEvent;
import org.zkoss.zk.ui.event.SelectEvent;
import org.zkoss.zk.ui.util.GenericForwardComposer;
import org.zkoss.zk.ui.util.Initiator;
import org.zkoss.zul.Combobox;
import org.zkoss.zul.Grid;
import org.zkoss.zul.Label;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Tree;
import org.zkoss.zul.Treeitem;
import org.zkoss.zul.Window;

/** A caller of ZkWindUtil, ZkUiUtil, ZkUtils, the list renders and the Excel exports; results go into out. */
public class HelpersComposer extends GenericForwardComposer {

    private static final long serialVersionUID = 1L;

    private Label out;
    private Component form;
    private Listbox people;
    private Listbox names;
    private Listbox plain;
    private Combobox kinds;
    private Grid grid;
    private Tree regions;
    private Component anchor;
    private Window container;

    /**
     * Sets only id and name; the other NodeVo fields keep their defaults.
     */
    private static NodeVo person(String id, String name) {
        NodeVo node = new NodeVo();
        node.setId(id);
        node.setName(name);
        return node;
    }

    /** Forwards the page request to win_test.zul before any component exists (forward.zul). */
    public static class ForwardInit implements Initiator {
        @Override
        public void doInit(Page page, Map<String, Object> args) throws Exception {
            // doInit runs before the page creates components, so the forward replaces the page;
            // HelpersIT then finds "window body" on forward.zul.
            ZkUtils.forward("/win_test.zul");
        }
    }

    public void onWindow(Event event) {
        // Kinds starting with "do" create win_test.zul under self and then set its mode. The
        // create kinds let ZkWindUtil load the page with a size and a position next to anchor.
        // "fill" and "close" act on existing components, and any other kind only gets echoed.
        String kind = (String) event.getData();
        Map<String, Object> args = Collections.<String, Object>singletonMap("from", "helpers");
        if (kind.startsWith("do")) {
            // args passes from=helpers to the created page.
            Window win = (Window) Executions.createComponents("/win_test.zul", self, args);
            if ("doModal".equals(kind)) {
                ZkWindUtil.doModal(win, ZkWindUtil.WIN_MIN_SIZE);
            } else if ("doOverlapped".equals(kind)) {
                ZkWindUtil.doOverlapped(win, ZkWindUtil.WIN_MIN_SIZE);
            } else if ("doPopup".equals(kind)) {
                ZkWindUtil.doPopup(win, ZkWindUtil.WIN_MIN_SIZE);
            } else {
                // Any other "do" kind, such as doEmbedded, ends here as embedded.
                ZkWindUtil.doEmbedded(win, ZkWindUtil.WIN_MIN_SIZE);
            }
        } else if ("createPopup".equals(kind)) {
            ZkWindUtil.createPopup("/win_test.zul", args, "300px", "200px", anchor, ZkWindUtil.POSITION_NEXT);
        } else if ("createOverlapped".equals(kind)) {
            ZkWindUtil.createOverlapped("/win_test.zul", args, "300px", "200px", anchor, ZkWindUtil.POSITION_NEXT);
        } else if ("createEmbedded".equals(kind)) {
            ZkWindUtil.createEmbedded("/win_test.zul", args, "300px", "200px", anchor, ZkWindUtil.POSITION_PREV);
        } else if ("fill".equals(kind)) {
            ZkWindUtil.fillContainerPage(container, "/win_test.zul?from=fill", null);
        } else if ("close".equals(kind)) {
            // Only windows among self's fellows with id testWin are closed, which are the ones the
            // "do" kinds created under self.
            for (Component win : self.getFellows()) {
                if ("testWin".equals(win.getId())) {
                    ZkWindUtil.doClose(win);
                }
            }
        }
        // The kind is echoed into out for every branch, unknown kinds included.
        out.setValue(kind);
    }

    public void onDisable() {
        ZkUiUtil.setDisabled(form, true);
    }

    public void onNoCopy() {
        // Only the form's first child gets the copy block, which the test sees as ctrl keys
        // "^c^x".
        ZkUiUtil.setCompDisableCopy(form.getFirstChild(), "no copy", ZkUiUtil.DISPLAY_COPY_CONTEXT_MOLD_MENU);
    }

    public void onRender(Event event) {
        List<NodeVo> list = new ArrayList<NodeVo>();
        // This makes twelve rows with ids 1 to 12, named by parity: odd1, even2, odd3 and so on.
        for (int i = 1; i <= 12; i++) {
            list.add(person(String.valueOf(i), (i % 2 == 0 ? "even" : "odd") + i));
        }
        Map<String, Object> filter = new HashMap<String, Object>();
        // Empty data adds no filter. "%even%" is passed as the name filter, and the test expects 6
        // of 12 to remain.
        if (!"".equals(event.getData())) {
            filter.put("name", event.getData());
        }
        // The listbox gets the full list plus the filter. filterData counts the matches
        // separately, and getUrlParam pulls y from the query string, giving "two".
        ZkUiUtil.renderListDataAtListbox(list, people, filter);
        out.setValue("filtered:" + ZkUiUtil.filterData(list, filter).size() + " url:"
                + ZkUiUtil.getUrlParam("/a.zul?x=1&y=two", "y"));
    }

    public void onLists() {
        ListboxUtils.render(names, Arrays.asList("ann", "bob"));
        // The combobox is rendered by the name field with true and "all"; the test expects its
        // value to be "all" afterwards.
        ComboboxUtil.render(kinds, Arrays.asList(person("1", "first"), person("2", "second")), "name", true, "all");
    }

    public void onValidate() {
        out.setValue("valid:" + ZkUtils.validateForm(form));
    }

    public void onSession() {
        // The value is set and read in the same request. The page is opened without q, so the test
        // expects "param:null".
        ZkUtils.setSessionAttribute("helperKey", "kept");
        out.setValue("session:" + ZkUtils.getSessionAttribute("helperKey") + " param:"
                + ZkUtils.getExecutionParameter("q") + " path:" + ZkUtils.getRequestPagePath());
    }

    public void onNavigate(Event event) throws Exception {
        // "redirect" sends a browser redirect, and any other data does a server forward to
        // index.zul.
        if ("redirect".equals(event.getData())) {
            ZkUtils.sendRedirect("/index.zul");
        } else {
            ZkUtils.forward("/index.zul");
        }
    }

    public void onTree() {
        TreeNodeImpl<TestTreeNode> root = new TreeNodeImpl<TestTreeNode>(new TestTreeNode());
        // The root reads its children before the model is built, and the page then shows two rows,
        // label-1 and label-2.
        root.readChildren();
        regions.setModel(new BaseTreeModel(root));
        // Each triple is a field name, a type and a mold, and it renders one column of the row:
        // label, then name.
        regions.setItemRenderer(new ListTreeitemRender(new String[][] {{"label", "String", "text"}, {"name", "String", "text"}}));
    }

    /** Refreshes the first row with an entity named after the data; "node" wraps it in a TreeNodeImpl. */
    public void onRefreshRow(Event event) {
        TestTreeNode entity = new TestTreeNode();
        entity.setLabel("label-9");
        entity.setName((String) event.getData());
        // The item refreshed is the first top-level row. "node" wraps the entity in a
        // TreeNodeImpl, and any other data passes the bare entity; the test expects both forms to
        // redraw as "label-9" plus the name.
        TreeUtil.refreshNode((Treeitem) regions.getTreechildren().getFirstChild(),
                "node".equals(event.getData()) ? new TreeNodeImpl<TestTreeNode>(entity) : entity);
    }

    public void onSelectFirst() {
        TreeUtil.selectFirstItem(regions);
    }

    public void onSelect$regions(ForwardEvent event) {
        // getOrigin unwraps the forwarded event to the tree's SelectEvent, so out gets the number
        // of selected items.
        out.setValue("selected:" + ((SelectEvent) event.getOrigin()).getSelectedItems().size());
    }

    public void onEncrypt() throws Exception {
        // Reports the simple class name of the configured instance, which the test expects to be
        // Md5Encrypt.
        out.setValue(EncryptFactory.getInstance().getClass().getSimpleName());
    }

    public void onExport(Event event) throws Exception {
        // "grid" exports the grid, "plain" the plain listbox, and any other data the people
        // listbox.
        if ("grid".equals(event.getData())) {
            Excel.gridToExcel(grid);
        } else {
            Excel.listboxToExcel("plain".equals(event.getData()) ? plain : people);
        }
    }
}
