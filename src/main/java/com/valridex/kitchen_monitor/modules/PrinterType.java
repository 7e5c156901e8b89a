package com.valridex.kitchen_monitor.modules;

/**
 * One entry of a Settings spinner, which shows its name.
 */
public class PrinterType {
    private int typeId;
    private String name;

    public PrinterType(int typeId, String name) {
        this.typeId = typeId;
        this.name = name;
    }

    public int getTypeId() {
        return typeId;
    }

    @Override
    public String toString() {
        return name;
    }
}
