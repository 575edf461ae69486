package com.rennerix.client_v1.new_bean;

/**
 * App version reply: {"user_info":{"version_code":"212","url":"http://..","remark":".."}}
 */
public class UpdateRes {
    private UserInfoBean user_info;

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    @Override
    public String toString() {
        return "UpdateRes{user_info=" + user_info + '}';
    }

    public static class UserInfoBean {
        private String version_code;
        private String url;
        private String remark;

        public String getVersion_code() {
            return version_code;
        }

        public void setVersion_code(String version_code) {
            this.version_code = version_code;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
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
