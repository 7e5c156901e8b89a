package com.valridex.kitchen_monitor.startprinting;

import android.content.Context;

import com.valridex.kitchen_monitor.helper.OmegaPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the printer that the Settings screen stores: none while no printer IP is stored.
 */
public class PrinterSettingManager {
    // The brand names of the Settings screen's spinner, by brand id - 1.
    private static final String[] BRAND_NAMES = {"EPSON", "STAR", "PANDA"};

    private OmegaPreferences omegaPreferences;

    public PrinterSettingManager(Context context) {
        omegaPreferences = new OmegaPreferences(context);
    }

    public PrinterSettings getPrinterSettings() {
        String printerIP = omegaPreferences.getPrinterIP();
        if (printerIP.isEmpty()) {
            return null;
        }
        int brand = omegaPreferences.getPrinterBrand();
        return new PrinterSettings(brand, BRAND_NAMES[brand - 1], "TCP:" + printerIP, "");
    }

    public List<PrinterSettings> getPrinterSettingsList() {
        List<PrinterSettings> list = new ArrayList<>();
        PrinterSettings settings = getPrinterSettings();
        if (settings != null) {
            list.add(settings);
        }
        return list;
    }
}
