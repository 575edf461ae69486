/*
 * Stand-in for the Aliyun mobile push SDK (com.alibaba.sdk.android.push), written for this app.
 * It talks to no push server: a push is an Intent that the app (or a test) broadcasts to its own
 * package, and this receiver turns it into the callbacks that ali_push.MyMessageReceiver overrides.
 *
 * Actions (send with intent.setPackage(context.getPackageName()); the manifest lists them in
 * MyMessageReceiver's intent-filter):
 *   ACTION_NOTIFICATION          -> onNotification(title, summary, extras as Map)
 *   ACTION_MESSAGE               -> onMessage(CPushMessage(message_id, title, content))
 *   ACTION_NOTIFICATION_OPENED   -> onNotificationOpened(title, summary, extras as JSON text)
 *   ACTION_NOTIFICATION_CLICKED_NO_ACTION -> onNotificationClickedWithNoAction(title, summary, extras JSON)
 *   ACTION_NOTIFICATION_IN_APP   -> onNotificationReceivedInApp(title, summary, extras Map,
 *                                   open_type, open_activity, open_url)
 *   ACTION_NOTIFICATION_REMOVED  -> onNotificationRemoved(message_id)
 * Extras (all Strings unless said): EXTRA_TITLE "title", EXTRA_SUMMARY "summary",
 *   EXTRA_EXTRA_MAP "extraMap" (a JSON object of string values, e.g. {"camera_id":"3"}; missing = none),
 *   EXTRA_MESSAGE_ID "message_id", EXTRA_CONTENT "content", EXTRA_OPEN_TYPE "open_type" (int, default 3),
 *   EXTRA_OPEN_ACTIVITY "open_activity", EXTRA_OPEN_URL "open_url".
 */
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class MessageReceiver extends BroadcastReceiver {
    public static final String ACTION_NOTIFICATION = "com.alibaba.sdk.android.push.NOTIFICATION";
    public static final String ACTION_MESSAGE = "com.alibaba.sdk.android.push.MESSAGE";
    public static final String ACTION_NOTIFICATION_OPENED = "com.alibaba.sdk.android.push.NOTIFICATION_OPENED";
    public static final String ACTION_NOTIFICATION_CLICKED_NO_ACTION = "com.alibaba.sdk.android.push.NOTIFICATION_CLICKED_NO_ACTION";
    public static final String ACTION_NOTIFICATION_IN_APP = "com.alibaba.sdk.android.push.NOTIFICATION_IN_APP";
    public static final String ACTION_NOTIFICATION_REMOVED = "com.alibaba.sdk.android.push.NOTIFICATION_REMOVED";

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_SUMMARY = "summary";
    public static final String EXTRA_EXTRA_MAP = "extraMap";
    public static final String EXTRA_MESSAGE_ID = "message_id";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_OPEN_TYPE = "open_type";
    public static final String EXTRA_OPEN_ACTIVITY = "open_activity";
    public static final String EXTRA_OPEN_URL = "open_url";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String title = intent.getStringExtra(EXTRA_TITLE);
        String summary = intent.getStringExtra(EXTRA_SUMMARY);
        String extraJson = intent.getStringExtra(EXTRA_EXTRA_MAP);
        if (ACTION_NOTIFICATION.equals(action)) {
            onNotification(context, title, summary, toMap(extraJson));
        } else if (ACTION_MESSAGE.equals(action)) {
            onMessage(context, new CPushMessage(intent.getStringExtra(EXTRA_MESSAGE_ID), title,
                    intent.getStringExtra(EXTRA_CONTENT)));
        } else if (ACTION_NOTIFICATION_OPENED.equals(action)) {
            onNotificationOpened(context, title, summary, extraJson);
        } else if (ACTION_NOTIFICATION_CLICKED_NO_ACTION.equals(action)) {
            onNotificationClickedWithNoAction(context, title, summary, extraJson);
        } else if (ACTION_NOTIFICATION_IN_APP.equals(action)) {
            onNotificationReceivedInApp(context, title, summary, toMap(extraJson),
                    intent.getIntExtra(EXTRA_OPEN_TYPE, 3), intent.getStringExtra(EXTRA_OPEN_ACTIVITY),
                    intent.getStringExtra(EXTRA_OPEN_URL));
        } else if (ACTION_NOTIFICATION_REMOVED.equals(action)) {
            onNotificationRemoved(context, intent.getStringExtra(EXTRA_MESSAGE_ID));
        }
    }

    /** JSON object text to a map of its values as strings; null or empty text gives an empty map. */
    static Map<String, String> toMap(String json) {
        Map<String, String> map = new LinkedHashMap<>();
        if (json == null || json.isEmpty()) return map;
        try {
            JSONObject o = new JSONObject(json);
            for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
                String k = keys.next();
                map.put(k, o.isNull(k) ? null : o.get(k).toString());
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("push extras are not a JSON object: " + json, e);
        }
        return map;
    }

    protected abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

    protected abstract void onMessage(Context context, CPushMessage cPushMessage);

    protected abstract void onNotificationOpened(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationReceivedInApp(Context context, String title, String summary,
            Map<String, String> extraMap, int openType, String openActivity, String openUrl);

    protected abstract void onNotificationRemoved(Context context, String messageId);
}
