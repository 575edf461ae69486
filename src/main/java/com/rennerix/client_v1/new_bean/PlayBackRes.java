/*
 * Pairs a boolean message flag with a streaming address whose type is reused from PlayListRes.
 * Because this class is Serializable, PlayListRes.StreamingAddressBean must be Serializable too
 * whenever that field is set.
 */
package com.rennerix.client_v1.new_bean;

import java.io.Serializable;

public class PlayBackRes implements Serializable {

    private boolean message;


    private PlayListRes.StreamingAddressBean streamingAddress;


    public boolean isMessage() {
        return message;
    }

    public void setMessage(boolean message) {
        this.message = message;
    }

    public PlayListRes.StreamingAddressBean getStreamingAddress() {
        return streamingAddress;
    }

    public void setStreamingAddress(PlayListRes.StreamingAddressBean streamingAddress) {
        this.streamingAddress = streamingAddress;
    }
}
