/*
 * Listens for broadcasts and, when the action is either of the two vendor notification-click
 * actions declared below, opens the message list screen; it logs every action it receives, and any
 * other action does nothing more.
 */
package com.rennerix.client_v1.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.rennerix.client_v1.msg.ActMsgList;

/**
 * 该类是用于监听 XiaoMi 与 魅族 手机推送通知点击的广播接收类
 */
public class PushClickListener extends BroadcastReceiver {
    private static final String TAG = "PushClickListener";
    private static final String XIAO_MI__NOTIFICATION_CLICK = "com.avos.avoscloud.mi_notification_action";
    private static final String MEIZU__NOTIFICATION_CLICK = "com.avos.avoscloud.flyme_notification_action";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive: "+intent.getAction());
        if (XIAO_MI__NOTIFICATION_CLICK.equals(intent.getAction()) || MEIZU__NOTIFICATION_CLICK.equals(intent.getAction())){
            Intent i = new Intent(context, ActMsgList.class);
            // A receiver's context is not an activity, so starting an activity from it needs a new
            // task.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }
}
