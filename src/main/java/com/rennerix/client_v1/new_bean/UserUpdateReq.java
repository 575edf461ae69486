package com.rennerix.client_v1.new_bean;

/**
 * User update body; fields left null are not written by Gson.
 */
public class UserUpdateReq {
    private String password;
    private String cell_phone;
    private String email;
    private String name;

    public void setPassword(String password) {
        this.password = password;
    }

    public void setCell_phone(String cell_phone) {
        this.cell_phone = cell_phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setName(String name) {
        this.name = name;
    }
}
