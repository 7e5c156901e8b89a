/*
 * Serializable login result made of a status string, a workstation number and a message.
 */
package com.valridex.kitchen_monitor.modules;

import java.io.Serializable;

public class LoginResponse implements Serializable {
    private String status;
    /**
     * A primitive int, so it reads 0 when the result never set it.
     */
    private int workstation;
    private String message;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getWorkstation() {
        return workstation;
    }

    public void setWorkstation(int workstation) {
        this.workstation = workstation;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
