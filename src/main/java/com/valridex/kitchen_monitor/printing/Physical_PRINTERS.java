/*
 * Carries one printer record for Gson: ID, brand, branch, description, type, IP, name and series,
 * each bound to an upper-case JSON key. Plain getters and setters expose every field.
 */
package com.valridex.kitchen_monitor.printing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Physical_PRINTERS implements Serializable
{

    /**
     * Integer and String fields start at 0 or empty. The class has no no-argument constructor, so
     * with Gson's default object creation these initializers do not run, and a key missing from
     * the JSON leaves the field null.
     */
    @Expose
    @SerializedName("ID")
    private Integer iD = 0;
    @Expose
    @SerializedName("BRAND_ID")
    private Integer bRANDID = 0;
    @Expose
    @SerializedName("BRANCHID")
    private Integer bRANCHID = 0;
    @Expose
    @SerializedName("DESCRIPTION")
    private String dESCRIPTION = "";
    /**
     * Primitive int, so a missing TYPE_ID reads as 0 and is never null, unlike the Integer fields.
     */
    @Expose
    @SerializedName("TYPE_ID")
    private int tYPEID;
    @Expose
    @SerializedName("PRINTER_TYPE")
    private Integer pRINTERTYPE = 0;
    @Expose
    @SerializedName("PRINTER_IP")
    private String pRINTERIP = "";
    @Expose
    @SerializedName("PRINTER_NAME")
    private String pRINTERNAME = "";
    @Expose
    @SerializedName("PRINTER_SERIES")
    private int printerSeries;

    /**
     * Sets only the ID and description; every other field keeps its initial value.
     */
    public Physical_PRINTERS(Integer iD, String dESCRIPTION) {
        super();
        this.iD = iD;
        this.dESCRIPTION = dESCRIPTION;
    }

    public Integer getID() {
        return iD;
    }

    public void setID(Integer iD) {
        this.iD = iD;
    }

    public Integer getBRANDID() {
        return bRANDID;
    }

    public void setBRANDID(Integer bRANDID) {
        this.bRANDID = bRANDID;
    }

    public Integer getBRANCHID() {
        return bRANCHID;
    }

    public void setBRANCHID(Integer bRANCHID) {
        this.bRANCHID = bRANCHID;
    }

    public String getDESCRIPTION() {
        return dESCRIPTION;
    }

    public void setDESCRIPTION(String dESCRIPTION) {
        this.dESCRIPTION = dESCRIPTION;
    }
    public int getTYPEID() {
        return tYPEID;
    }

    public void setTYPEID(int tYPEID) {
        this.tYPEID = tYPEID;
    }
    public Integer getPRINTERTYPE() {
        return pRINTERTYPE;
    }

    public void setPRINTERTYPE(Integer pRINTERTYPE) {
        this.pRINTERTYPE = pRINTERTYPE;
    }

    public String getPRINTERIP() {
        return pRINTERIP;
    }

    public void setPRINTERIP(String pRINTERIP) {
        this.pRINTERIP = pRINTERIP;
    }

    public String getPRINTERNAME() {
        return pRINTERNAME;
    }

    public void setPRINTERNAME(String pRINTERNAME) {
        this.pRINTERNAME = pRINTERNAME;
    }
    public int getPrinterSeries() {
        return printerSeries;
    }

    public void setPrinterSeries(int printerSeries) {
        this.printerSeries = printerSeries;
    }

}
