/*
 * Stand-in for the Aliyun mobile push SDK's entry point (PushServiceFactory), written for this app.
 * init(context) once (ClientApplication.onCreate), then getCloudPushService().getDeviceId().
 * It talks to no push server.
 */
package com.alibaba.sdk.android.push;

import android.content.Context;

public class PushServiceFactory {
    private static CloudPushService service;

    public static void init(Context context) {
        service = new CloudPushService(context.getApplicationContext());
    }

    /** Throws IllegalStateException before init. */
    public static CloudPushService getCloudPushService() {
        if (service == null) throw new IllegalStateException("PushServiceFactory.init(context) first");
        return service;
    }
}
