/*
 * Carries a reply whose nested response is a Meta with its status.
 */
package com.valridex.kitchen_monitor.modules;

public class SaveWorkstationDataResult {
    private Meta response;

    public Meta getResponse() {
        return response;
    }
}
