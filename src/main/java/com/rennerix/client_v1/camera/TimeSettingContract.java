/*
 * Groups the do-not-disturb list screen's view and presenter interfaces; the view's presenter type
 * is MsgPushContract.Presenter, hence setPresenter's parameter.
 */
package com.rennerix.client_v1.camera;

import com.rennerix.client_v1.base.BasePresenter;
import com.rennerix.client_v1.base.BaseView;

public class TimeSettingContract {
    interface View extends BaseView<MsgPushContract.Presenter> {
        void showProgress(boolean visable);
    }
    interface Presenter extends BasePresenter{
        void checkNodisturb(int user_id, long camera_id);
    }
}
