/*
 * Pairs the reset screen with its presenter. The view exposes success, progress and key-update
 * callbacks, and the presenter takes the reset request together with the SMS key.
 */
package com.rennerix.client_v1.forget_password;

import com.rennerix.client_v1.base.BasePresenter;
import com.rennerix.client_v1.base.BaseView;

public interface ForgetPasswordContract {
    interface View extends BaseView<Presenter> {
        void resetSuccess();

        void showProgress(boolean show);

        void updateSysKey(String key);
    }

    interface Presenter extends BasePresenter {
        void forgetPassword(String mobile, String newPassword, String verifyCode,String sysKey);

    }
}
