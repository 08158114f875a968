/*
 * Browser tests that open widgets.zul and drive its window by sending named events with a data
 * string. Results are read from the text of the out element, from the open message box and from
 * JavaScript run in the page. fire, out, messageBox and answer wrap the base-class calls, so each
 * test reads as a series of server events followed by checks. A message box raised by an event is
 * closed with answer before the next event is fired. In the tab test the out text keeps growing,
 * so later checks there look only at its end.
 */
package com.obvoria.zk.addition.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

/** The ZK components, message boxes and client calls, through the caller page widgets.zul. */
class WidgetsIT extends BrowserTestSupport {

    /**
     * Runs before every test, so each test starts from a freshly opened page rather than from
     * tabs, boxes or out text left by an earlier test.
     */
    @BeforeEach
    void openPage() {
        open("widgets.zul");
    }

    /**
     * Every event goes to the component with id widgetsWin. The event name selects the server
     * action and data picks its variant, such as pie or confirm. Null is passed where the action
     * takes no variant.
     */
    private static void fire(String event, String data) {
        send("widgetsWin", event, data);
    }

    private static String out() {
        return valueOf("out");
    }

    private static String messageBox() {
        return texts(".z-messagebox-window");
    }

    private static void answer(String label) {
        // Buttons are matched on trimmed, upper-cased text, so OK and ok count as the same label,
        // and the first match is clicked. If nothing matches, indexing gives undefined and the
        // click fails in the page.
        js("var l = arguments[0]; jq('.z-messagebox-window button').toArray().filter(function (b) {"
                + " return b.innerText.trim().toUpperCase() === l.toUpperCase(); })[0].click();", label);
        // Waits after the click so that the server's reply to the answer, such as confirm:true, is
        // in place before out is read.
        settle();
    }

    @Test
    void chartShowsPieAndBarAndAClickShowsTheTooltip() {
        fire("onChart", "pie");
        // The chart is drawn as an image with a client-side map, and its source must be served
        // from a /zkau/view/ address.
        assertTrue(((String) js("return jq('img[usemap]')[0].src;")).contains("/zkau/view/"));
        // The pie chart is expected to have four clickable areas, and the bar chart fired below to
        // have five.
        assertEquals(4L, js("return jq('area').length;"));
        js("jq('area')[0].click();");
        // A plain DOM click isn't waited on, hence settle before the message box is read.
        settle();
        assertEquals("ZK north OK", messageBox());
        answer("OK");
        fire("onChart", "bar");
        assertEquals(5L, js("return jq('area').length;"));
    }

    @Test
    void autoCompleteSuggestsAndComboboxExtSelectsItsItems() {
        WebElement band = driver.findElement(By.cssSelector(".z-bandbox input"));
        band.click();
        band.sendKeys("al");
        // Suggestions arrive after a server round trip, so this polls until the popup lists
        // exactly alpha and alpine.
        waitFor(() -> texts(".z-bandpopup .z-listitem").equals("alpha|alpine"));
        // Index 1 is alpine, and the expected out text keeps a trailing space.
        js("jq('.z-bandpopup .z-listitem')[1].click();");
        settle();
        assertEquals("picked:alpine ", out());

        // Opens the combobox through its client widget rather than with a click.
        widget("cityCombo", "w.open();");
        assertEquals("Shanghai|Beijing", texts(".z-comboitem"));
        js("jq('.z-comboitem')[1].click();");
        settle();
        // Asks the server to report the combobox state after Beijing has been selected.
        fire("onComboState", null);
        assertEquals("combo:Beijing=bj:1:2", out());
    }

    @Test
    void tabContentOpensSelectsFallsBackAndCloses() {
        fire("onTab", "add Home /index.zul");
        // Adding the same tab a second time still leaves one tab, as the tabs:1 tabs:1 start of
        // the expected out shows.
        fire("onTab", "add Home /index.zul");
        // A path that can't be shown adds a second tab, whose body is expected to carry the
        // fallback text checked below.
        fire("onTab", "add Broken /mod_order/order/alibb_batch_so.zul");
        assertEquals("tabs:1 tabs:1 tabs:2 ", out());
        assertEquals("/index.zul", js("return jq('iframe')[0].getAttribute('src');"));
        assertTrue(texts("body").contains("功能开发中"));
        // Clicks the close icon of the first tab, its cls sub-node, in the browser.
        js("zk.Widget.$('$tabContent').getTabs().firstChild.$n('cls').click();");
        settle();
        fire("onTab", "close x");
        // Only the tail of the growing out text is checked, and out() is passed as the message so
        // a failure shows the full text. Each tab gets a before-close event and then a close
        // event, Home first, and the count ends at 0.
        assertTrue(out().endsWith("onBeforeCloseTabEvt:Home/index.zul onCloseTabEvt:Home/index.zul "
                + "onBeforeCloseTabEvt:Broken/mod_order/order/alibb_batch_so.zul "
                + "onCloseTabEvt:Broken/mod_order/order/alibb_batch_so.zul tabs:0 "), out());
        fire("onTab", "add A /index.zul");
        fire("onTab", "refresh x");
        assertTrue(out().endsWith("onRefreshTabEvt:A/index.zul tabs:1 "), out());
        fire("onTab", "add B /index.zul");
        fire("onTab", "closeAll x");
        // closeAll over tabs A and B is expected to leave one tab open.
        assertTrue(out().endsWith("tabs:1 "), out());

        fire("onClickMark", null);
        // The expected text runs others:false and tabClick:null together with no space between
        // them, so it must match exactly.
        assertEquals("marked:true others:falsetabClick:null ", out());
    }

    @Test
    void toolbarMenuMapsTheTabsAndGroupPanelFolds() {
        new org.openqa.selenium.interactions.Actions(driver)
                .moveToElement(driver.findElement(By.cssSelector("img[src*='more_menu']"))).perform();
        settle();
        driver.findElement(By.cssSelector("img[src*='more_menu']")).click();
        settle();
        // The popup lists the outer tabs first and then the inner ones, in this order.
        assertEquals("Outer A|Outer B|Inner X|Inner Y", texts(".z-popup button"));
        js("jq('.z-popup button').toArray().filter(function (b) { return b.innerText.indexOf('Inner Y') >= 0; })[0].click();");
        settle();
        // Choosing Inner Y selects both innerY and outerB.
        assertEquals(Boolean.TRUE, widget("outerB", "return w.isSelected();"));
        assertEquals(Boolean.TRUE, widget("innerY", "return w.isSelected();"));

        widget("groupCaption", "w.$n().click();");
        settle();
        // One caption click hides both the content and the tool of the group, and a second click
        // shows the content again.
        assertEquals(Boolean.FALSE, widget("groupContent", "return w.isRealVisible();"));
        assertEquals(Boolean.FALSE, widget("groupTool", "return w.isRealVisible();"));
        widget("groupCaption", "w.$n().click();");
        settle();
        assertEquals(Boolean.TRUE, widget("groupContent", "return w.isRealVisible();"));
        widget("emptyGroup", "w.firstChild.firstChild.$n().click();");
        settle();
        // Clicking inside emptyGroup leaves its first child visible, unlike groupCaption above.
        assertEquals(Boolean.TRUE, widget("emptyGroup", "return w.firstChild.isRealVisible();"));
    }

    @Test
    void hintsErrorBoxAndCssipt() {
        assertEquals("your name", widget("hintBox", "return w.$n().value;"));
        // A bandbox keeps its displayed text in its real sub-node, not in its outer node.
        assertEquals("pick one", widget("hintBand", "return w.$n('real').value;"));
        fire("onHintValue", null);
        // The server reports [] even though both inputs display hint text.
        assertEquals("[]", out());
        fire("onError", null);
        assertEquals("wrong value", texts(".z-errorbox"));
        fire("onCss", null);
        assertTrue(texts("body").contains("sale css ipt"));
        assertTrue(texts("body").contains("css ipt"));
    }

    @Test
    void messageBoxesShowAndGiveTheAnswer() {
        // Each pair holds an onMessage variant and the full text expected in its box: title,
        // message and button.
        String[][] shown = {{"alert", "提示窗口 plain alert OK"}, {"error", "提示窗口 plain error OK"},
            {"info", "Info info text more info OK"}, {"warn", "Warn warn text more warn OK"},
            {"msgError", "Error error text more error OK"}, {"utilsInfo", "Info utils info OK"}};
        for (String[] s : shown) {
            fire("onMessage", s[0]);
            // The variant is passed as the failure message, so a mismatch names the box that
            // broke.
            assertEquals(s[1], messageBox(), s[0]);
            answer("OK");
        }
        fire("onMessage", "confirm");
        // Yes gives confirm:true and No below gives confirm:false. Cancel on question gives false,
        // and OK on utilsQuestion gives true.
        answer("Yes");
        assertEquals("confirm:true", out());
        fire("onMessage", "confirm");
        answer("No");
        assertEquals("confirm:false", out());
        fire("onMessage", "question");
        answer("Cancel");
        assertEquals("question:false", out());
        fire("onMessage", "utilsQuestion");
        answer("OK");
        assertEquals("utilsQuestion:true", out());
    }

    @Test
    void clientCallsRunTheirScript() {
        // Replaces window.open, confirm, print and close with recorders that push into
        // window.calls, so no window or dialog really opens. The confirm stub returns true every
        // time.
        js("window.calls = []; window.open = function (u, n, f) { calls.push('open ' + u + ' ' + n + ' ' + f); return {}; };"
                + " window.confirm = function (m) { calls.push('confirm ' + m); return true; };"
                + " window.print = function () { calls.push('print'); }; window.close = function () { calls.push('close'); };");
        fire("onJs", null);
        waitFor(() -> "js:9 ".equals(out()));
        for (String kind : new String[] {"open", "modal", "close", "confirm", "preprint"}) {
            fire("onClient", kind);
        }
        // The five kinds leave six records, in this order. O'Brien reaches window.open with its
        // apostrophe as is, and preprint ends in a print call.
        assertEquals("open /index.zul win1 top=0,left=0,toolbar=no,menubar=no,scrollbars=yes,resizable=yes,status=no|"
                + "open /index.zul?n=O'Brien _blank width=480,height=320|"
                + "open /index.zul?n=O'Brien _blank width=480,height=320,resizable=yes|close|confirm sure?|print",
                js("return calls.join('|');"));
        assertEquals("yes", out());
        fire("onClient", "fire");
        assertEquals("hello:hi", out());
        fire("onClient", "openTab");
        // The opened tab is reported as its label, ~~ and its path, joined by colons.
        assertEquals("openTab:Home:~~:/index.zul", out());
    }
}
