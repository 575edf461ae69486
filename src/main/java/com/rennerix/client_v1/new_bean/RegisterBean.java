package com.rennerix.client_v1.new_bean;

/**
 * Register reply, the new user: {"id":1,"name":"..","cell_phone":".."}; any non-null body is success.
 */
public class RegisterBean {
    private int id;
    private String name;
    private String cell_phone;

    @Override
    public String toString() {
        return "RegisterBean{id=" + id + ", name='" + name + "', cell_phone='" + cell_phone + "'}";
    }
}
