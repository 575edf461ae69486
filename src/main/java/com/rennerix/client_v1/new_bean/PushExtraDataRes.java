/*
 * Holds the extra fields of a push notification: a notification id, camera details, an image
 * address, an action, a time, a title and two numeric ids. Each field is a plain String or long
 * with a getter and setter, so the Serializable marker needs nothing further.
 */
package com.rennerix.client_v1.new_bean;

import java.io.Serializable;

public class PushExtraDataRes implements Serializable {
    /**
     * The name keeps its leading and trailing underscores, and the getter and setter names repeat
     * them exactly.
     */
    private String _ALIYUN_NOTIFICATION_ID_;
    private String image_url;
    private String camera_id;
    private String action;
    private String serial_number;
    private String last_address;
    private String camera_name;
    private String push_time;
    private long custom_id;
    /**
     * user_id starts at -1 rather than 0, so an object whose setter was never called reads -1;
     * custom_id has no such default and reads 0.
     */
    private long user_id = -1;
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getCustom_id() {
        return custom_id;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setCustom_id(long custom_id) {
        this.custom_id = custom_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    /**
     * Lists nine fields but leaves out user_id and title. custom_id is quoted like the string
     * fields even though it is a long, e.g. custom_id='42'.
     */
    @Override
    public String toString() {
        return "PushExtraDataRes{" +
                "_ALIYUN_NOTIFICATION_ID_='" + _ALIYUN_NOTIFICATION_ID_ + '\'' +
                ", image_url='" + image_url + '\'' +
                ", camera_id='" + camera_id + '\'' +
                ", action='" + action + '\'' +
                ", serial_number='" + serial_number + '\'' +
                ", last_address='" + last_address + '\'' +
                ", camera_name='" + camera_name + '\'' +
                ", push_time='" + push_time + '\'' +
                ", custom_id='" + custom_id + '\'' +
                '}';
    }

    public String get_ALIYUN_NOTIFICATION_ID_() {
        return _ALIYUN_NOTIFICATION_ID_;
    }

    public void set_ALIYUN_NOTIFICATION_ID_(String _ALIYUN_NOTIFICATION_ID_) {
        this._ALIYUN_NOTIFICATION_ID_ = _ALIYUN_NOTIFICATION_ID_;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getCamera_id() {
        return camera_id;
    }

    public void setCamera_id(String camera_id) {
        this.camera_id = camera_id;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getSerial_number() {
        return serial_number;
    }

    public void setSerial_number(String serial_number) {
        this.serial_number = serial_number;
    }

    public String getLast_address() {
        return last_address;
    }

    public void setLast_address(String last_address) {
        this.last_address = last_address;
    }

    public String getCamera_name() {
        return camera_name;
    }

    public void setCamera_name(String camera_name) {
        this.camera_name = camera_name;
    }

    public String getPush_time() {
        return push_time;
    }

    public void setPush_time(String push_time) {
        this.push_time = push_time;
    }
}
