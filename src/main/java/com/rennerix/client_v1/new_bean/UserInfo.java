package com.rennerix.client_v1.new_bean;

/**
 * Login reply, stored as JSON under SpUtil "user_info":
 * {"user":{"id":1,"name":"..","email":"..","cell_phone":".."},"persistence_code":"<token>"}
 */
public class UserInfo {
    private UserBean user;
    private String persistence_code;

    public UserBean getUser() {
        return user;
    }

    public String getPersistence_code() {
        return persistence_code;
    }
}
