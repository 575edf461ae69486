/*
 * Maps the app version reply; all three values sit inside user_info and are read through
 * getUser_info, which returns null if that key is missing.
 */
package com.rennerix.client_v1.new_bean;

/**
 * App version reply: {"user_info":{"version_code":"212","url":"http://..","remark":".."}}
 */
public class UpdateRes {
    private UserInfoBean user_info;

    public UserInfoBean getUser_info() {
        return user_info;
    }

    @Override
    public String toString() {
        // Prints the nested UserInfoBean through its own toString, or prints null.
        return "UpdateRes{user_info=" + user_info + '}';
    }

    public static class UserInfoBean {
        /**
         * This is kept as text, so comparing it with an installed version number needs parsing
         * first.
         */
        private String version_code;
        private String url;
        private String remark;

        public String getVersion_code() {
            return version_code;
        }

        public String getUrl() {
            return url;
        }

        public String getRemark() {
            return remark;
        }

        @Override
        public String toString() {
            return "UserInfoBean{" +
                    "version_code='" + version_code + '\'' +
                    ", url='" + url + '\'' +
                    ", remark='" + remark + '\'' +
                    '}';
        }
    }
}
