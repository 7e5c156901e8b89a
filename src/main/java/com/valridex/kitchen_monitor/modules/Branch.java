/*
 * Serializable record of a branch: a brand id, a branch id and a name. Each has a plain getter and
 * setter with no checks.
 */
package com.valridex.kitchen_monitor.modules;

import java.io.Serializable;

public class Branch implements Serializable {
    /**
     * The ints start at 0 and the name at null until set.
     */
    private int BRAND_ID;
    private int BRANCHID;
    private String BARANCHNAME;

    public int getBRAND_ID() {
        return BRAND_ID;
    }

    public void setBRAND_ID(int BRAND_ID) {
        this.BRAND_ID = BRAND_ID;
    }

    public int getBRANCHID() {
        return BRANCHID;
    }

    public void setBRANCHID(int BRANCHID) {
        this.BRANCHID = BRANCHID;
    }

    public String getBARANCHNAME() {
        return BARANCHNAME;
    }

    public void setBARANCHNAME(String BARANCHNAME) {
        this.BARANCHNAME = BARANCHNAME;
    }
}
