/*
 * Declares the contract between a live-play screen and its presenter. The presenter sends camera
 * head-control and audio commands and tells the device to come online, with an optional retry. The
 * view reacts to live start, failure, manual retry and loading state.
 */
package com.rennerix.client_v1.camera;

import com.rennerix.client_v1.base.BasePresenter;
import com.rennerix.client_v1.base.BaseView;

public interface PlayContract {

    interface  View extends BaseView<Presenter>{

        void live();

        void liveStart(String url);

        void liveFailure();

        void manualRetryLive(String msg);

        /**
         * @param msg 提示加载消息
         * */
        void loadingLive(boolean showProgress,int state, String msg);

    }

    interface  Presenter extends BasePresenter{

        /**
         * 手机控制摄像头云台
         */
        void ptz(String command, android.view.View view);


        /**
         * 通知设备上线
         */
        void notifyDeviceLive(long cameraId, boolean retry, String sn);

        /**
         * 发送音频指令
         */
        void sendAudio(String command, long camera_id);

    }
}
