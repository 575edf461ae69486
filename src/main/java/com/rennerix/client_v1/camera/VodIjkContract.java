package com.rennerix.client_v1.camera;

import com.rennerix.client_v1.base.BasePresenter;
import com.rennerix.client_v1.base.BaseView;

import java.io.File;
import java.util.Date;

/**
 * Contract between the recorded-video playback screen and VodIjkPresenter.
 */
public interface VodIjkContract {

    /**
     * Control states (drawable and enabled), the loading indicator, the tip line and the
     * date the timeline stands on.
     */
    interface View extends BaseView<Presenter> {

        void setPlaySource(int resId, boolean enable);

        void setAudioSource(int resId, boolean enable);

        void setSnapSource(int resId, boolean enable);

        void showLoading(boolean show);

        void setVideoSourceTip(String tip);

        void setDate(Date date);
    }

    /**
     * Playback list of a day, playing from a time, replay, player lifecycle and snapshot upload.
     */
    interface Presenter extends BasePresenter {

        void getPlayList(String date, long camera_id);

        void playVod(long camera_id, String start_time);

        void playVod(String rtmp, String start_time, long camera_id);

        void rePlay(long camera_id);

        void inqueue(String start_time);

        void onstart();

        void onPause();

        void onStop();

        void onDestory();

        void snapUpdate(long cameraId, File snapFile);
    }
}
