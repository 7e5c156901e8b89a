/*
 * Serializable record pairing a logical printer's id and description with one PhysicalPrinter.
 */
package com.valridex.kitchen_monitor.modules;

import java.io.Serializable;

public class LogicalPrinter implements Serializable {
    private int ID;
    private String LOGDESCRIPTION;
    private PhysicalPrinter physicalPrinter;

    /**
     * A new instance always holds an empty PhysicalPrinter, so getPhysicalPrinter returns non-null
     * until setPhysicalPrinter(null) is called.
     */
    public LogicalPrinter() {
        setPhysicalPrinter(new PhysicalPrinter());
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getLOGDESCRIPTION() {
        return LOGDESCRIPTION;
    }

    public void setLOGDESCRIPTION(String LOGDESCRIPTION) {
        this.LOGDESCRIPTION = LOGDESCRIPTION;
    }

    public PhysicalPrinter getPhysicalPrinter() {
        return physicalPrinter;
    }

    /**
     * The object is stored as given, not copied, so later changes to it show through this printer.
     */
    public void setPhysicalPrinter(PhysicalPrinter physicalPrinter) {
        this.physicalPrinter = physicalPrinter;
    }
}
