/*
 * Wraps a reply whose response is a Meta carrying only a status.
 */
package com.valridex.kitchen_monitor.modules;

public class OrderDoneResult {
    private Meta response;

    public Meta getResponse() {
        return response;
    }
}
