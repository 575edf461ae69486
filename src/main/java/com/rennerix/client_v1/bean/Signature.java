package com.rennerix.client_v1.bean;

/**
 * IM login reply: {"user_id":1,"signature":".."}, stored as JSON in prefs "data" "signature".
 */
public class Signature {
    private int user_id;
    private String signature;
}
