/*
 * Defines the view and presenter interfaces for the add-do-not-disturb-time screen. The view shows
 * the start and end times and progress, and can close itself. The presenter validates a time pair
 * and submits it.
 */
package com.rennerix.client_v1.camera;

import com.rennerix.client_v1.base.BasePresenter;
import com.rennerix.client_v1.base.BaseView;

/**
 * 设置免打扰时间 添加页面的接口
 */

public class AddTimeSettingContract {

    interface View extends BaseView<MsgPushContract.Presenter> {

        public void setStartTime(String time);

        public void setEndTime(String time);

        public void goback();

        public void showProgress(boolean show);
    }

    interface Presenter extends BasePresenter {
        public boolean checkTimeValidate(String start, String end);

        public void addNoDisturbTime(int user_id, long camera_id);

    }
}
