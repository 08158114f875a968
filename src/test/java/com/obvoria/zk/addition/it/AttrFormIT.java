/*
 * Drives the attribute-form caller page through its server events and checks the form's value
 * string, the rendered widgets and the modal message dialog. Each test fires events on testWin
 * through fire, then reads the result label with out(), or the form's value with get(), which
 * fires onGet first. The value string lists one entry per field as id=value, an optional state in
 * parentheses and a semicolon, such as "1=hello(UPDATE);". The base class opens the page before
 * each test, and looping tests reopen it where state must not carry over.
 */
package com.obvoria.zk.addition.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.Keys;
import org.openqa.selenium.WebElement;

/** The attribute-form jobs through a caller page of AttrExt (attr_form.zul, AttrFormComposer). */
class AttrFormIT extends AttrFormTestSupport {

    /**
     * Returns the text of the open modal window, or null when none is shown; tests use null as
     * proof that no validation message appeared.
     */
    private static String messageDialog() {
        return (String) js("var d = document.querySelector('.z-window-modal'); return d ? d.innerText : null;");
    }

    @Test
    void everyLeafModeRendersAndItsValueGoesInAndOut() {
        // Maps each leaf mode to the value string get() must return after the value is set; the
        // loop below walks the modes in the order listed.
        Map<String, String> values = new LinkedHashMap<String, String>();
        values.put("text", "1=hello(UPDATE);");
        values.put("textinfo", "1=info(UPDATE);");
        values.put("password", "1=secret(UPDATE);");
        values.put("int", "1=42(UPDATE);");
        values.put("double", "1=3.5(UPDATE);");
        values.put("date", "1=2024-01-31(UPDATE);");
        values.put("datetime", "1=2024-01-31 10:20:00(UPDATE);");
        values.put("time", "1=10:20:30(UPDATE);");
        values.put("checkbox", "1=1(UPDATE);");
        // Radio is the only mode here whose read-back carries no state in parentheses, so its
        // expected string is just "1=b;".
        values.put("radio", "1=b;");
        values.put("selectlist", "1=b(UPDATE);");
        values.put("multicheckbox", "1=a(UPDATE);");
        for (Map.Entry<String, String> e : values.entrySet()) {
            fire("onShow", e.getKey());
            assertEquals("", get(), e.getKey());
            // Strips the id prefix and the state suffix to get the raw value: "1=hello(UPDATE);"
            // is cut at '(' giving "hello", while radio's "1=b;" has no '(' and is cut at ';'
            // giving "b".
            String value = e.getValue().substring(2, e.getValue().indexOf(e.getValue().contains("(") ? '(' : ';'));
            fire("onSet", "1=" + value);
            assertEquals(e.getValue(), get(), e.getKey());
            // After onClean the read-back must be empty again for every mode.
            fire("onClean", null);
            assertEquals("", get(), e.getKey());
        }
        // These modes are only checked to render: the result label must read "shown" after onShow.
        for (String mode : new String[] {"checkboxbyinst", "label", "band", "nullval"}) {
            fire("onShow", mode);
            assertEquals("shown", out(), mode);
        }
        fire("onShow", "datetime");
        fire("onSet", "1=2024-01-31 10:20:00");
        // Assigning an empty value after a datetime must clear the field rather than keep the old
        // value.
        fire("onSet", "1=");
        assertEquals("", get());
        fire("onShow", "combo");
        // The combo mode renders two items, and none of the modes above may have raised the
        // message dialog.
        assertEquals(2, driver.findElements(By.cssSelector(".z-comboitem")).size());
        assertTrue(messageDialog() == null);
    }

    @Test
    void aComboFieldTakesPickedAndTypedValuesCleansAndIsRequired() {
        // The "!8" suffix makes the combo required, shown later when the cleaned combo fails
        // validation.
        fire("onShow", "combo!8");
        fire("onSet", "1=b");
        WebElement input = driver.findElement(By.cssSelector("input.z-combobox-input"));
        // Setting code b shows the label "B" in the input, while the value keeps the code and
        // carries no state suffix.
        assertEquals("B", input.getAttribute("value"));
        assertEquals("1=b;", get());
        // Select-all and backspace clear the input, and TAB blurs it so the typed text reaches the
        // server; text with no matching item is stored as typed.
        input.sendKeys(Keys.chord(Keys.CONTROL, "a"), Keys.BACK_SPACE, "Nice", Keys.TAB);
        settle();
        assertEquals("1=Nice;", get());
        fire("onValidate", null);
        assertEquals("TRUE submitted", out());
        fire("onClean", null);
        assertEquals("", input.getAttribute("value"));
        assertEquals("", get());
        fire("onValidate", null);
        assertEquals("FALSE", out());
        // After the clean, onNullValues reports field 1 as "1=null;".
        fire("onNullValues", null);
        assertEquals("1=null;", out());
        fire("onSet", "1=b");
        fire("onCodes", null);
        // onCodes reports the id and code of each field, here field 1 with code f1.
        assertEquals("1/f1;", out());
        fire("onView", "f1=12");
        assertTrue(input.isDisplayed());
    }

    @Test
    void moneyAndDiscountShowTheirFormattedValues() {
        fire("onShow", "money,discount");
        fire("onSet", "1=125000;2=80");
        // The boxes show values that differ from the stored ones: 125000 displays as 12.5 and 80
        // as 8, while get() reports "125000.0" and "80".
        assertEquals("12.5", js("return jq('input.z-decimalbox')[0].value;"));
        assertEquals("8", js("return jq('input.z-decimalbox')[1].value;"));
        assertEquals("1=125000.0(UPDATE);2=80(UPDATE);", get());
        fire("onClean", null);
        assertEquals("", get());
    }

    @Test
    void everyContainerModeHoldsItsFields() {
        for (String container : new String[] {"div", "grid", "panel", "panelgrid", "groupbox", "tabbox", "treetab",
                "warper"}) {
            // Every container must hold both fields and return the same value string.
            fire("onShow", container + ":text,int");
            fire("onSet", "1=7;2=8");
            assertEquals("1=7(UPDATE);2=8(UPDATE);", get(), container);
            fire("onNullValues", null);
            // Depending on the container, onNullValues reports both fields as null or prints
            // nothing; the failure message names the container and the actual output.
            assertTrue(out().startsWith("1=null;2=null;") || "".equals(out()), container + " " + out());
        }
        fire("onShow", "layout:text,int");
        // The layout container is only checked to render both inputs.
        assertEquals(2, driver.findElements(By.cssSelector("input.z-textbox, input.z-intbox")).size());
    }

    @Test
    void showSettingFollowsItsRuleBeanUnlessPreviewed() {
        // Without a preview the showset rule renders no text box; after onPreview the same spec
        // renders one.
        fire("onShow", "showset:text");
        assertEquals(0, driver.findElements(By.cssSelector("input.z-textbox")).size());
        fire("onPreview", null);
        fire("onShow", "showset:text");
        assertEquals(1, driver.findElements(By.cssSelector("input.z-textbox")).size());
        fire("onShow", "batchwarper:text,int");
        assertEquals(2, driver.findElements(By.cssSelector("input.z-textbox, input.z-intbox")).size());
    }

    @Test
    void validateRefusesAnEmptyRequiredFieldAndATooLongValueInTheMessageDialog() {
        // With field 1 empty, validation fails and the dialog shows the required-field message for
        // f1.
        fire("onShow", "text!5,int");
        fire("onValidate", null);
        assertEquals("FALSE", out());
        assertTrue(messageDialog().contains("f1必须采集"));
        // Cancelling closes the dialog, which disappears asynchronously, and the label then reads
        // "FALSE cancelled".
        widget("cancelBtn", "w.$n().click();");
        waitFor(() -> messageDialog() == null);
        assertEquals("FALSE cancelled", out());

        fire("onSet", "1=toolong");
        fire("onValidate", null);
        assertEquals("FALSE", out());
        // "toolong" has seven characters against the limit 5 from "text!5", and the dialog names
        // both numbers.
        assertTrue(messageDialog().contains("f1值长度：7，不符合限制值：5"));
        // For a refused value, even the dialog's submit button leaves the result "FALSE
        // cancelled".
        widget("submitBtn", "w.$n().click();");
        waitFor(() -> messageDialog() == null);
        assertEquals("FALSE cancelled", out());

        // A four-character value passes, so the result is "TRUE submitted" and no dialog opens.
        fire("onSet", "1=fine");
        fire("onValidate", null);
        assertEquals("TRUE submitted", out());
        assertTrue(messageDialog() == null);
    }

    @Test
    void theToolboxOpLandsInTheValue() {
        // The toolbox is switched on before the fields are shown; with two fields there are two
        // toolbar buttons, and the second belongs to the int field.
        fire("onToolbox", null);
        fire("onShow", "text,int");
        fire("onSet", "1=a;2=5");
        List<WebElement> tools = driver.findElements(By.cssSelector(".z-toolbarbutton"));
        assertEquals(2, tools.size());
        tools.get(1).click();
        // The toolbar popup opens asynchronously, so the test waits until it reports open before
        // pressing its delete option and OK.
        waitFor(() -> (Boolean) widget("toolbar", "return w.isOpen();"));
        widget("tbarDeleteBtn", "w.$n('real').click();");
        widget("tbarOkBtn", "w.$n().click();");
        settle();
        // Only field 2 takes the DELETE state; field 1 keeps UPDATE.
        assertEquals("1=a(UPDATE);2=5(DELETE);", get());
    }

    @Test
    void disabledViewRemovedAndConstrainedFields() {
        fire("onShow", "grid:text,int,checkbox");
        fire("onSet", "1=a;2=5");
        // After this view setting, the text box of f1 is disabled and the int box of f2 is hidden.
        fire("onView", "f1=10;f2=0");
        assertEquals(Boolean.TRUE, widget("attrBox", "return zk.$(jq('input.z-textbox')[0]).isDisabled();"));
        assertFalse(driver.findElement(By.cssSelector("input.z-intbox")).isDisplayed());
        fire("onConstrain", "f1");
        assertEquals("^c^x", widget("attrBox", "return zk.$(jq('input.z-textbox')[0]).getCtrlKeys();"));
        // onDisableValues with 3=1 disables the checkbox of field 3.
        fire("onDisableValues", "3=1");
        assertFalse(driver.findElement(By.cssSelector("input[type=checkbox]")).isEnabled());

        fire("onShow", "text,textinfo");
        fire("onSet", "1=a;2=b");
        fire("onView", "f1=0;f2=0");
        // After onView is fired twice with zeros, the text box shows six asterisks while get()
        // still returns the real values.
        fire("onView", "f1=0;f2=0");
        assertEquals("******", driver.findElement(By.cssSelector("input.z-textbox")).getAttribute("value"));
        assertEquals("1=a(UPDATE);2=b(UPDATE);", get());

        fire("onShow", "text,int,checkbox");
        fire("onRemoveValues", "3=1");
        // Removing value 1 of field 3 marks exactly one element with zp-removed.
        assertEquals(1, driver.findElements(By.cssSelector(".zp-removed")).size());
        fire("onDisableValues", "3=1");
        assertFalse(driver.findElement(By.cssSelector("input[type=checkbox]")).isEnabled());
        // onDisable disables the whole form, the int box included.
        fire("onDisable", null);
        assertFalse(driver.findElement(By.cssSelector("input.z-intbox")).isEnabled());
    }

    @Test
    void tabbedFormsValidateTheFieldsInTheirTabs() {
        for (String container : new String[] {"tabbox", "treetab"}) {
            open("attr_form.zul");
            fire("onShow", container + ":text!8");
            fire("onSet", "1=fine");
            fire("onValidate", null);
            assertEquals("TRUE submitted", out(), container);
            // "twelve chars" breaks the limit 8 even inside a tab, so validation reaches fields
            // held in tabs.
            fire("onSet", "1=twelve chars");
            fire("onValidate", null);
            assertEquals("FALSE", out(), container);
            fire("onClean", null);
            assertEquals("", get(), container);
        }
    }

    @Test
    void componentsTemplatesAndExecAreReachedThroughTheForm() {
        fire("onShow", "panelgrid:multicheckbox,int");
        // With a multicheckbox and an int field, inspecting "int,f2" reports one component, the
        // template f2 and exec 5.
        fire("onInspect", "int,f2");
        assertEquals("comps=1;tmpl=f2;exec=5", out());
    }

    @Test
    void viewAdaptersShowReadOnlyFieldsWithTheirValues() {
        for (String ada : new String[] {"ViewAda", "ProdAttrViewAda"}) {
            open("attr_form.zul");
            // The adapter is chosen before onShow; both adapters render the text box read-only yet
            // still return the set values with UPDATE.
            fire("onAda", ada);
            fire("onShow", "grid:text,int");
            fire("onSet", "1=seen;2=3");
            assertEquals("seen", driver.findElement(By.cssSelector("input.z-textbox")).getAttribute("value"), ada);
            assertEquals("true", driver.findElement(By.cssSelector("input.z-textbox")).getAttribute("readonly"), ada);
            assertEquals("1=seen(UPDATE);2=3(UPDATE);", get(), ada);
        }
    }

    @Test
    void validateThrowShowsTheMessageAtTheField() {
        fire("onShow", "text!5");
        fire("onValidateThrow", null);
        // onValidateThrow shows the required-field message in an error box at the field instead of
        // the modal dialog; the box appears asynchronously, hence the wait.
        waitFor(() -> !driver.findElements(By.cssSelector(".z-errorbox")).isEmpty());
        assertTrue(driver.findElement(By.cssSelector(".z-errorbox")).getText().contains("f1必须采集"));
    }
}
