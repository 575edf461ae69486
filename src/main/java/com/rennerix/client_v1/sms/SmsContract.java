package com.rennerix.client_v1.sms;

import com.rennerix.client_v1.base.BasePresenter;
import com.rennerix.client_v1.base.BaseView;

/**
 * Contract for the SMS step: fetch a captcha image, then request an SMS code whose keys come back
 * through requestSuccess.
 */
public interface SmsContract {

    interface View extends BaseView<Presenter> {

        void renderCaptcha(byte[] byteArray);

        void requestSuccess(String codeKey, String smsKey, String code);

        void showProgress(boolean progressShow);
    }

    interface Presenter extends BasePresenter {

        void captcha();

        /**
         * type is the action sent to the server, "reg" or "reset" as set by SmsActivity.
         */
        void request(String mobile, String code, String type);
    }

}
