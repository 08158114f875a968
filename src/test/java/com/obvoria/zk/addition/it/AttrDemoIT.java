/*
 * Drives attr_demo.zul in a browser. Buttons are clicked through ZK's client widgets and boxes are
 * filled by typing, then the values are read back from the inputs.
 */
package com.obvoria.zk.addition.it;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.Keys;
import org.openqa.selenium.WebElement;

/** AttrDemoComper's page: both specs render; typed values come back; reset restores the baseline. */
class AttrDemoIT extends BrowserTestSupport {

    private static void click(String id) {
        // $n() is the widget's DOM node, so the click goes to the element the widget renders.
        widget(id, "w.$n().click();");
        settle();
    }

    private static List<WebElement> boxes() {
        // Queried anew at each use, so each step sees the inputs present at that moment.
        return driver.findElements(By.cssSelector("input.z-textbox, input.z-intbox"));
    }

    private static void type(WebElement box, String text) {
        box.clear();
        // TAB moves focus out of the box, which makes ZK send the change to the server.
        box.sendKeys(text, Keys.TAB);
        settle();
    }

    @Test
    void typedValuesComeBackThroughGetAndSet() {
        open("attr_demo.zul");
        click("dispBtn");
        assertEquals(2, boxes().size());
        type(boxes().get(0), "Alice");
        type(boxes().get(1), "42");
        click("getBtn");
        click("cleanBtn");
        assertEquals("", boxes().get(0).getAttribute("value"));
        click("setBtn");
        assertEquals("Alice", boxes().get(0).getAttribute("value"));
        assertEquals("42", boxes().get(1).getAttribute("value"));
    }

    @Test
    void theTabbedSpecResetsToTheBaseline() {
        open("attr_demo.zul");
        click("disp2tabBtn");
        assertEquals(2, driver.findElements(By.cssSelector(".z-tab")).size());
        type(boxes().get(0), "Alice");
        click("getBtn");
        click("setDefBtn");
        type(boxes().get(0), "Bob");
        // After Bob is typed, reset is expected to bring back the value that was present when
        // setDefBtn was clicked.
        click("resetBtn");
        assertEquals("Alice", boxes().get(0).getAttribute("value"));
    }
}
