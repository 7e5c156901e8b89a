/*
 * Serializable order line. It holds ids for batch, void, function, product and invoice, a
 * fractional quantity, a time string, a description and two remark strings.
 */
package com.valridex.kitchen_monitor.modules;

import java.io.Serializable;

public class OrderItem implements Serializable {
    private int BATCHNUMBER;
    private int VOIDID;
    private int SL_FUNCTION;
    private int ID;
    /**
     * Also present on Order; nothing here checks that an item's value matches its order's.
     */
    private int INVOICENUMBER;
    private int PRODUCTID;
    /**
     * A double, so quantities need not be whole, for example 0.5.
     */
    private double QTY;
    private String STIME;
    private String DESCRIPTION;
    private String REMARKBYITEM;
    private String KITCHENREMARK;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getINVOICENUMBER() {
        return INVOICENUMBER;
    }

    public void setINVOICENUMBER(int INVOICENUMBER) {
        this.INVOICENUMBER = INVOICENUMBER;
    }

    public double getQTY() {
        return QTY;
    }

    public void setQTY(double QTY) {
        this.QTY = QTY;
    }

    public String getDESCRIPTION() {
        return DESCRIPTION;
    }

    public void setDESCRIPTION(String DESCRIPTION) {
        this.DESCRIPTION = DESCRIPTION;
    }

    public String getREMARKBYITEM() {
        return REMARKBYITEM;
    }

    public void setREMARKBYITEM(String REMARKBYITEM) {
        this.REMARKBYITEM = REMARKBYITEM;
    }

    /**
     * This pair and getSL_FUNCTION/setSL_FUNCTION read and write the same SL_FUNCTION field, so
     * the two can never disagree.
     */
    public int getSl_function() {
        return SL_FUNCTION;
    }

    public void setSl_function(int sl_function) {
        this.SL_FUNCTION = sl_function;
    }

    public int getSL_FUNCTION() {
        return SL_FUNCTION;
    }

    public void setSL_FUNCTION(int sl_function) {
        this.SL_FUNCTION = sl_function;
    }

    public String getKITCHENREMARK() {
        return KITCHENREMARK;
    }

    public void setKITCHENREMARK(String KITCHENREMARK) {
        this.KITCHENREMARK = KITCHENREMARK;
    }

    public int getBATCHNUMBER() {
        return BATCHNUMBER;
    }

    public void setBATCHNUMBER(int BATCHNUMBER) {
        this.BATCHNUMBER = BATCHNUMBER;
    }

    public String getSTIME() {
        return STIME;
    }

    public void setSTIME(String STIME) {
        this.STIME = STIME;
    }

    /**
     * A primitive int, so it reads 0 when never set.
     */
    public int getVOIDID() {
        return VOIDID;
    }

    public void setVOIDID(int VOIDID) {
        this.VOIDID = VOIDID;
    }

    public int getPRODUCTID() {
        return PRODUCTID;
    }

    public void setPRODUCTID(int PRODUCTID) {
        this.PRODUCTID = PRODUCTID;
    }
}
