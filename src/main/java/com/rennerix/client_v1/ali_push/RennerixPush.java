/*
 * Registers the app with one device-specific push channel, chosen by OsHelper's ROM checks, using
 * the ID, key or secret constants that the chosen registrar needs.
 */
package com.rennerix.client_v1.ali_push;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.push.register.HuaWeiRegister;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.alibaba.sdk.android.push.register.OppoRegister;
import com.rennerix.client_v1.util.OsHelper;

public class RennerixPush {
    private static final String TAG = "RennerixPush";

    private static final String XIAO_MI_ID = "YOUR_XIAOMI_APP_ID";
    private static final String XIAO_MI_KEY = "YOUR_XIAOMI_APP_KEY";

    private static final String OPP_KEY = "YOUR_OPPO_APP_KEY";
    private static final String OPP_SECRET = "YOUR_OPPO_APP_SECRET";

    public static void register(Context context) {
        // The checks run in order and the first match wins; a device that matches none of the
        // three registers nothing. HuaWeiRegister takes only the context.
        if (OsHelper.isMiui()) {
            MiPushRegister.register(context, XIAO_MI_ID, XIAO_MI_KEY);
            Log.d(TAG, "register: xiao mi");
        } else if (OsHelper.isOppo()) {
            OppoRegister.register(context, OPP_KEY, OPP_SECRET);
        } else if (OsHelper.isEmui()) {
            HuaWeiRegister.register(context);
        }
    }
}
