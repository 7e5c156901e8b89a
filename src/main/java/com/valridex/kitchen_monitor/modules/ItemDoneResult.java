/*
 * Holds a reply whose only content is a status-only Meta response.
 */
package com.valridex.kitchen_monitor.modules;

public class ItemDoneResult {
    private Meta response;

    public Meta getResponse() {
        return response;
    }
}
