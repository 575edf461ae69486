package com.rennerix.client_v1.new_bean;

/**
 * No-disturb add/delete reply: {"disturb_id":4}, the id of the period added.
 */
public class TimeAddRes {
    private int disturb_id;

    public int getDisturb_id() {
        return disturb_id;
    }
}
