/*
 * Maps one page of messages as Gson fills it, with paging numbers at the top and the messages in
 * data. Each message holds a read flag, the camera and other ids it points to, its text, an image
 * link, and nested date and device objects. The message and both nested types are Serializable, so
 * a message can be stored whole in a Bundle or Intent extra.
 */
package com.rennerix.client_v1.new_bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of messages: {"current_page":1,"last_page":2,"data":[msg...]}.
 */
public class NotificationRes {
    private int current_page;
    private int last_page;
    private List<DataMsg> data;

    public int getCurrent_page() {
        return current_page;
    }

    public int getLast_page() {
        return last_page;
    }

    public List<DataMsg> getData() {
        return data;
    }

    /**
     * One message: {"id":1,"see":0,"user_id":1,"camera_id":3,"custom_id":11,"type":"alarm",
     * "excavator_status":0,"image_url":"http://..","alert":"..","title":"..","content":"..",
     * "created_at":{"date":"2024-05-01 10:00:00"},"device":{"serial_number":".."}}. see 1 = read.
     */
    public static class DataMsg implements Serializable {
        private long id;
        /**
         * see is the only field with a setter, so a message can be marked read locally, for
         * example with setSee(1), without another fetch; a missing key gives 0.
         */
        private int see;
        private int user_id;
        private long camera_id;
        private long custom_id;
        private String type;
        private int excavator_status;
        private String image_url;
        private String alert;
        private String title;
        private String content;
        /**
         * created_at is an object that wraps the date string, so the text is reached through
         * getCreated_at().getDate(), and either step may be null.
         */
        private CreatedAtBean created_at;
        /**
         * device carries only the serial number; any other keys in that object are dropped.
         */
        private DeviceBean device;

        public long getId() {
            return id;
        }

        public int getSee() {
            return see;
        }

        public void setSee(int see) {
            this.see = see;
        }

        public int getUser_id() {
            return user_id;
        }

        public long getCamera_id() {
            return camera_id;
        }

        public long getCustom_id() {
            return custom_id;
        }

        public String getType() {
            return type;
        }

        public int getExcavator_status() {
            return excavator_status;
        }

        public String getImage_url() {
            return image_url;
        }

        public String getAlert() {
            return alert;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public CreatedAtBean getCreated_at() {
            return created_at;
        }

        public DeviceBean getDevice() {
            return device;
        }

        @Override
        public String toString() {
            // The output leaves out the text, image and nested fields, for example DataMsg{id=1,
            // see=0, camera_id=3, type='alarm', alert='..'}.
            return "DataMsg{" +
                    "id=" + id +
                    ", see=" + see +
                    ", camera_id=" + camera_id +
                    ", type='" + type + '\'' +
                    ", alert='" + alert + '\'' +
                    '}';
        }

        public static class CreatedAtBean implements Serializable {
            private String date;

            public String getDate() {
                return date;
            }
        }

        public static class DeviceBean implements Serializable {
            private String serial_number;

            public String getSerial_number() {
                return serial_number;
            }
        }
    }
}
