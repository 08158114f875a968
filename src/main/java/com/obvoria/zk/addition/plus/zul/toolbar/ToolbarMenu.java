/*
 * Window that fills itself from a zul template and builds a popup menu from the tabs of the
 * nearest enclosing Tabbox. On the first mouse-over of the menu area it walks up to that Tabbox
 * and gathers its tabs into a NodeVo tree. Tabboxes nested inside a tab's panel become that tab's
 * children. The tree is then rendered as buttons in the popup, and clicking a button selects every
 * tab on the path from the outer tabbox down to that tab. The menufill flag keeps this build to a
 * single run.
 */
package com.obvoria.zk.addition.plus.zul.toolbar;

import com.obvoria.zk.addition.commons.common.utils.vo.NodeVo;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Components;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.IdSpace;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.Button;
import org.zkoss.zul.Div;
import org.zkoss.zul.Popup;
import org.zkoss.zul.Tab;
import org.zkoss.zul.Tabbox;
import org.zkoss.zul.Tabpanel;
import org.zkoss.zul.Window;

/**
 * 用于从Tab生成菜单
 */
public class ToolbarMenu extends Window implements IdSpace {
    private static final long serialVersionUID = -8006322642378758495L;
    /** 模板zul文件 */
    private final String zulTmpl = "/public/zul/comp/toolbar_menu.zul";
    private static Logger logger = LoggerFactory.getLogger(ToolbarMenu.class);
    /** 控制菜单显示 */
    private final Div menu;
    private Popup menubox;
    /** 是否已填充菜单，此项设为false可在不刷新页面的情况下重新生成菜单 */
    boolean menufill = false;
    /** 点击菜单项事件 */
    public static final String ON_CLICK_MENUITEM = "onClickMenuItem";

    public ToolbarMenu() {
        // The template is created with this window as parent; the fellow lookups below depend on
        // it existing first.
        Executions.createComponents(zulTmpl, this, null);
        Components.wireVariables(this, this);
        Components.addForwards(this, this, '$');
        // The template's root must define components with ids "menu" and "menubox"; getFellow
        // throws if either is absent.
        menu = (Div) getFirstChild().getFellow("menu");
        menubox = (Popup) getFirstChild().getFellow("menubox");
        // The menu is built lazily on hover, by which time the surrounding tabs exist.
        menu.addEventListener(Events.ON_MOUSE_OVER, new EventListener() {
            @Override
            public void onEvent(Event event) throws Exception {
                initMenu();
            }
        });
    }

    public void onCreate() {
        logger.debug("onCreate");
    }

    /**
     * 初始化菜单
     */
    public void initMenu() {
        if (!menufill) {
            Tabbox theTabbox = null;
            Component parent = this.getParent();
            // Walks up at most 100 ancestors and stops at the first Tabbox found.
            for (int i = 0; i < 100 && parent != null; i++, parent = parent.getParent()) {
                if (parent instanceof Tabbox) {
                    theTabbox = (Tabbox) parent;
                    break;
                }
            }
            if (theTabbox == null) {
                // Returns without setting menufill, so the next mouse-over searches again.
                return;
            }
            ArrayList<NodeVo> tabList = new ArrayList<NodeVo>();
            findTabs(theTabbox, tabList);
            // A tabbox with no tabs adds nothing to the popup but still sets menufill, so no later
            // build runs.
            if (tabList.size() > 0) {
                ArrayList<NodeVo> evtTabList = new ArrayList<NodeVo>();
                // The path starts empty; each level of createMenu appends its own node.
                createMenu(menubox, tabList, evtTabList);
            }
            menufill = true;
        }
    }

    /**
     * 递归查找tabbox下的tab
     * @param tabbox
     * @param tabList
     */
    public static void findTabs(Tabbox tabbox, ArrayList<NodeVo> tabList) {
        // Tab i is paired with panel i; a tab without a panel has no nested tabs.
        List<Component> tabl = tabbox.getTabs().getChildren();
        // Tab i is matched with panel i by index.
        List<Component> tabpanell = tabbox.getTabpanels() == null ? null : tabbox.getTabpanels().getChildren();

        if (tabl != null) {
            int sum = tabl.size();
            for (int i = 0; i < sum; i++) {
                Tab tab = (Tab) tabl.get(i);
                // Missing panels give null. For example, with 3 tabs and 2 panels the third tab
                // gets no subtree.
                Tabpanel tabpanel = tabpanell != null && i < tabpanell.size() ? (Tabpanel) tabpanell.get(i) : null;
                NodeVo node = new NodeVo();
                node.setValue(tab);
                tabList.add(node);
                // The tabs of every tabbox nested in the panel are merged into a single child list
                // for this tab.
                ArrayList<Tabbox> subTabboxs = findSubTabboxs(tabpanel);
                if (subTabboxs != null && subTabboxs.size() > 0) {
                    ArrayList<NodeVo> subTabList = new ArrayList<NodeVo>();
                    for (Tabbox subbox : subTabboxs) {
                        findTabs(subbox, subTabList);
                    }
                    node.setNodeList(subTabList);
                }
            }
        }
    }

    /**
     * 查找指定容器下的子级tabbox
     * @param comp
     */
    public static ArrayList<Tabbox> findSubTabboxs(Component comp) {
        // Depth-first search in child order that stops at each Tabbox it meets; deeper tabboxes
        // are reached through findTabs' recursion. Returns null rather than an empty list when
        // none is found.
        if (comp == null) {
            return null;
        }
        ArrayList<Tabbox> rets = null;
        List<Component> subComps = comp.getChildren();
        if (subComps != null && subComps.size() > 0) {
            for (Component sc : subComps) {
                if (sc instanceof Tabbox) {
                    if (rets == null) {
                        rets = new ArrayList<Tabbox>();
                    }
                    rets.add((Tabbox) sc);
                } else {
                    ArrayList<Tabbox> subs = findSubTabboxs(sc);
                    if (subs != null) {
                        if (rets == null) {
                            rets = new ArrayList<Tabbox>();
                        }
                        rets.addAll(subs);
                    }
                }
            }
        }
        return rets;
    }

    /**
     * 递归创建菜单树（在指定容器内创建）
     * @param parentComp
     * @param nodeList
     */
    public void createMenu(Component parentComp, List<NodeVo> nodeList, ArrayList<NodeVo> evtTabList) {
        // Each level gets one full-width box. Each node gets its own copy of the path plus itself,
        // so sibling paths never share a list: path [A] with children B and C gives [A,B] and
        // [A,C].
        if (nodeList != null && nodeList.size() > 0) {
            Div box = new Div();
            box.setWidth("100%");
            box.setStyle("float:left;padding:2px 6px;display:block;");
            box.setParent(parentComp);
            for (NodeVo node : nodeList) {
                ArrayList<NodeVo> curEvtTabList = new ArrayList<NodeVo>();
                curEvtTabList.addAll(evtTabList);
                curEvtTabList.add(node);
                createMenu(box, node, curEvtTabList);
            }
        }
    }

    /**
     * 递归创建菜单树（在指定容器内创建）
     * @param parentComp
     * @param node
     * @param evtTabList
     */
    public void createMenu(Component parentComp, NodeVo node, final ArrayList<NodeVo> evtTabList) {
        // The node's value must be a Tab, as set by findTabs.
        final Tab tab = (Tab) node.getValue();
        Div div = new Div();
        div.setWidth("22%");
        div.setStyle("float:left;padding:1px 6px;display:block;");
        div.setParent(parentComp);

        Button lab = new Button();
        lab.setLabel(tab.getLabel() + "");
        lab.setParent(div);

        lab.addEventListener(Events.ON_CLICK, new EventListener() {
            @Override
            public void onEvent(Event event) throws Exception {
                // The path runs from the outermost tab to the clicked one, so each outer tab is
                // selected before the tab nested inside its panel. Click and select events are
                // sent synchronously to each tab.
                for (NodeVo node : evtTabList) {//展开树中所有tab
                    Tab tab = (Tab) node.getValue();
                    tab.setSelected(true);
                    Events.sendEvent(Events.ON_CLICK, tab, null);
                    Events.sendEvent(Events.ON_SELECT, tab, null);
                }
            }
        });
        if (node.getNodeList() != null && node.getNodeList().size() > 0) {
            // A node with children widens to take its own row, and its child menu is placed after
            // it in a padded box under the same parent.
            div.setWidth("98%");
            Div subbox = new Div();
            subbox.setWidth("100%");
            subbox.setStyle("padding:24px;");
            subbox.setParent(parentComp);
            createMenu(subbox, node.getNodeList(), evtTabList);
        }
    }

    /** 检测节点类型 */
    public static int checkNodeType(NodeVo node) {
        return 0;
    }
}
