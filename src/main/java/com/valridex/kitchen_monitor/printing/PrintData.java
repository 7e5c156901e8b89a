package com.valridex.kitchen_monitor.printing;

import java.io.Serializable;

/**
 * One line of a ticket: its text, a CSS-like style (text-align, font-size) and an optional type.
 */
public class PrintData implements Serializable {
    private String text;
    private String style;
    private String type;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getType() {
        return type;
    }
}
