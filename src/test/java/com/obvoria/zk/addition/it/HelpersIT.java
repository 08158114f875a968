/*
 * Tests helpers.zul by sending events to helpersWin, one helper per event. Results are read from
 * the out label, from widget state through the ZK client API, or from DOM texts. The page is
 * reopened before each test and, in the window test, before each kind, so windows left by an
 * earlier kind are not counted. Exports are checked by fetching the .xls iframe's source and
 * reading its Content-Type.
 */
package com.obvoria.zk.addition.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;

/** ZkWindUtil, ZkUiUtil, ZkUtils, the list renders and the Excel exports, through helpers.zul. */
class HelpersIT extends BrowserTestSupport {

    @BeforeEach
    void openPage() {
        open("helpers.zul");
    }

    private static void fire(String event, String data) {
        send("helpersWin", event, data);
    }

    private static String out() {
        return valueOf("out");
    }

    /**
     * Lists each window whose title starts with "Test window" as "mode width", joined by "|". It
     * gives "" when there are none, and a window without width prints "undefined".
     */
    private static String testWindows() {
        return (String) js("return jq('.z-window').toArray().map(function (e) { return zk.Widget.$(e); })"
                + ".filter(function (w) { return (w.getTitle() || '').indexOf('Test window') == 0; })"
                + ".map(function (w) { return w.getMode() + ' ' + w.getWidth(); }).join('|');");
    }

    @Test
    void windowsOpenInTheKindNamedAndClose() {
        // Pairs each kind with the text testWindows should show. The "do" kinds expect 480px from
        // WIN_MIN_SIZE, createPopup and createOverlapped expect the 300px they pass, and
        // createEmbedded expects no client width.
        String[][] kinds = {{"doModal", "modal 480px"}, {"doOverlapped", "overlapped 480px"}, {"doPopup", "popup 480px"},
            {"doEmbedded", "embedded 480px"}, {"createPopup", "popup 300px"}, {"createOverlapped", "overlapped 300px"},
            {"createEmbedded", "embedded undefined"}};
        for (String[] k : kinds) {
            open("helpers.zul");
            fire("onWindow", k[0]);
            assertEquals(k[1], testWindows(), k[0]);
        }
        open("helpers.zul");
        fire("onWindow", "createPopup");
        // The first child of anchor's parent must still be anchor, so the popup has not been
        // inserted before it.
        assertEquals("anchor", js("return zk.Widget.$('$anchor').parent.firstChild.getValue();"));
        open("helpers.zul");
        fire("onWindow", "doModal");
        // After close removes the modal testWin no test window remains, and fill then loads the
        // page into container.
        fire("onWindow", "close");
        assertEquals("", testWindows());
        fire("onWindow", "fill");
        assertTrue(texts(".z-window").contains("window body"));
    }

    @Test
    void uiUtilDisablesBlocksCopyRendersAndFilters() {
        fire("onDisable", null);
        // All four form widgets must report disabled after one setDisabled on the form.
        assertEquals("true,true,true,true", js("return ['$formText', '$formInt', '$formCheck', '$formButton']"
                + ".map(function (i) { return zk.Widget.$(i).isDisabled(); }).join(',');"));
        fire("onNoCopy", null);
        assertEquals("^c^x", widget("formText", "return w.getCtrlKeys();"));
        fire("onRender", "");
        assertEquals("filtered:12 url:two", out());
        // The people listbox is located by its uuid. Five of the twelve rows are expected on
        // screen.
        assertEquals("1 odd1|2 even2|3 odd3|4 even4|5 odd5", texts("#" + widget("people", "return w.uuid;") + " .z-listitem"));
        // "%even%" leaves six rows, and the visible ones are the first five even ids.
        fire("onRender", "%even%");
        assertEquals("filtered:6 url:two", out());
        assertEquals("2 even2|4 even4|6 even6|8 even8|10 even10", texts("#" + widget("people", "return w.uuid;") + " .z-listitem"));
        fire("onLists", null);
        assertEquals("ann|bob", texts("#" + widget("names", "return w.uuid;") + " .z-listitem"));
        assertEquals("all", widget("kinds", "return w.getValue();"));
    }

    @Test
    void zkUtilsValidatesKeepsSessionValuesAndNavigates() {
        fire("onValidate", null);
        assertEquals("valid:false", out());
        // Validating the empty form shows an errorbox. Typing and then TAB commits the text, so
        // the second validation passes.
        waitFor(() -> !driver.findElements(By.cssSelector(".z-errorbox")).isEmpty());
        driver.findElement(By.cssSelector("input.z-textbox")).sendKeys("filled", org.openqa.selenium.Keys.TAB);
        settle();
        fire("onValidate", null);
        assertEquals("valid:true", out());
        fire("onSession", null);
        assertEquals("session:kept param:null path:/helpers.zul", out());
        fire("onNavigate", "redirect");
        // A redirect to index.zul is expected to carry a "?t=" query.
        waitFor(() -> driver.getCurrentUrl().contains("/index.zul?t="));
        open("forward.zul");
        assertTrue(texts("body").contains("window body"));
    }

    @Test
    void aLinkColumnLeavesTheColumnsAfterItPlain() {
        fire("onRender", "");
        // Counts the anchors in each cell of the first people row: only the second cell holds a
        // link, giving "0,1,0".
        assertEquals("0,1,0", js("return jq('#' + arguments[0] + ' .z-listitem:first .z-listcell').toArray()"
                + ".map(function (c) { return jq(c).find('a').length; }).join(',');", widget("people", "return w.uuid;")));
    }

    @Test
    void refreshingATreeRowRedrawsEachCellFromTheNewValue() {
        fire("onTree", null);
        assertEquals("label-1 name|label-2 name", texts(".z-treerow"));
        fire("onSelectFirst", null);
        assertEquals("selected:1", out());
        fire("onRefreshRow", "entity");
        assertEquals("label-9 entity|label-2 name", texts(".z-treerow"));
        // The wrapped node redraws the same row as the bare entity did, leaving the second row
        // unchanged.
        fire("onRefreshRow", "node");
        assertEquals("label-9 node|label-2 name", texts(".z-treerow"));
    }

    @Test
    void theEncryptionFactoryGivesTheClassThatWebXmlNames() {
        fire("onEncrypt", null);
        assertEquals("Md5Encrypt", out());
    }

    @Test
    void listboxAndGridExportToExcel() {
        fire("onRender", "");
        for (String kind : new String[] {"listbox", "grid", "plain"}) {
            // Old iframes are removed first, so the wait only matches the download of this kind.
            js("jq('iframe').remove();");
            fire("onExport", kind);
            waitFor(() -> (Boolean) js("return jq('iframe').toArray().some(function (f) { return /\\.xls$/.test(f.src); });"));
            String type = (String) js("var src = jq('iframe').toArray().filter(function (f) { return /\\.xls$/.test(f.src); })[0].src;"
                    + " var x = new XMLHttpRequest(); x.open('GET', src, false); x.send(); return x.getResponseHeader('Content-Type');");
            assertTrue(type.startsWith("application/vnd.ms-excel"), kind + " " + type);
        }
    }
}
