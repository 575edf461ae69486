package com.rennerix.client_v1.bean;

import com.rennerix.client_v1.new_bean.SnapRes;

/**
 * A gallery snapshot (getGallery), same JSON as SnapRes.CameraSnap:
 * {"id":7,"original":"http://..jpg","created_at":{"date":"2024-05-01 10:00:00"}}.
 */
public class Snapshot extends SnapRes.CameraSnap {

    /**
     * The day of created_at ("yyyy-MM-dd"), the gallery's date header; null without a date.
     */
    public String getSdfDate() {
        if (getCreated_at() == null || getCreated_at().getDate() == null) {
            return null;
        }
        String date = getCreated_at().getDate();
        return date.length() > 10 ? date.substring(0, 10) : date;
    }
}
