/*
 * Drives data_viewer.zul by sending events to window dvWin, then reads the rendered listbox, grid,
 * paging bar and out label. The BeforeEach reopens the page, so no test sees rows or column
 * choices left by another test. The counts rest on the 25 test products: the flat listbox shows 10
 * per page and the nested grid shows 20.
 */
package com.obvoria.zk.addition.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;

/** DataViewerExt and DataViewerNestedExt on the test database (25 products), via data_viewer.zul. */
class DataViewerIT extends BrowserTestSupport {

    @BeforeEach
    void openPage() {
        open("data_viewer.zul");
    }

    /**
     * Every event goes to dvWin, whose composer handles it, and send waits for the server's answer
     * before the next assertion.
     */
    private static void fire(String event, String data) {
        send("dvWin", event, data);
    }

    @Test
    void queryFillsTheListPagesItAndReportsTheSelectedRow() {
        assertEquals("产品标识|产品号码|产品名称", texts(".z-listheader"));
        fire("onQuery", "");
        assertEquals(10, driver.findElements(By.cssSelector(".z-listitem")).size());
        // The paging info reads as "[ first - last / total ]", so 25 products on pages of 10 give
        // "[ 1 - 10 / 25 ]".
        assertEquals("[ 1 - 10 / 25 ]", texts(".z-listbox + .z-paging .z-paging-info"));
        fire("onQuery", "PHONE");
        assertEquals("[ 1 - 10 / 13 ]", texts(".z-listbox + .z-paging .z-paging-info"));
        // The 13 PHONE rows are the odd products 1 to 25, so the second page holds rows 11 to 13
        // of them: products 21, 23 and 25.
        js("jq('.z-listbox + .z-paging .z-paging-next')[0].click();");
        settle();
        assertEquals("21 NBR021 Product 21|23 NBR023 Product 23|25 NBR025 Product 25", texts(".z-listitem"));
        // Index 1 on that page is Product 23, so out becomes "Product 23/NBR023".
        js("jq('.z-listitem')[1].click();");
        settle();
        assertEquals("Product 23/NBR023", valueOf("out"));
    }

    @Test
    void columnsCanBeHiddenOrChosenRowsClearedAddedAndRefreshed() {
        // The column is hidden before any query, and the rows that the query loads later still
        // leave it out.
        fire("onHide", "product_nbr");
        assertEquals("产品标识|产品名称", texts(".z-listheader"));
        fire("onQuery", "");
        assertEquals("1 Product 01", texts(".z-listitem").split("\\|")[0]);
        fire("onClear", null);
        assertEquals(0, driver.findElements(By.cssSelector(".z-listitem")).size());
        fire("onAddRow", null);
        assertEquals("99 Added", texts(".z-listitem"));
        // setShowCols keeps only the named columns, so the next added row shows just "Added".
        fire("onShowCols", "product_name");
        assertEquals("产品名称", texts(".z-listheader"));
        fire("onClear", null);
        fire("onAddRow", null);
        assertEquals("Added", texts(".z-listitem"));
        fire("onRefreshViewer", null);
        // The first row shows only its name, so the chosen columns last through onRefresh and a
        // new query.
        fire("onQuery", "BROADBAND");
        assertEquals("Product 02", texts(".z-listitem").split("\\|")[0]);
    }

    @Test
    void theNestedViewerQueriesPagesAndExportsToExcel() {
        fire("onNestedQuery", "");
        assertEquals("产品标识|产品号码|产品名称", texts(".z-column"));
        // The grid pages by 20, so 25 rows give 20 on the first page and 5 on the next.
        assertEquals(20, driver.findElements(By.cssSelector(".z-row")).size());
        assertEquals("[ 1 - 20 / 25 ]", texts(".z-grid + .z-paging .z-paging-info"));
        js("jq('.z-grid + .z-paging .z-paging-next')[0].click();");
        settle();
        assertEquals(5, driver.findElements(By.cssSelector(".z-row")).size());
        // The download appears as an iframe whose src ends in .xls, and a synchronous XHR to that
        // src reads its Content-Type.
        widget("dataExportBtn", "w.$n().click();");
        settle();
        waitFor(() -> (Boolean) js("return jq('iframe').toArray().some(function (f) { return /\\.xls$/.test(f.src); });"));
        String type = (String) js("var src = jq('iframe').toArray().filter(function (f) { return /\\.xls$/.test(f.src); })[0].src;"
                + " var x = new XMLHttpRequest(); x.open('GET', src, false); x.send(); return x.getResponseHeader('Content-Type');");
        assertTrue(type.startsWith("application/vnd.ms-excel"), type);
    }

    @Test
    void aDetailPerRowOpensTheNestedViewerOfItsRowAndCloses() {
        open("data_viewer_detail.zul");
        assertEquals(20, driver.findElements(By.cssSelector(".z-detail")).size());
        // The uuid of the second detail plus "-cave" selects that detail's content element, which
        // scopes the row texts and later the visibility check.
        String cave = "#" + js("return zk.$(jq('.z-detail')[1]).uuid;") + "-cave";
        js("jq('.z-detail-icon')[1].click();");
        settle();
        // The row's map holds product_type BROADBAND and prod_func_type F2: the nested viewer's conditions.
        assertEquals("2 NBR002 Product 02|8 NBR008 Product 08|14 NBR014 Product 14|20 NBR020 Product 20",
                texts(cave + " .z-row"));
        // A second click on the same icon closes the detail, so its cave is no longer displayed.
        js("jq('.z-detail-icon')[1].click();");
        settle();
        assertFalse(driver.findElement(By.cssSelector(cave)).isDisplayed());
        // Clicking the page's first button must also lead to an .xls iframe.
        js("jq('.z-button')[0].click();");
        settle();
        waitFor(() -> (Boolean) js("return jq('iframe').toArray().some(function (f) { return /\\.xls$/.test(f.src); });"));
    }
}
