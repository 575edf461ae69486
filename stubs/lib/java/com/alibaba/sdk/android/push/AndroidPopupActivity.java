/*
 * Stand-in for the Aliyun mobile push SDK's AndroidPopupActivity, written for this app: the screen a
 * tapped system notice opens while the app was not running. It talks to no push server.
 *
 * When its Intent carries the extra "extraMap" (MessageReceiver.EXTRA_EXTRA_MAP: a JSON object of
 * string values, e.g. {"custom_id":"7","camera_id":"3"}), it calls
 * onSysNoticeOpened(title, summary, extras as Map) with "title" and "summary" from the same Intent.
 * The call is posted on the main looper from onCreate, so it runs after the subclass's onCreate has
 * returned (MsgRichItemActivityNew waits there for the presenter its onCreate makes), and not at
 * all if the screen is finishing by then. Intents without "extraMap" (the app's own starts) never
 * reach onSysNoticeOpened.
 */
package com.alibaba.sdk.android.push;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Map;

public abstract class AndroidPopupActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        if (intent == null || !intent.hasExtra(MessageReceiver.EXTRA_EXTRA_MAP)) return;
        final String title = intent.getStringExtra(MessageReceiver.EXTRA_TITLE);
        final String summary = intent.getStringExtra(MessageReceiver.EXTRA_SUMMARY);
        final Map<String, String> extras = MessageReceiver.toMap(intent.getStringExtra(MessageReceiver.EXTRA_EXTRA_MAP));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing() && !isDestroyed()) {
                    onSysNoticeOpened(title, summary, extras);
                }
            }
        });
    }

    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extras);
}
