/*
 * Contract between the password/account screen and its presenter. The presenter takes raw form
 * input and validates it. The view is told the outcome through showProgress, updateSuccess and the
 * inherited toast.
 */
package com.rennerix.client_v1.setting;

import com.rennerix.client_v1.base.BasePresenter;
import com.rennerix.client_v1.base.BaseView;

public interface PasswordContract {

    interface Presenter extends BasePresenter {
        void update(String oldPassword,String newPassword,String newPasswordConfirm);
        void modifyPassword(String cell_phone, String password, String confirmPassword, int user_id);
        void addEmailOrName(String cell_phone, String name, String email,int user_id);
    }
    interface View extends BaseView<Presenter> {
        void showProgress(boolean show);
        void updateSuccess();
    }
}
