package com.valridex.kitchen_monitor.startprinting;

/**
 * The printer stored in Settings: its brand as model index and name, and its port.
 */
public class PrinterSettings {
    private int mModelIndex;
    private String mModelName;
    private String mPortName;
    private String mMacAddress;

    PrinterSettings(int modelIndex, String modelName, String portName, String macAddress) {
        mModelIndex = modelIndex;
        mModelName = modelName;
        mPortName = portName;
        mMacAddress = macAddress;
    }

    public int getModelIndex() {
        return mModelIndex;
    }

    public String getModelName() {
        return mModelName;
    }

    public String getPortName() {
        return mPortName;
    }

    public String getMacAddress() {
        return mMacAddress;
    }
}
