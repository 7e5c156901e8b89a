/*
 * Value object carrying the four login fields: username, password, customer id and device id, all
 * as strings. Unlike the other records here, it does not implement Serializable.
 */
package com.valridex.kitchen_monitor.modules;

public class LoginPost {
    private String username;
    private String password;
    private String omega_customerid;
    private String deviceid;

    /**
     * Fills all four fields in this parameter order, so callers must pass the customer id before
     * the device id.
     */
    public LoginPost(String username, String password, String omega_customerid, String deviceid) {
        this.username = username;
        this.password = password;
        this.omega_customerid = omega_customerid;
        this.deviceid = deviceid;
    }

    /**
     * Leaves every field null, to be filled through the setters.
     */
    public LoginPost() {}

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getOmega_customerid() {
        return omega_customerid;
    }

    public void setOmega_customerid(String omega_customerid) {
        this.omega_customerid = omega_customerid;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }
}
