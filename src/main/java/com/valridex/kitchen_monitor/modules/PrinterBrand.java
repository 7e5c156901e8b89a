package com.valridex.kitchen_monitor.modules;

/**
 * One entry of a Settings spinner, which shows its name.
 */
public class PrinterBrand {
    private int brandId;
    private String name;

    public PrinterBrand(int brandId, String name) {
        this.brandId = brandId;
        this.name = name;
    }

    public int getBrandId() {
        return brandId;
    }

    @Override
    public String toString() {
        return name;
    }
}
