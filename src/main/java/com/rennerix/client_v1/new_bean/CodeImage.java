/*
 * Maps the captcha reply that Gson fills: getUrl gives a key and an image held as a data URI
 * string, and the two are read as a pair.
 */
package com.rennerix.client_v1.new_bean;

/**
 * Captcha reply: {"url":{"key":"..","img":"data:image/png;base64,..."}}
 */
public class CodeImage {
    private UrlBean url;

    public UrlBean getUrl() {
        return url;
    }

    public static class UrlBean {
        private String key;
        private String img;

        public String getKey() {
            return key;
        }

        public String getImg() {
            return img;
        }
    }
}
