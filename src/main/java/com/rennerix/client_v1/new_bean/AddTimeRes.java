package com.rennerix.client_v1.new_bean;

/**
 * No-disturb error body: {"message":".."}
 */
public class AddTimeRes {
    private String message;

    public String getMessage() {
        return message;
    }
}
