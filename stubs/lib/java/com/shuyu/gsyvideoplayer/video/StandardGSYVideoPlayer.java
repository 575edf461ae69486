/*
 * Stand-in for GSYVideoPlayer's standard player view (StandardGSYVideoPlayer), written for this app
 * as the base class of view.RennerixVideoPlayer. A FrameLayout that decodes nothing: it shows the
 * address it was given in a TextView (its child 0) and reports to the VideoAllCallBack as a
 * player would, through its GSYVideoManager (see there: prepared, complete, error, posted on the
 * main looper).
 */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

public class StandardGSYVideoPlayer extends FrameLayout {
    private final GSYVideoManager manager = new GSYVideoManager();
    private final TextView addressView;
    private String url;
    private String title;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        addressView = new TextView(context);
        addressView.setTextColor(Color.WHITE);
        addressView.setGravity(Gravity.CENTER);
        addView(addressView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Takes the address to play next and shows it; cacheWithPlay is ignored (nothing is fetched). */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        this.title = title;
        addressView.setText(url);
        return true;
    }

    public void startPlayLogic() {
        manager.prepare(url, title);
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        manager.setVideoAllCallBack(callBack);
    }

    public GSYVideoManager getGSYVideoManager() {
        return manager;
    }

    public void onVideoPause() {
        manager.pause();
    }

    public void release() {
        manager.stop();
    }
}
