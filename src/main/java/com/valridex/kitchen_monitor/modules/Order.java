/*
 * Serializable order record. It holds ids for brand, branch, workstation, invoice and table, a
 * seat number, date fields, customer and employee names, a menu description and two lists of
 * OrderItem. It also carries an Android Chronometer marked transient, which is left out when the
 * order is serialized. The constructor starts items as an empty list, while tempTableOrderItem
 * starts as null.
 */
package com.valridex.kitchen_monitor.modules;

import android.widget.Chronometer;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Silences every compiler and lint warning for the whole class.
 */
@SuppressWarnings("ALL")
public class Order implements Serializable {
    private int BRAND_ID;
    private int BRANCHID;
    private int WRKSTID;
    private int INVOICENUMBER;
    private int TABLENUMBER;
    private int seatnbr;
    /**
     * Held as a double beside the SDATE string; nothing here keeps the two in step.
     */
    private double sdate_ms;
    private String SDATE;
    private String DELIVDATE;
    private String NAME;
    private String FAMILYNAME;
    private String MENUDESC;
    private String EMPLOYEENAME;
    /**
     * Set to an empty list by the constructor, so it is non-null unless setItems(null) is called.
     */
    private ArrayList<OrderItem> items;
    /**
     * Being transient, it is skipped by Java serialization and by default by Gson. After a round
     * trip it is null and must be set again.
     */
    private transient Chronometer chronometer;
    /**
     * The constructor does not set this list; it stays null until setTempTableOrderItem is called.
     */
    private ArrayList<OrderItem> tempTableOrderItem;

    /**
     * Uses setItems so that new orders start with an empty, non-null item list.
     */
    public Order() {
        setItems(new ArrayList<OrderItem>());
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

    public int getINVOICENUMBER() {
        return INVOICENUMBER;
    }

    public void setINVOICENUMBER(int INVOICENUMBER) {
        this.INVOICENUMBER = INVOICENUMBER;
    }

    public int getTABLENUMBER() {
        return TABLENUMBER;
    }

    public void setTABLENUMBER(int TABLENUMBER) {
        this.TABLENUMBER = TABLENUMBER;
    }

    public int getWRKSTID() {
        return WRKSTID;
    }

    public void setWRKSTID(int WRKSTID) {
        this.WRKSTID = WRKSTID;
    }

    public int getSeatnbr() {
        return seatnbr;
    }

    public void setSeatnbr(int seatnbr) {
        this.seatnbr = seatnbr;
    }

    public double getSdate_ms() {
        return sdate_ms;
    }

    public void setSdate_ms(double sdate_ms) {
        this.sdate_ms = sdate_ms;
    }

    public String getSDATE() {
        return SDATE;
    }

    public void setSDATE(String SDATE) {
        this.SDATE = SDATE;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getFAMILYNAME() {
        return FAMILYNAME;
    }

    public void setFAMILYNAME(String FAMILYNAME) {
        this.FAMILYNAME = FAMILYNAME;
    }

    public String getMENUDESC() {
        return MENUDESC;
    }

    public void setMENUDESC(String MENUDESC) {
        this.MENUDESC = MENUDESC;
    }

    /**
     * Returns the live list, not a copy, so changes the caller makes alter this order.
     */
    public ArrayList<OrderItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<OrderItem> items) {
        this.items = items;
    }


    public String getEMPLOYEENAME() {
        return EMPLOYEENAME;
    }

    public void setEMPLOYEENAME(String EMPLOYEENAME) {
        this.EMPLOYEENAME = EMPLOYEENAME;
    }

    /**
     * Returns null on a deserialized order until setChronometer is called.
     */
    public Chronometer getChronometer() {
        return chronometer;
    }

    public void setChronometer(Chronometer chronometer) {
        this.chronometer = chronometer;
    }

    public String getDELIVDATE() {
        return DELIVDATE;
    }

    public void setDELIVDATE(String DELIVDATE) {
        this.DELIVDATE = DELIVDATE;
    }

    public ArrayList<OrderItem> getTempTableOrderItem() {
        return tempTableOrderItem;
    }

    public void setTempTableOrderItem(ArrayList<OrderItem> tempTableOrderItem) {
        this.tempTableOrderItem = tempTableOrderItem;
    }
}
