/*
 * Bundles a printer IP address with the lines to print on it and a failure counter that the
 * constructor starts at zero; the class is Serializable and toString reports all three fields.
 */
package com.valridex.kitchen_monitor.printing;

import java.io.Serializable;
import java.util.List;

public class PrintListPOJO implements Serializable {
     String ipAddress;
     List<PrintData> printadata;
     int failurecount;


    public PrintListPOJO(String ipAddress, List<PrintData> printadata) {
        this.ipAddress = ipAddress;
        // The caller's list is stored by reference, so later changes the caller makes to it show
        // up here.
        this.printadata = printadata;
        this.failurecount = 0;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public  List<PrintData> getPrintadata() {
        return printadata;
    }

    public void setPrintadata( List<PrintData> printadata) {
        this.printadata = printadata;
    }

    public int getFailurecount() {
        return failurecount;
    }

    public void setFailurecount(int failurecount) {
        this.failurecount = failurecount;
    }

    @Override
    public String toString() {
        return "PrintListPOJO{" +
                "ipAddress='" + ipAddress + '\'' +
                ", failurecount=" +failurecount+
                ", printadata=" + printadata +
                '}';
    }
}
