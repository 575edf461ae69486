/*
 * Stand-in for the Aliyun mobile push SDK's Huawei channel (HuaWeiRegister), written for this app.
 * No vendor service is reached: register only logs that the channel was asked for.
 */
package com.alibaba.sdk.android.push.register;

import android.content.Context;
import android.util.Log;

public class HuaWeiRegister {
    public static void register(Context context) {
        Log.i("HuaWeiRegister", "stand-in: Huawei push channel not contacted");
    }
}
