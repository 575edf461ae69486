package com.rennerix.client_v1.new_bean;

/**
 * Playback error body: {"message":".."}
 */
public class PlayErrorMsg {
    private String message;

    public String getMessage() {
        return message;
    }
}
