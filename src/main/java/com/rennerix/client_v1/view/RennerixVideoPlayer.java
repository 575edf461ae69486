package com.rennerix.client_v1.view;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The app's player view for live view and playback; setUp, startPlayLogic, the callback and the
 * manager come from the player library's standard player.
 */
public class RennerixVideoPlayer extends StandardGSYVideoPlayer {

    public RennerixVideoPlayer(Context context) {
        super(context);
    }

    public RennerixVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
