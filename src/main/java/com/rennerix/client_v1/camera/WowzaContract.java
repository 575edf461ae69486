/*
 * Declares the live-view screen's view and presenter interfaces. The view shows a loading state
 * and tips for a live URL; the presenter initialises, stops, handles ptz and reports a device
 * joining or leaving.
 */
package com.rennerix.client_v1.camera;

import com.rennerix.client_v1.base.BasePresenter;
import com.rennerix.client_v1.base.BaseView;

/**
 * DESC: Wowza 播放页面的视图和presenter契约.
 */


public class WowzaContract {


    interface View extends BaseView<WowzaContract.Presenter> {


        void loadingLive(boolean show,int deviceId, String liveUrl);
        void loadingTip(String liveUrl);

    }

    interface Presenter extends BasePresenter {

        void init();

        void stop();

        void ptz(String s,android.view.View v);

        void notifyDeviceLive(int deviceId, String deviceName,boolean join_or_exit, String liveDescribe);


    }



}
