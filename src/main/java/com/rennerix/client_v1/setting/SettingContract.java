/*
 * Pairs the settings view, which shows tips and a phone number and can open the login page, with a
 * presenter for user data, editing and logout.
 */
package com.rennerix.client_v1.setting;

import com.rennerix.client_v1.base.BasePresenter;
import com.rennerix.client_v1.base.BaseView;

public interface SettingContract {

    interface View extends BaseView<Presenter> {

        void setTips(String text);

        void setCellPhone(String mobile);

        void goLoginPage();

    }

    interface Presenter extends BasePresenter {

        void getUserInfo();

        void modifyUserInfo();

        void changePassword();

        void exit();

    }

}
