package com.valridex.kitchen_monitor.modules;

/**
 * A reply that carries only a status: the logout call's result, and the response of the order
 * done, item done and save calls.
 */
public class Meta {
    private String status;

    public String getStatus() {
        return status;
    }
}
