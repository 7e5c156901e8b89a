/*
 * Holds the parsed workstation reply: getResponse gives a nested WorkstationResponse whose status,
 * logical printers and settings are read through its getters; the class has no setters, so the
 * values come only from whatever builds it.
 */
package com.valridex.kitchen_monitor.modules;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of KitchenMonitor/GetWorkstationData: the logical printers to choose workstations from
 * and the stored settings lines.
 */
public class GetWorkstaionResult {
    private WorkstationResponse response;

    public WorkstationResponse getResponse() {
        return response;
    }

    public static class WorkstationResponse {
        private String status;
        private ArrayList<LogicalPrinter> logicalPrinters;
        private List<Settings> settings;

        public String getStatus() {
            return status;
        }

        public ArrayList<LogicalPrinter> getLogicalPrinters() {
            return logicalPrinters;
        }

        public List<Settings> getSettings() {
            return settings;
        }
    }
}
