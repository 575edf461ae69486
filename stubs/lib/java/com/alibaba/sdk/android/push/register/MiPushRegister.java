/*
 * Stand-in for the Aliyun mobile push SDK's Xiaomi channel (MiPushRegister), written for this app.
 * No vendor service is reached: register only logs that the channel was asked for.
 */
package com.alibaba.sdk.android.push.register;

import android.content.Context;
import android.util.Log;

public class MiPushRegister {
    public static void register(Context context, String appId, String appKey) {
        Log.i("MiPushRegister", "stand-in: Xiaomi push channel not contacted (app id " + appId + ")");
    }
}
