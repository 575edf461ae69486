/*
 * Stand-in for the Aliyun mobile push SDK's push service (CloudPushService), written for this app.
 * getDeviceId() is this install's push device id: 32 hex digits made once and kept in the app's
 * SharedPreferences "alipush_stub" under "device_id", so it stays the same across starts.
 * It talks to no push server.
 */
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class CloudPushService {
    private final Context context;

    CloudPushService(Context context) {
        this.context = context;
    }

    public String getDeviceId() {
        SharedPreferences prefs = context.getSharedPreferences("alipush_stub", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }
}
