/*
 * Serializable printer record: its id, brand and branch ids, a description, two type codes, an
 * address string, a name and a series number. Each field has a plain getter and setter that do no
 * validation.
 */
package com.valridex.kitchen_monitor.modules;

import java.io.Serializable;

public class PhysicalPrinter implements Serializable {
    /**
     * Ints start at 0 and strings at null, which is how LogicalPrinter's constructor leaves a new
     * instance.
     */
    private int ID;
    private int BRAND_ID;
    private int BRANCHID;
    private String DESCRIPTION;
    /**
     * TYPE_ID and PRINTER_TYPE are separate fields; setting one does not change the other.
     */
    private int TYPE_ID;
    private int PRINTER_TYPE;
    /**
     * Kept as free text; no format check is made on the address.
     */
    private String PRINTER_IP;
    private String PRINTER_NAME;
    private int PRINTER_SERIES;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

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

    public String getDESCRIPTION() {
        return DESCRIPTION;
    }

    public void setDESCRIPTION(String DESCRIPTION) {
        this.DESCRIPTION = DESCRIPTION;
    }

    public int getTYPE_ID() {
        return TYPE_ID;
    }

    public void setTYPE_ID(int TYPE_ID) {
        this.TYPE_ID = TYPE_ID;
    }

    public int getPRINTER_TYPE() {
        return PRINTER_TYPE;
    }

    public void setPRINTER_TYPE(int PRINTER_TYPE) {
        this.PRINTER_TYPE = PRINTER_TYPE;
    }

    public String getPRINTER_IP() {
        return PRINTER_IP;
    }

    public void setPRINTER_IP(String PRINTER_IP) {
        this.PRINTER_IP = PRINTER_IP;
    }

    public String getPRINTER_NAME() {
        return PRINTER_NAME;
    }

    public void setPRINTER_NAME(String PRINTER_NAME) {
        this.PRINTER_NAME = PRINTER_NAME;
    }

    public int getPRINTER_SERIES() {
        return PRINTER_SERIES;
    }

    public void setPRINTER_SERIES(int PRINTER_SERIES) {
        this.PRINTER_SERIES = PRINTER_SERIES;
    }
}
