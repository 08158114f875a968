/*
 * Handles events from the widgets page. Each handler calls one component or helper and writes into
 * out. doAfterCompose gives the autocomplete combobox a fixed word source, then puts listeners on
 * it, on the tab content and on the click tabs. Those listeners come from report, which appends
 * "prefix data " to out, so several events build up in one label. onTab also appends, while most
 * other handlers overwrite out.
 */
package com.obvoria.zk.addition.it;

import com.obvoria.zk.addition.plus.utils.ClientUtil;
import com.obvoria.zk.addition.plus.utils.JsUtilsExt;
import com.obvoria.zk.addition.plus.utils.MessageBox;
import com.obvoria.zk.addition.plus.utils.ZkConstants;
import com.obvoria.zk.addition.plus.utils.ZkMsgBox;
import com.obvoria.zk.addition.plus.utils.ZkUtils;
import com.obvoria.zk.addition.plus.zul.ErrorBox;
import com.obvoria.zk.addition.plus.zul.TabContent;
import com.obvoria.zk.addition.plus.zul.chart.ChartView;
import com.obvoria.zk.addition.plus.zul.combobox.AutoQueryIntf;
import com.obvoria.zk.addition.plus.zul.combobox.ComboboxAtc;
import com.obvoria.zk.addition.plus.zul.combox.BaseItemNode;
import com.obvoria.zk.addition.plus.zul.combox.ComboboxExt;
import com.obvoria.zk.addition.plus.zul.cssipt.CssiptExt;
import com.obvoria.zk.addition.plus.zul.tabbox.TabboxClickCtrlExt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.ForwardEvent;
import org.zkoss.zk.ui.util.GenericForwardComposer;
import org.zkoss.zul.Comboitem;
import org.zkoss.zul.Label;
import org.zkoss.zul.Textbox;

/** A caller of the ZK components and UI helpers for the browser tests; results go into out. */
public class WidgetsComposer extends GenericForwardComposer {

    private static final long serialVersionUID = 1L;

    private Label out;
    private ChartView chartView;
    private ComboboxAtc atc;
    private TabContent tabContent;
    private TabboxClickCtrlExt clickTabs;
    private Textbox hintBox;
    private Component cssHolder;

    /** A ComboboxExt whose items come from the subclass, as a caller writes one. */
    public static class CityCombo extends ComboboxExt {
        private static final long serialVersionUID = 1L;

        @Override
        public List<Comboitem> getComboItems() {
            List<Comboitem> items = new ArrayList<Comboitem>();
            items.add(new City("sh", "Shanghai"));
            items.add(new City("bj", "Beijing"));
            return items;
        }
    }

    /**
     * A Comboitem that carries its own id, with getName returning the shown label.
     */
    public static class City extends Comboitem implements BaseItemNode {
        private static final long serialVersionUID = 1L;
        private final String id;

        City(String id, String name) {
            super(name);
            this.id = id;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getName() {
            return getLabel();
        }
    }

    private EventListener<Event> report(final String prefix) {
        return new EventListener<Event>() {
            public void onEvent(Event event) {
                // Text is appended, not replaced, so a tab add and a close report both stay
                // visible in out.
                out.setValue(out.getValue() + prefix + event.getData() + " ");
            }
        };
    }

    @Override
    public void doAfterCompose(Component comp) throws Exception {
        super.doAfterCompose(comp);
        // The autocomplete begin size is set to 1 before the query source is attached.
        atc.setAutoBeginSize(1);
        atc.setAutoQuery(new AutoQueryIntf() {
            public List<String> onQuery(String key) {
                List<String> found = new ArrayList<String>();
                // Matches by prefix: "al" gives alpha and alpine, "b" gives beta, and an empty key
                // gives all three.
                for (String name : Arrays.asList("alpha", "alpine", "beta")) {
                    if (name.startsWith(key)) {
                        found.add(name);
                    }
                }
                return found;
            }
        });
        atc.addEventListener(ComboboxAtc.ON_SELECTED_ITEM, report("picked:"));
        // Each of the three tab events is reported under its own name, e.g. "onCloseTabEvt:data ".
        for (String evt : new String[] {"onBeforeCloseTabEvt", "onCloseTabEvt", "onRefreshTabEvt"}) {
            tabContent.addEventListener(evt, report(evt + ":"));
        }
        clickTabs.addEventListener("onTabClick", report("tabClick:"));
    }

    public void onChart(Event event) {
        // LinkedHashMap keeps north before south in the order the chart receives them.
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("north", 30);
        data.put("south", 70);
        if ("pie".equals(event.getData())) {
            chartView.setChartData(data, false);
        } else {
            chartView.setChartBarData(data, "sales", false);
        }
    }

    public void onTab(Event event) {
        // The data is split on spaces. "add" needs a third word, as in "add key title", since
        // arg[1] and arg[2] are read; the other actions use only arg[0].
        String[] arg = ((String) event.getData()).split(" ");
        if ("add".equals(arg[0])) {
            tabContent.addOrSelectTab(arg[1], arg[2]);
        } else if ("close".equals(arg[0])) {
            tabContent.onCloseTab();
        } else if ("closeAll".equals(arg[0])) {
            tabContent.onCloseAllTab();
        } else if ("refresh".equals(arg[0])) {
            tabContent.onRefresh();
        }
        // The tab count is appended after every action, including unknown ones.
        out.setValue(out.getValue() + "tabs:" + tabContent.getTabs().getChildren().size() + " ");
    }

    public void onClickMark() {
        clickTabs.setClick();
        // setClick marks the selected tab, and the last tab is checked too, to show whether the
        // mark stays on one tab. The click event is fired only after the report.
        out.setValue("marked:" + TabboxClickCtrlExt.isClicked(clickTabs.getSelectedTab()) + " others:"
                + TabboxClickCtrlExt.isClicked((org.zkoss.zul.Tab) clickTabs.getTabs().getLastChild()));
        clickTabs.fireCurTabClick();
    }

    public void onComboState() {
        org.zkoss.zul.Combobox combo = (org.zkoss.zul.Combobox) self.getFellow("cityCombo");
        Comboitem sel = combo.getSelectedItem();
        // Gives "none" when nothing is selected, then the selected index and the item count,
        // separated by colons.
        out.setValue("combo:" + (sel == null ? "none" : sel.getLabel() + "=" + sel.getValue()) + ":"
                + combo.getSelectedIndex() + ":" + combo.getItemCount());
    }

    public void onHintValue() {
        // The brackets make an empty or blank value visible in out.
        out.setValue("[" + hintBox.getValue() + "]");
    }

    public void onError() {
        ErrorBox.newInstance().showError(hintBox, "wrong value");
    }

    public void onCss() {
        new CssiptExt(CssiptExt.ZUL_SALE).setParent(cssHolder);
    }

    public void onMessage(Event event) throws Exception {
        String kind = (String) event.getData();
        if ("alert".equals(kind)) {
            MessageBox.alert("plain alert");
        } else if ("error".equals(kind)) {
            MessageBox.error("plain error");
        } else if ("confirm".equals(kind)) {
            // confirm's answer is returned to this handler and written into out.
            out.setValue("confirm:" + MessageBox.confirm("sure?"));
        } else if ("info".equals(kind)) {
            ZkMsgBox.getMsgBox("key").showInfo("info text", "Info", "more info");
        } else if ("warn".equals(kind)) {
            ZkMsgBox.getMsgBox("key").showWarn("warn text", "Warn", "more warn");
        } else if ("msgError".equals(kind)) {
            ZkMsgBox.getMsgBox("key").showError("error text", "Error", "more error");
        } else if ("question".equals(kind)) {
            out.setValue("question:" + ZkMsgBox.getMsgBox("key").showQuestion("go on?", "Question"));
        } else if ("utilsQuestion".equals(kind)) {
            out.setValue("utilsQuestion:" + ZkUtils.showQuestion("go on?", "Question"));
        } else if ("utilsInfo".equals(kind)) {
            ZkUtils.showInformation("utils info", "Info");
        }
    }

    public void onJs() {
        // Runs client function sumForTest with "4" and "5". Its result comes back as an
        // ON_GET_JS_DATA event, reported as "js:" plus the data, once the component is attached to
        // self.
        JsUtilsExt js = new JsUtilsExt("sumForTest", Arrays.<Object>asList("4", "5"));
        js.addEventListener(ZkConstants.ON_GET_JS_DATA, report("js:"));
        js.setParent(self);
    }

    public void onClient(Event event) {
        String kind = (String) event.getData();
        if ("open".equals(kind)) {
            ClientUtil.open("/index.zul", "win1", ClientUtil.OPEN_MOLD_MAX);
        } else if ("modal".equals(kind)) {
            // Both modal overloads are called with a URL that holds an apostrophe and a quoted
            // argument.
            ClientUtil.modal("/index.zul?n=O'Brien", "'arg'", 3);
            ClientUtil.modal("/index.zul?n=O'Brien", "'arg'", 480, 320, "resizable=yes");
        } else if ("close".equals(kind)) {
            ClientUtil.close("window");
        } else if ("fire".equals(kind)) {
            // Fires onHello with 'hi' at $fireTarget; onHello$fireTarget then writes "hello:" and
            // the data into out.
            ClientUtil.fireUiEvent("$fireTarget", "onHello", "'hi'", ClientUtil.TAR_SELF);
        } else if ("openTab".equals(kind)) {
            ClientUtil.openTab("Home", "/index.zul");
        } else if ("confirm".equals(kind)) {
            ClientUtil.confirm("sure?", "$yesBtn", "$noBtn");
        } else if ("preprint".equals(kind)) {
            ClientUtil.preprint();
        }
    }

    public void onHello$fireTarget(ForwardEvent event) {
        // getOrigin unwraps the forwarded event to reach the data that the client sent.
        out.setValue("hello:" + event.getOrigin().getData());
    }

    public void onClick$txtOpenTab(ForwardEvent event) {
        // The origin's target is the clicked textbox, and its current value is reported.
        out.setValue("openTab:" + ((Textbox) event.getOrigin().getTarget()).getValue());
    }

    public void onClick$yesBtn() {
        out.setValue("yes");
    }

    public void onClick$noBtn() {
        out.setValue("no");
    }
}
