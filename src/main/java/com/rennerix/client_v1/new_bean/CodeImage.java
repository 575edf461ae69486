package com.rennerix.client_v1.new_bean;

/**
 * Captcha reply: {"url":{"key":"..","img":"data:image/png;base64,..."}}
 */
public class CodeImage {
    private UrlBean url;

    public UrlBean getUrl() {
        return url;
    }

    public void setUrl(UrlBean url) {
        this.url = url;
    }

    public static class UrlBean {
        private String key;
        private String img;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
