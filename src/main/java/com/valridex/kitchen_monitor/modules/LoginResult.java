package com.valridex.kitchen_monitor.modules;

/**
 * Reply of Auth/LoginKitchenMonitor; the session itself comes in the x-session header.
 */
public class LoginResult {
    private LoginResponse response;

    public LoginResponse getResponse() {
        return response;
    }
}
