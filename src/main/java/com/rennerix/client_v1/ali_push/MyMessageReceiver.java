/*
 * Receives Alibaba Cloud push callbacks. A delivered notification is announced through the default
 * EventBus. Tapping a notification parses its extra JSON with Gson into PushExtraDataRes and, when
 * that yields an object, opens MsgRichItemActivityNew with the parsed data. The remaining
 * callbacks only log their arguments.
 */
package com.rennerix.client_v1.ali_push;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.google.gson.Gson;
import com.rennerix.client_v1.msg.MsgRichItemActivityNew;
import com.rennerix.client_v1.new_bean.PushExtraDataRes;
import com.rennerix.client_v1.new_p.Event;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MyMessageReceiver extends MessageReceiver {
    public static final String REC_TAG = "receiver";
    private Map<String, String> msg;


    /**
     * 推送通知的回调方法
     */
    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        Log.e("MyMessageReceiver1", "Receive notification, title: " + title + ", summary: " + summary + ", extraMap: " + extraMap);
        // Subscribers to the default EventBus get an Event built with 3 for every received
        // notification; the title, summary and extras are not passed along.
        EventBus.getDefault().post(new Event<>(3));

    }

    /**
     * 推送消息的回调方法
     */
    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        Log.e("MyMessageReceiver2", "onMessage, messageId: " + cPushMessage.getMessageId() + ", title: " + cPushMessage.getTitle() + ", content:" + cPushMessage.getContent());

    }


    /**
     * 从通知栏打开通知的扩展处理
     *
     * @param title    通知标题
     * @param summary  通知内容
     * @param extraMap 通知附加字段
     */
    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        Log.e("MyMessageReceiver3", "onNotificationOpened, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap);
        // Gson returns null for a null extraMap, which skips the launch below. Text that is not
        // valid JSON makes fromJson throw instead.
        PushExtraDataRes pushExtraDataRes = new Gson().fromJson(extraMap, PushExtraDataRes.class);
        Log.e("MPS:MessageReceiver", "onNotificationOpened: msg =" + pushExtraDataRes);
        //点击通知
        boolean isProessRunning = isProessRunning(context, "com.rennerix.client.mokan");
        Log.i("MPS:MessageReceiver", "onNotificationOpened:存活情况 " + isProessRunning);

        if (pushExtraDataRes != null) {
            // The same parsed object goes under both push_online_data and msgList, alongside the
            // fixed values flag 1, current 0 and msgType 1 for the activity to read.
            Intent intent = new Intent(context, MsgRichItemActivityNew.class);
            intent.putExtra("push_online_data", pushExtraDataRes);
            intent.putExtra("title", title);
            intent.putExtra("flag", 1);
            intent.putExtra("msgList", pushExtraDataRes);
            intent.putExtra("current", 0);
            intent.putExtra("msgType", 1);
            // Starting an activity from a receiver's context, which is not an Activity, requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Log.i("MPS:MessageReceiver", "onNotificationOpened: 存活");
            context.startActivity(intent);
        }


    }

    /**
     * 判断进程是否存活
     */
    public static boolean isProessRunning(Context context, String proessName) {
        // Scans every running app process and returns true if any has exactly the given name. The
        // loop keeps going after a match, which does not change the result.
        boolean isRunning = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> lists = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : lists) {
            if (info.processName.equals(proessName)) {
                isRunning = true;
            }
        }
        return isRunning;
    }

    /**
     * 无动作通知点击回调。当在后台或阿里云控制台指定的通知动作为无逻辑跳转时，
     * 通知点击回调为onNotificationClickedWithNoAction而不是onNotificationOpened
     */
    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        // Only logs. Per the note above, taps on notifications with no configured action arrive
        // here instead of onNotificationOpened, so they open nothing.
        Log.e("MyMessageReceiver4", "onNotificationClickedWithNoAction, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap);
    }

    /**
     * 通知接收时开启应用内切换跳转
     *
     * @param openType     打开方式，1：打开activity，2：打开URL，3：不跳转
     * @param openActivity activity名称
     * @param openUrl      url
     */
    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        // Only logs; openType, openActivity and openUrl are not acted on here.
        Log.e("MyMessageReceiver5", "onNotificationReceivedInApp, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap + ", openType:"
                + openType + ", openActivity:" + openActivity + ", openUrl:" + openUrl);
    }

    /**
     * 通知删除时的处理
     */
    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        // Only logs; removal needs no cleanup here.
        Log.e("MyMessageReceiver6", "onNotificationRemoved");
    }
}
