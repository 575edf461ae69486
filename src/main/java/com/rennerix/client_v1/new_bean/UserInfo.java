package com.rennerix.client_v1.new_bean;

/**
 * Login reply, stored as JSON under SpUtil "user_info":
 * {"user":{"id":1,"name":"..","email":"..","cell_phone":".."},"persistence_code":"<token>"}
 */
public class UserInfo {
    private User user;
    private String persistence_code;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getPersistence_code() {
        return persistence_code;
    }

    public void setPersistence_code(String persistence_code) {
        this.persistence_code = persistence_code;
    }

    @Override
    public String toString() {
        return "UserInfo{" +
                "user=" + user +
                ", persistence_code='" + persistence_code + '\'' +
                '}';
    }

    public static class User {
        private int id;
        private String name;
        private String email;
        private String cell_phone;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        @Override
        public String toString() {
            return "User{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", email='" + email + '\'' +
                    ", cell_phone='" + cell_phone + '\'' +
                    '}';
        }
    }
}
