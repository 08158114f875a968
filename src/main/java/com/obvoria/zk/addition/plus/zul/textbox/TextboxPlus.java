/*
 * Textbox with hint text shown in two ways. At create it sets the client placeholder attribute and
 * a show listener. On the server, an empty box has the hint written into its value in grey, and
 * the value is cleared again on focus. getValue reports "" whenever the raw value equals the hint,
 * so callers never read the hint as data.
 */
package com.obvoria.zk.addition.plus.zul.textbox;

import org.zkoss.zul.Textbox;

/**
 * 带提示字的输入框
 */
public class TextboxPlus extends Textbox {
    private static final long serialVersionUID = -7598517168210077487L;
    /** 提示语 */
    private String hint;

    public void setHint(String text) {
        // Null is stored as "". An empty box drops the old hint first, and onBlur then makes it
        // show the new hint at once.
        if ("".equals(getValue())) {
            hideHint();
        }
        hint = text == null ? "" : text;
        onBlur();
    }

    public String getHint() {
        return hint == null ? "" : hint;
    }

    public void onCreate() {
        this.setWidgetAttribute("placeholder", getHint());
        // On show, calls placeholder() on the element whose id is this component's uuid.
        this.setWidgetListener("onShow", "$('#" + this.getUuid() + "').placeholder();");
    }

    @Override
    public String getValue() {
        // The raw value is returned if it is empty or there is no hint. Otherwise "" is returned
        // when it equals the hint: with hint "Name", a raw "Name" reads as "", and a value the
        // user types that equals the hint also reads as empty.
        if ("".equals(super.getValue()) || "".equals(getHint())) {
            return super.getValue();
        }
        return getHint().equals(super.getValue()) ? "" : super.getValue();
    }

    public void onFocus() {
        if ("".equals(getValue())) {
            hideHint();
        }
    }

    public void onBlur() {
        if ("".equals(getValue())) {
            dispHint();
        }
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);
        // Every setValue clears the style, so dispHint has to apply the grey colour after writing
        // the hint or the colour would be lost.
        this.setStyle("");
    }

    private void dispHint() {
        this.setValue(getHint());
        this.setStyle("color:#cccccc;");
    }

    private void hideHint() {
        this.setValue("");
        this.setStyle("");
    }
}
