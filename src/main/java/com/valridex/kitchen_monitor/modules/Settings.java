/*
 * Serializable setting row with an int id, an int line number, a description and a string value.
 */
package com.valridex.kitchen_monitor.modules;

import java.io.Serializable;

public class Settings implements Serializable {
    private int ID;
    /**
     * An int here but a String in SettingsPost, so moving a line number between the two needs an
     * explicit conversion.
     */
    private int LINE;
    private String DESCRIPTION;
    /**
     * Held as text whatever kind of setting it is, so callers parse it themselves.
     */
    private String value;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getLINE() {
        return LINE;
    }

    public void setLINE(int LINE) {
        this.LINE = LINE;
    }

    public String getDESCRIPTION() {
        return DESCRIPTION;
    }

    public void setDESCRIPTION(String DESCRIPTION) {
        this.DESCRIPTION = DESCRIPTION;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
