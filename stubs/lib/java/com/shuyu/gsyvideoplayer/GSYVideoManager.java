/*
 * Stand-in for GSYVideoPlayer's media manager (what getGSYVideoManager() returns), written for this
 * app. It decodes nothing: one per stand-in player (video.StandardGSYVideoPlayer), it plays an
 * address as a player would report it, each report posted on the main looper:
 *  - an address without "<scheme>://<something>" (or null) -> onStartPrepared, then onPlayError;
 *  - any other address -> onStartPrepared, onPrepared (isPlaying() turns true), and after
 *    PLAY_MILLIS of main-looper time onAutoComplete (isPlaying() turns false).
 * pause() and stop() drop the reports not yet made and turn isPlaying() false.
 */
package com.shuyu.gsyvideoplayer;

import android.os.Handler;
import android.os.Looper;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

public class GSYVideoManager {
    /** How long one address "plays" before onAutoComplete. */
    public static final long PLAY_MILLIS = 60000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private VideoAllCallBack callBack;
    private boolean playing;

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        this.callBack = callBack;
    }

    /** Starts "playing" url; what came before is dropped. */
    public void prepare(final String url, final String title) {
        stop();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) callBack.onStartPrepared(url, title);
            }
        });
        if (url == null || !url.matches("[A-Za-z][A-Za-z0-9+.-]*://.+")) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) callBack.onPlayError(url, title);
                }
            });
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                playing = true;
                if (callBack != null) callBack.onPrepared(url, title);
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                playing = false;
                if (callBack != null) callBack.onAutoComplete(url, title);
            }
        }, PLAY_MILLIS);
    }

    public void pause() {
        stop();
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }
}
