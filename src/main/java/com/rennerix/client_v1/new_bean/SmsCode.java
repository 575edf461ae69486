/*
 * Holds one string, sms_key, and its toString prints it in quotes, e.g. SmsCode{sms_key='abc'}.
 */
package com.rennerix.client_v1.new_bean;

public class SmsCode {
    private String sms_key;

    public String getSms_key() {
        return sms_key;
    }

    public void setSms_key(String sms_key) {
        this.sms_key = sms_key;
    }

    @Override
    public String toString() {
        return "SmsCode{" +
                "sms_key='" + sms_key + '\'' +
                '}';
    }
}
