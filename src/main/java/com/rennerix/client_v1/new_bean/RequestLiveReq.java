/*
 * Builds the command body that Gson writes; with_reply is a primitive, so if it is never set it is
 * sent as 0.
 */
package com.rennerix.client_v1.new_bean;

/**
 * Device command body: {"action":"start_streaming","with_reply":1}
 */
public class RequestLiveReq {
    private String action;
    private int with_reply;

    public void setAction(String action) {
        this.action = action;
    }

    public void setWith_reply(int with_reply) {
        this.with_reply = with_reply;
    }
}
