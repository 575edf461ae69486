/*
 * Relays a tapped system push notification to MsgRichItemActivityNew. onSysNoticeOpened copies the
 * notification's extra map into a PushExtraDataRes and puts it in the Intent under both
 * push_online_data and msgList, with flag 1, msgType 1, current 0 and helpChannel as the source.
 * It then starts the detail screen in a new task and finishes itself.
 */
package com.rennerix.client_v1.msg;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.rennerix.client_v1.new_bean.PushExtraDataRes;

import java.util.Map;

/**
 * 点击系统推送通知后进入本Activity，
 * 将推送数据转交给MsgRichItemActivityNew显示
 */

public class MsgRichItemActivity extends AndroidPopupActivity {

    final static String TAG = "MsgRichItemActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onSysNoticeOpened(String title, String content, Map<String, String> map) {
        Log.d(TAG, "OnMiPushSysNoticeOpened, title: " + title + ", content: " + content + ", extMap: " + map);
        PushExtraDataRes extraData = new PushExtraDataRes();
        extraData.setImage_url(map.get("image_url"));
        // Long.valueOf throws NumberFormatException when custom_id is absent or not numeric, so
        // the push must carry it; the other keys may be missing and are stored as null.
        extraData.setCustom_id(Long.valueOf(map.get("custom_id")));
        extraData.setCamera_id(map.get("camera_id"));
        extraData.setAction(map.get("action"));
        extraData.setSerial_number(map.get("serial_number"));
        extraData.setLast_address(map.get("last_address"));
        extraData.setCamera_name(map.get("camera_name"));
        extraData.setPush_time(map.get("push_time"));
        Intent intent = new Intent(MsgRichItemActivity.this, MsgRichItemActivityNew.class);
        // The same object goes under two keys: the detail screen reads push_online_data in getData
        // and onResume, and msgList in showMessage when msgType is 1.
        intent.putExtra("push_online_data", extraData);
        intent.putExtra("title", title);
        intent.putExtra("flag", 1);
        intent.putExtra("msgList", extraData);
        intent.putExtra("current", 0);
        intent.putExtra("msgType", 1);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Log.i(TAG, "onNotificationOpened: 存活");
        // helpChannel makes both back paths of the detail screen start HomeActivity before
        // closing.
        intent.putExtra("intentfrom","helpChannel");
        startActivity(intent);
        // Finishes so this relay screen does not stay behind the detail screen.
        finish();
    }




}
