package com.rennerix.client_v1.new_bean;

/**
 * A user as the server sends it, alone (user info reply) or inside UserInfo:
 * {"id":1,"name":"..","email":"..","cell_phone":".."}
 */
public class UserBean {
    private int id;
    private String name;
    private String email;
    private String cell_phone;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCell_phone() {
        return cell_phone;
    }

    public void setCell_phone(String cell_phone) {
        this.cell_phone = cell_phone;
    }
}
