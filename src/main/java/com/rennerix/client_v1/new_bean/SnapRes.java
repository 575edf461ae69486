package com.rennerix.client_v1.new_bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a camera's snapshots: {"current_page":1,"last_page":3,"data":[snap...]}.
 */
public class SnapRes {
    private List<CameraSnap> data;

    public List<CameraSnap> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "SnapRes{size=" + (data == null ? 0 : data.size()) + '}';
    }

    /**
     * One snapshot: {"id":7,"original":"http://..jpg","created_at":{"date":"2024-05-01"}}.
     * created_at.date is the day the gallery groups by (it is used as the date header as is).
     */
    public static class CameraSnap implements Serializable {
        private String original;
        private CreatedAtBean created_at;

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
        }
    }
}
