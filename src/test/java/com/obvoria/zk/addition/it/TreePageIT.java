/*
 * Checks the app's root page. Widgets with an id get a uuid that starts with __ID__ and ends with
 * _ plus that id. Some elements have ids starting with _AUTO_, and the desktop id starts with
 * Desktop_. The tree first shows two rows, and opening the first row shows its two children below
 * it.
 */
package com.obvoria.zk.addition.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

class TreePageIT extends BrowserTestSupport {

    @Test
    void domIdsFollowTheGeneratorsScheme() {
        open("");
        String winUuid = (String) widget("treeWin", "return w.uuid;");
        assertTrue(winUuid.startsWith("__ID__") && winUuid.endsWith("_treeWin"), winUuid);
        String treeUuid = (String) widget("regionTree", "return w.uuid;");
        assertTrue(treeUuid.startsWith("__ID__") && treeUuid.endsWith("_regionTree"), treeUuid);
        // At least one element with an _AUTO_ id must exist.
        assertTrue(driver.findElements(By.cssSelector("[id^='_AUTO_']")).size() > 0);
        assertTrue(((String) js("return zk.Desktop.$().id;")).startsWith("Desktop_"));
    }

    @Test
    void treeShowsItsRowsAndOpensANodeToItsChildren() {
        open("");
        List<WebElement> rows = driver.findElements(By.cssSelector(".z-treerow"));
        assertEquals(2, rows.size());
        assertTrue(rows.get(0).getText().contains("label-1"));
        assertTrue(rows.get(0).getText().contains("name"));
        rows.get(0).findElement(By.cssSelector(".z-tree-icon")).click();
        // Opening the first node inserts two child rows, so the wait is for four rows in total.
        // The list is then read again because the earlier element list is stale.
        waitFor(() -> driver.findElements(By.cssSelector(".z-treerow")).size() == 4);
        rows = driver.findElements(By.cssSelector(".z-treerow"));
        assertTrue(rows.get(1).getText().contains("label-1"));
        assertTrue(rows.get(2).getText().contains("label-2"));
    }
}
