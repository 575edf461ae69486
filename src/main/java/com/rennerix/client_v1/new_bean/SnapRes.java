package com.rennerix.client_v1.new_bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a camera's snapshots: {"current_page":1,"last_page":3,"data":[snap...]}.
 */
public class SnapRes {
    private int current_page;
    private int last_page;
    private List<CameraSnap> data;

    public int getCurrent_page() {
        return current_page;
    }

    public int getLast_page() {
        return last_page;
    }

    public List<CameraSnap> getData() {
        return data;
    }

    public void setData(List<CameraSnap> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "SnapRes{current_page=" + current_page + ", size=" + (data == null ? 0 : data.size()) + '}';
    }

    /**
     * One snapshot: {"id":7,"original":"http://..jpg","created_at":{"date":"2024-05-01"}}.
     * created_at.date is the day the gallery groups by (it is used as the date header as is).
     */
    public static class CameraSnap implements Serializable {
        private long id;
        private String original;
        private CreatedAtBean created_at;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getOriginal() {
            return original;
        }

        public CreatedAtBean getCreated_at() {
            return created_at;
        }

        public static class CreatedAtBean implements Serializable {
            private String date;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }
        }
    }
}
