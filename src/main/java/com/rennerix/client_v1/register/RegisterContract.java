/*
 * Defines the two sides of the registration screen: the presenter takes a register request, and
 * the view reports success, stores a refreshed SMS key and shows or hides progress.
 */
package com.rennerix.client_v1.register;

import com.rennerix.client_v1.base.BasePresenter;
import com.rennerix.client_v1.base.BaseView;

public interface RegisterContract {
    interface Presenter extends BasePresenter {
        void register(String phoneNum, String password, String verifyCode, String sysKey);
    }

    interface View extends BaseView<Presenter> {
        /**
         * 注册成功
         */
        void registerSuccess();
        /**
         * 更新 smsKey
         */
        void updateSysKey(String sysKey);
        /**
         * 是否显示进度
         */
        void showProgress(boolean isShow);
    }
}
