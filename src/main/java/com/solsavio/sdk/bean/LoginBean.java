package com.solsavio.sdk.bean;

/**
 * One account that has logged in on this device.
 */
public class LoginBean {

    private String u;

    public String getU() {
        return u;
    }
}
