/*
 * Declares the contract for the message-push settings screen. The view shows the no-disturb switch
 * and a progress indicator. The presenter reads and writes that switch for one user and camera and
 * opens the time-range settings screen.
 */
package com.rennerix.client_v1.camera;

import android.content.Context;

import com.rennerix.client_v1.base.BasePresenter;
import com.rennerix.client_v1.base.BaseView;

/**
 * 消息推送设置：免打扰开关与时间段设置入口。
 */
public interface MsgPushContract {
    interface View extends BaseView<Presenter> {
        void showNoditurb(boolean noDisturb);

        void showProgress(boolean show);
    }

    interface Presenter extends BasePresenter {
        void checkNodisturb(int userId, long cameraId);

        /**
         * @param open "Y" turns no-disturb on, "N" turns it off
         */
        void openNoDisturbTime(int userId, long cameraId, String open);

        void goToSettingTime(Context context, int userId, long cameraId);
    }
}
