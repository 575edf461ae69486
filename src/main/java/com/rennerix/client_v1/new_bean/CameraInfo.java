package com.rennerix.client_v1.new_bean;

/**
 * Camera update body: {"name":".."}
 */
public class CameraInfo {
    private String name;

    public void setName(String name) {
        this.name = name;
    }
}
