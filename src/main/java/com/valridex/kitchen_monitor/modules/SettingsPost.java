/*
 * Line-and-value pair, both strings, that SaveWorkstationDataPost collects into its settings list.
 */
package com.valridex.kitchen_monitor.modules;

public class SettingsPost {
    private String LINE;
    private String value;

    /**
     * Sets both fields; neither argument is checked.
     */
    public SettingsPost(String LINE, String value) {
        this.LINE = LINE;
        this.value = value;
    }

    public String getLINE() {
        return LINE;
    }

    public void setLINE(String LINE) {
        this.LINE = LINE;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
