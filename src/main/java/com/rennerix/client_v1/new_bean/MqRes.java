/*
 * Maps a device command reply; the status sits two levels deep, so it is read as
 * getReply().getData().getStatus(), and any missing level gives null.
 */
package com.rennerix.client_v1.new_bean;

/**
 * Device command reply: {"reply":{"data":{"status":"success"}}}
 */
public class MqRes {
    private ReplyBean reply;

    public ReplyBean getReply() {
        return reply;
    }

    public static class ReplyBean {
        private DataBean data;

        public DataBean getData() {
            return data;
        }
    }

    public static class DataBean {
        private String status;

        public String getStatus() {
            return status;
        }
    }
}
