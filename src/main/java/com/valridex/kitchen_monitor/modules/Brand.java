/*
 * Serializable record of a brand with an id, a name and a picture string, set and read through
 * plain accessors.
 */
package com.valridex.kitchen_monitor.modules;

import java.io.Serializable;

public class Brand implements Serializable {

    /**
     * Starts at 0; the strings start at null.
     */
    private int ID;

    private String BRAND_NAME;
    private String PICTURE;


    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getBRAND_NAME() {
        return BRAND_NAME;
    }

    public void setBRAND_NAME(String BRAND_NAME) {
        this.BRAND_NAME = BRAND_NAME;
    }

    public String getPICTURE() {
        return PICTURE;
    }

    public void setPICTURE(String PICTURE) {
        this.PICTURE = PICTURE;
    }
}
