/*
 * Reads the stored user_info JSON string through SpUtil and turns it into a UserInfo with Gson.
 */
package com.rennerix.client_v1.new_p;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.rennerix.client_v1.new_bean.UserInfo;
import com.rennerix.client_v1.util.SpUtil;

public class UserModel {

    /**
     * 获取当前user_info
     */
    public static UserInfo getUser(Context context) {

        UserInfo userInfo = null;
        try {
            // A missing entry falls back to an empty string, which returns null. A parse failure
            // or a non-string stored value is caught and also gives null.
            String user_info = (String) SpUtil.get(context, "user_info", "");
            if (TextUtils.isEmpty(user_info)) {
                return null;
            } else {
                userInfo = new Gson().fromJson(user_info, UserInfo.class);
            }
        } catch (Exception e) {
            // unreadable or malformed stored data: treat as no user
        }
        return userInfo;
    }
}
