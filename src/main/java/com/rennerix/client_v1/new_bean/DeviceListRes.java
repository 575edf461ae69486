/*
 * Maps one page of the camera list as Gson fills it; JSON keys with no field here, such as
 * last_page, user_id and expire_at, are skipped. Cameras and their service packages are
 * Serializable, so they can be put into a Bundle or Intent extra as they are.
 */
package com.rennerix.client_v1.new_bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the camera list: {"current_page":1,"last_page":2,"next_page_url":"http://..?page=2",
 * "data":[camera...]}. next_page_url is null on the last page.
 */
public class DeviceListRes {
    /**
     * This is a primitive, so it stays 0 when the key is absent.
     */
    private int current_page;
    private String next_page_url;
    /**
     * This is null, not an empty list, when the reply has no data key.
     */
    private List<DeviceCamera> data;

    public int getCurrent_page() {
        return current_page;
    }

    public String getNext_page_url() {
        return next_page_url;
    }

    public List<DeviceCamera> getData() {
        return data;
    }

    /**
     * One camera: {"id":3,"serial_number":"..","name":"..","is_online":true,"is_super":true,
     * "user_id":1,"expire_at":"2030-01-01","thumbnail":"http://..","service_days":[{"code":"..","days":30}]}.
     * is_super: the user may edit it (UpdateCameraActivity "update_info").
     */
    public static class DeviceCamera implements Serializable {
        private long id;
        private String serial_number;
        private String name;
        /**
         * These are primitive booleans, so a missing key reads as false, both here and in
         * is_super.
         */
        private boolean is_online;
        private boolean is_super;
        private String thumbnail;
        /**
         * This is null when the camera has no service_days key; its elements are ServiceDaysBean,
         * which is Serializable like its enclosing class.
         */
        private List<ServiceDaysBean> service_days;

        public long getId() {
            return id;
        }

        public String getSerial_number() {
            return serial_number;
        }

        public String getName() {
            return name;
        }

        public boolean getIs_online() {
            return is_online;
        }

        public boolean getIs_super() {
            return is_super;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public List<ServiceDaysBean> getService_days() {
            return service_days;
        }

        /**
         * A service package: its code and the days it has left.
         */
        public static class ServiceDaysBean implements Serializable {
            private String code;
            private int days;

            public String getCode() {
                return code;
            }

            public int getDays() {
                return days;
            }
        }
    }
}
