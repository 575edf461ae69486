/*
 * Holds one text value, audio_text, read and written through getAudio and setAudio.
 */
package com.rennerix.client_v1.new_bean;

public class AudioReq {
    private String audio_text;

    public void setAudio(String audio_text) {
        this.audio_text = audio_text;
    }

    public String getAudio() {
        return audio_text;
    }
}
