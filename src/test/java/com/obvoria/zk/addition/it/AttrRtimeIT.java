/*
 * Exercises the runtime adapters and the interactive field widgets of the attribute-form page by
 * real typing and clicking. Tests choose an adapter with onAda, build fields with onShow, then
 * type or press buttons; each input is committed with TAB and settle() so the server sees the
 * change. Results are read from the changes label, which logs entries such as "add:1:>hi ", from
 * get(), and from the error boxes and dialogs that errorText gathers. Tests covering several cases
 * reopen the page so no field or log state carries between them.
 */
package com.obvoria.zk.addition.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obvoria.zk.addition.plus.zul.attr.evt.AttrPasswordTwoComposer;
import com.obvoria.zk.addition.plus.zul.attr.mod.impl.AttrButtonTextComp;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.Keys;
import org.openqa.selenium.WebElement;

/** The runtime adapters and the interactive fields, through the caller page attr_form.zul. */
class AttrRtimeIT extends AttrFormTestSupport {

    private static String changes() {
        // Reads the page's change log; each entry ends with a space, as in "add:1:>hi remove:1:>
        // ".
        return valueOf("changes");
    }

    private static void type(WebElement input, String text) {
        // Replaces the whole content: select-all and backspace clear the old text, TAB blurs so
        // the change event fires, and settle waits for the server. Typing "" therefore clears the
        // field.
        input.sendKeys(Keys.chord(Keys.CONTROL, "a"), Keys.BACK_SPACE, text, Keys.TAB);
        settle();
    }

    private static WebElement input(String css) {
        return driver.findElement(By.cssSelector(css));
    }

    /** Clicks the first shown button or toolbar button whose text contains label (or, if empty, that holds an image). */
    private static void press(String label) {
        // An element with a null offsetParent is hidden, so only displayed buttons qualify; the
        // click goes to the ZK widget as an onClick event, and settle waits for the server.
        js("var label = arguments[0]; var b = jq('button, .z-toolbarbutton').toArray().filter(function (e) {"
                + " return e.offsetParent && (label ? e.innerText.indexOf(label) >= 0 : jq(e).find('img').length > 0); })[0];"
                + " zk.Widget.$(b).fire('onClick');", label);
        settle();
    }

    private static String errorText() {
        // Joins the text of every error box, message box and modal window with '/', so one
        // contains() check covers all of them; the result is empty when none is open.
        return (String) js("return jq('.z-errorbox, .z-messagebox, .z-window-modal').toArray().map(function (e) { return e.innerText; }).join('/');");
    }

    @Test
    void changesPostSubChangeEventsAndRuleBreaksShowAtTheField() {
        // Each case holds the mode, the CSS selector of its input and a value to type.
        String[][] cases = {{"text", "input.z-textbox", "hi"}, {"int", "input.z-intbox", "5"},
            {"double", "input.z-doublebox", "2.5"}, {"password", "input[type=password]", "Xy9#pq"},
            {"date", "input.z-datebox-input", "2024-01-31"}};
        for (String[] c : cases) {
            open("attr_form.zul");
            fire("onAda", "DefaultRtimeAttrAda");
            fire("onShow", c[0]);
            type(input(c[1]), c[2]);
            type(input(c[1]), "");
            // Typing a value and then clearing it logs an add and then a remove for field 1, the
            // remove with an empty value.
            assertEquals("add:1:>" + c[2] + " remove:1:> ", changes(), c[0]);
        }
        open("attr_form.zul");
        fire("onAda", "DefaultRtimeAttrAda");
        fire("onShow", "checkbox,selectlist");
        input(".z-checkbox input").click();
        settle();
        // The select has no text to type, so its index is set and a jQuery change event is
        // triggered; index 2 gives the value b.
        js("var s = jq('select')[0]; s.selectedIndex = 2; jq(s).change();");
        settle();
        assertEquals("add:1:>1 add:2:>b ", changes());

        open("attr_form.zul");
        fire("onAda", "DefaultRtimeAttrAda");
        fire("onShow", "text!5");
        type(input("input.z-textbox"), "toolong");
        // Under the runtime adapter a too-long value is reported while typing, without onValidate.
        assertTrue(errorText().contains("f1值长度：7，不符合限制值：5"), errorText());
    }

    @Test
    void theChangeHistoryRecordsChangesAndRefreshesAField() {
        fire("onAda", "DefaultRtimeAttrAda");
        fire("onShow", "text,int");
        type(input("input.z-textbox"), "first");
        fire("onHistory", "off");
        // onHistory "off" writes the recorded history; the int value typed afterwards does not
        // appear in it.
        assertEquals("1=first(UPDATE);", out());
        type(input("input.z-intbox"), "7");
        fire("onHistory", "off");
        assertEquals("1=first(UPDATE);", out());
        type(input("input.z-textbox"), "second");
        // Refreshing field 1 restores the recorded "first" over the typed "second"; field 2, with
        // nothing recorded, refreshes to empty.
        fire("onRefreshField", "1");
        assertEquals("first", input("input.z-textbox").getAttribute("value"));
        fire("onRefreshField", "2");
        assertEquals("", input("input.z-intbox").getAttribute("value"));
    }

    @Test
    void multisubAddsAndDeletesRowsWithinItsLimits() {
        fire("onAda", "DefaultRtimeAttrAda");
        fire("onShow", "multisub:text");
        // Starting from one row, two presses of + give three rows; a third press is refused with
        // the maximum message naming 3.
        press("+");
        press("+");
        assertEquals(3, driver.findElements(By.cssSelector(".z-listitem")).size());
        press("+");
        assertEquals(3, driver.findElements(By.cssSelector(".z-listitem")).size());
        assertTrue(errorText().contains("最大值[3]"));
        List<WebElement> boxes = driver.findElements(By.cssSelector("input.z-textbox"));
        for (int i = 0; i < boxes.size(); i++) {
            type(boxes.get(i), "v" + i);
        }
        // All rows share field id 1, so get() lists one entry per row in row order.
        assertEquals("1=v0(UPDATE);1=v1(UPDATE);1=v2(UPDATE);", get());
        // The whole multisub value is logged as one add under id 100.
        assertTrue(changes().endsWith("add:100:>1=v0(UPDATE);1=v1(UPDATE);1=v2(UPDATE); "), changes());
        press("-");
        press("-");
        press("-");
        // Three presses of - leave one row, so the last row cannot be deleted.
        assertEquals(1, driver.findElements(By.cssSelector(".z-listitem")).size());

        open("attr_form.zul");
        fire("onShow", "multisub:text");
        // "&%#&" separates row values in onSet, so "1=a&%#&b" fills two rows.
        fire("onSet", "1=a&%#&b");
        assertEquals("1=a(UPDATE);1=b(UPDATE);", get());

        open("attr_form.zul");
        fire("onShow", "multisub:text,int");
        fire("onSet", "1=a&%#&b;2=5&%#&6");
        // With two fields the value interleaves by row: fields 1 and 2 of row one, then of row
        // two.
        assertEquals("1=a(UPDATE);2=5(UPDATE);1=b(UPDATE);2=6(UPDATE);", get());
        fire("onSet", "1=c&%#&d;2=7");
        // "2=7" has no separator, so it updates field 2 only in row one, and row two keeps 6.
        assertEquals("1=c(UPDATE);2=7(UPDATE);1=d(UPDATE);2=6(UPDATE);", get());
    }

    @Test
    void buttonTextAndMenuTextPickFromTheDialogAndClear() {
        for (String mode : new String[] {"buttontext", "menutext"}) {
            open("attr_form.zul");
            fire("onAda", "DefaultRtimeAttrAda");
            fire("onShow", mode + "!9");
            // The first button opens the choice dialog asynchronously, so the test waits for the
            // option text before clicking choice2.
            js("jq('button')[0].click();");
            settle();
            waitFor(() -> errorText().contains("选项二"));
            widget("choice2", "w.$n().click();");
            settle();
            // The box shows the option's label while the value stores its code 2.
            assertEquals("选项二", input("input.z-textbox").getAttribute("value"), mode);
            assertEquals("1=2(UPDATE);", get(), mode);
            fire("onValidate", null);
            assertEquals("TRUE submitted", out(), mode);
            // The X button clears the pick, leaving an empty value.
            press("X");
            assertEquals("", get(), mode);
        }

        open("attr_form.zul");
        String composer = AttrButtonTextComp.BTN_DEF_COMPOSER;
        // The first buttontext names a composer with the query "a=1&b", the second names none;
        // onButtonArgs reports null for field 2, and b without a value comes back as an empty
        // string.
        fire("onShow", "buttontext@" + composer + "?a=1&b,buttontext");
        fire("onButtonArgs", null);
        assertEquals("1/" + composer + ";2/null;{a=1, b=}", out());
    }

    @Test
    void passwordTwoComparesRefusesWeakOnesAndInitialises() {
        fire("onAda", "DefaultRtimeAttrAda");
        fire("onShow", "passwordtwo");
        List<WebElement> boxes = driver.findElements(By.cssSelector("input[type=password]"));
        // Both boxes hold the same password, so the value takes it with UPDATE and an add is
        // logged.
        type(boxes.get(0), "Ab1#xyz");
        type(boxes.get(1), "Ab1#xyz");
        assertEquals("1=Ab1#xyz(UPDATE);", get());
        assertTrue(changes().startsWith("add:1:>Ab1#xyz"));
        fire("onClean", null);
        assertEquals("", get());
        // After the clean, a second password that differs from the first raises the mismatch
        // message.
        type(boxes.get(1), "Zb1#xyz");
        assertTrue(errorText().contains("两次密码输入不一致"));

        open("attr_form.zul");
        fire("onShow", "passwordtwo");
        boxes = driver.findElements(By.cssSelector("input[type=password]"));
        // The two boxes match, but onValidate still refuses six digits as too simple.
        type(boxes.get(0), "123456");
        type(boxes.get(1), "123456");
        fire("onValidate", null);
        assertTrue(errorText().contains("密码设置过于简单"), errorText());

        open("attr_form.zul");
        // The composer is named with the "?!5" suffix, after which an eight-character password
        // fails validation against the limit 5.
        fire("onShow", "passwordtwo@" + AttrPasswordTwoComposer.class.getName() + "?!5");
        assertEquals("shown", out());
        boxes = driver.findElements(By.cssSelector("input[type=password]"));
        type(boxes.get(0), "Ab1#xyz9");
        type(boxes.get(1), "Ab1#xyz9");
        fire("onValidate", null);
        assertEquals("FALSE", out());
        assertTrue(errorText().contains("f1值长度：8，不符合限制值：5"), errorText());

        open("attr_form.zul");
        fire("onShow", "passwordtwo");
        // The initialise button is found by its text and fills in a six-digit password, which
        // becomes the value.
        js("zk.Widget.$(jq('button:contains(初始化密码)')[0]).fire('onClick');");
        settle();
        String first = input("input[type=password]").getAttribute("value");
        assertTrue(first.matches("\\d{6}"), first);
        assertEquals("1=" + first + "(UPDATE);", get());
    }

    @Test
    void selectTreePagesSearchesAndGivesCodeAndLabel() {
        fire("onAda", "DefaultRtimeAttrAda");
        fire("onShow", "selecttree");
        // An empty label presses the first shown button holding an image, which opens the tree.
        press("");
        js("zk.Widget.$(jq('.z-treerow')[0]).parent.setOpen(true);");
        settle();
        // Opening the first node leaves ten displayed rows; Selenium returns JS numbers as Long,
        // hence 10L.
        assertEquals(10L, js("return jq('.z-treerow').toArray().filter(function (e) { return e.offsetParent; }).length;"));
        // The search text is set and onChange fired on the widget, so the server has it before the
        // locate button is pressed.
        js("var t = zk.Widget.$(jq('.z-toolbar input')[0]); t.setValue('city1'); t.fire('onChange', {value: 'city1'});");
        press("定位");
        // "city1" matches regardless of case, keeping City1, City10 and City11 under their parent
        // North.
        assertEquals("North,City1,City10,City11",
                js("return jq('.z-treerow').toArray().filter(function (e) { return e.offsetParent; }).map(function (e) { return e.innerText.trim(); }).join(',');"));
        js("var t = zk.Widget.$(jq('.z-toolbar input')[0]); t.setValue('nomatch'); t.fire('onChange', {value: 'nomatch'});");
        press("定位");
        assertEquals(0L, js("return jq('.z-treerow').toArray().filter(function (e) { return e.offsetParent; }).length;"));
        // The all button restores the tree; picking City2 shows its label, stores the code N2 and
        // logs one add.
        press("全部");
        js("jq('.z-treerow').toArray().filter(function (e) { return e.innerText.trim() === 'City2'; })[0].click();");
        settle();
        assertEquals("City2", input("input.z-textbox").getAttribute("value"));
        assertEquals("1=N2;", get());
        assertEquals("add:1:>N2 ", changes());
    }

    @Test
    void timeResetAndCheckboxWithSubAttributes() {
        fire("onShow", "time");
        fire("onSet", "1=10:20:30");
        assertEquals("1=10:20:30(UPDATE);", get());
        // The image button of the time field resets it to empty.
        press("");
        assertEquals("", get());

        // Each adapter gets a fresh page; ticking and unticking the checkbox logs an add of 1 and
        // then a remove.
        for (String ada : new String[] {"AppendProdAda", "OptionalOfferAda"}) {
            open("attr_form.zul");
            fire("onAda", ada);
            fire("onShow", "groupbox:checkbox,text");
            input(".z-checkbox input").click();
            settle();
            input(".z-checkbox input").click();
            settle();
            assertEquals("add:1:>1 remove:1:> ", changes(), ada);
        }
    }

    @Test
    void theBusRunsProcsAndTheDivextShowAndHideFuns() {
        fire("onShow", "divext,busproc,text");
        // box1 starts visible, the proc procHideBox1 hides it and the fun funCommShowPrebox1 shows
        // it again.
        fire("onBoxVisible", "box1");
        assertEquals("true", out());
        fire("onFire", "proc procHideBox1");
        fire("onBoxVisible", "box1");
        assertEquals("false", out());
        fire("onFire", "fun funCommShowPrebox1");
        fire("onBoxVisible", "box1");
        assertEquals("true", out());
    }

    @Test
    void theMoreButtonPagesAGridAndAPanelGrid() {
        // "~2" limits the first page to two inputs; each press of the more button shows two more
        // until all five are shown and the button is gone.
        for (String container : new String[] {"grid~2", "panelgrid~2"}) {
            open("attr_form.zul");
            fire("onShow", container + ":text,int,text,int,text");
            assertEquals(2, shownInputs(), container);
            fire("onSpans", null);
            // onSpans reports the column spans of each row: one row of two at first, then three
            // rows with one field in the last.
            assertEquals("1,1;", out(), container);
            type(input("input.z-textbox"), "kept");
            press("更多");
            assertEquals(4, shownInputs(), container);
            press("更多");
            assertEquals(5, shownInputs(), container);
            assertFalse((Boolean) js("return jq('button').toArray().some(function (e) { return e.offsetParent && e.innerText.indexOf('更多') >= 0; });"));
            // The value typed before paging survives it.
            assertEquals("1=kept(UPDATE);", get(), container);
            fire("onSpans", null);
            assertEquals("1,1;1,1;1;", out(), container);
        }
        open("attr_form.zul");
        // With "~3" a single press shows everything, and the spans come out as for "~2".
        fire("onShow", "panelgrid~3:text,int,text,int,text");
        press("更多");
        fire("onSpans", null);
        assertEquals("1,1;1,1;1;", out());
    }

    private static long shownInputs() {
        // Counts only displayed text and int inputs; the JS count comes back as a Long.
        return (Long) js("return jq('input.z-textbox, input.z-intbox').toArray().filter(function (e) { return e.offsetParent; }).length;");
    }
}
