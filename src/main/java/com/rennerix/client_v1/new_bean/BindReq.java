package com.rennerix.client_v1.new_bean;

/**
 * Bind body: {"password":".."}; the serial number goes in the path.
 */
public class BindReq {
    private String password;

    public void setPassword(String password) {
        this.password = password;
    }
}
