/*
 * Stand-in for the Aliyun mobile push SDK's Oppo channel (OppoRegister), written for this app.
 * No vendor service is reached: register only logs that the channel was asked for.
 */
package com.alibaba.sdk.android.push.register;

import android.content.Context;
import android.util.Log;

public class OppoRegister {
    public static void register(Context context, String appKey, String appSecret) {
        Log.i("OppoRegister", "stand-in: Oppo push channel not contacted (app key " + appKey + ")");
    }
}
