/*
 * Checks sign-up input, then asks HttpClient to send an SMS code or create the account, with each
 * request run on the io scheduler and its results delivered on the main thread. Each request shows
 * progress when subscribing and hides it on completion or error. On an HTTP error the toast text
 * comes from the server's JSON error body; other errors get a fixed text. A sent code's sms_key
 * goes back to the view, which later supplies it to register. A successful registration hands
 * control to the view's registerSuccess.
 */
package com.rennerix.client_v1.register;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.rennerix.client_v1.R;
import com.rennerix.client_v1.api.HttpClient;
import com.rennerix.client_v1.bean.ErrorResponse;
import com.rennerix.client_v1.new_bean.ErrorBean;
import com.rennerix.client_v1.new_bean.RegisterBean;
import com.rennerix.client_v1.new_bean.SmsCode;

import java.io.IOException;
import java.util.HashMap;

import retrofit2.HttpException;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterPresenter implements RegisterContract.Presenter {

    private static final String TAG = "RegisterPresenter";

    private RegisterContract.View mView;
    private Context mContext;
    /**
     * Holds only the latest request; starting another overwrites the handle to the previous one.
     */
    private Subscription mSubscription;

    public RegisterPresenter(RegisterContract.View view, Context context) {
        this.mView = view;
        mView.setPresenter(this);
        this.mContext = context;
    }

    @Override
    public void start() {

    }

    //请求发送验证码
    public void sms(String phone, String codeKey, String imageCode) {
        // Accepts 11 digits starting with 1 whose second digit is 3, 5, 6, 7, 8 or 9: 13912345678
        // passes, while 12912345678 and the 10-digit 1391234567 fail.
        boolean checkPhone = phone.matches("^[1][356789]\\d{9}$");
        if (!checkPhone) {
            mView.toast("请输入正确的手机号码");
            return;
        }
        // Without both captcha values the method only logs and returns, so the user sees no
        // message.
        if (TextUtils.isEmpty(codeKey) || TextUtils.isEmpty(imageCode)) {
            Log.e(TAG, "sms: captcha_key or captcha can not be null");
            return;
        }

        // The same "reg" type is also sent in the register form.
        mSubscription = HttpClient.getInstance().sms(phone, "reg", codeKey, imageCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SmsCode>() {
                    @Override
                    public void onStart() {
                        // In RxJava onStart runs on the thread that calls subscribe, not the
                        // observeOn thread, so this must be called from the main thread.
                        mView.showProgress(true);
                    }

                    @Override
                    public void onCompleted() {
                        mView.showProgress(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showProgress(false);
                        if (e instanceof HttpException) {
                            HttpException mHttpException = (HttpException) e;
                            try {
                                // A missing error body, malformed JSON or an empty body parsed to
                                // null all throw inside this try and fall back to the network
                                // message.
                                String string = mHttpException.response().errorBody().string();
                                Gson gson = new Gson();
                                ErrorResponse errorResponse = gson.fromJson(string, ErrorResponse.class);
                                String msg = errorResponse.getFirstMessage();
                                mView.toast(msg);
                            } catch (IOException | RuntimeException e1) {
                                mView.toast("无法连接服务器，请检查网络");
                            }

                        } else {
                            e.printStackTrace();
                            mView.toast("无法连接服务器，请检查网络");
                        }
                    }

                    @Override
                    public void onNext(SmsCode smsSysCode) {

                        // A non-null reply counts as sent; the key is replaced only when the reply
                        // carries one, otherwise the view keeps its current key.
                        if (smsSysCode != null) {
                            mView.toast("发送成功");

                            String sms_key = smsSysCode.getSms_key();
                            if (!TextUtils.isEmpty(sms_key)) {
                                mView.updateSysKey(sms_key);
                                Log.d(TAG, "onNext: update syskey");
                            }
                        }
                    }
                });

    }

    //请求注册
    @Override
    public void register(String phoneNum, String password, String verifyCode, String sysKey) {

        //手机号码校验
        boolean checkPhone = phoneNum.matches("^[1][356789]\\d{9}$");
        // Uses the same phone pattern as sms.
        if (!checkPhone) {
            mView.toast("请输入正确的手机号码");
            return;
        }

        //密码校验
        if (password.length() < 6 || password.length() > 12) {
            // Length is counted on the untrimmed text: 6 and 12 characters pass, 5 and 13 fail.
            mView.toast(mContext.getResources().getString(R.string.passwd_bit_tip));
            return;
        }

        //验证码校验
        if (verifyCode.length() != 4) {
            // Only the length is checked here, so any four characters reach the server.
            mView.toast("请输入 4 位数字验证码");
            return;
        }

        // sysKey goes into the form as given, including null.
        HashMap<String, String> map = new HashMap<>();
        map.put("cell_phone", phoneNum);
        map.put("type", "reg");
        map.put("sms_code", verifyCode);
        map.put("sms_key", sysKey);
        map.put("password", password);

        Log.e(TAG, "register:cell_phone =  " + map.get("cell_phone"));

        // Replaces any earlier handle, so onDestroy cancels only this request.
        mSubscription = HttpClient.getInstance().register(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RegisterBean>() {
                    @Override
                    public void onStart() {
                        mView.showProgress(true);
                    }

                    @Override
                    public void onCompleted() {
                        mView.showProgress(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showProgress(false);
                        if (e instanceof HttpException) {
                            HttpException mHttpException = (HttpException) e;
                            try {
                                String string = mHttpException.response().errorBody().string();
                                Gson gson = new Gson();
                                ErrorBean errorBean = gson.fromJson(string, ErrorBean.class);
                                // Field errors are checked in a fixed order, phone, then SMS code,
                                // then password, and only the first non-empty one is shown; with
                                // none, a generic prompt is shown.
                                if (errorBean != null && errorBean.getErrors() != null) {
                                    String msg = "";
                                    if(!TextUtils.isEmpty(errorBean.getErrors().getCell_phone())){
                                        msg = errorBean.getErrors().getCell_phone();
                                    }else if(!TextUtils.isEmpty(errorBean.getErrors().getSms_code())){
                                        msg = errorBean.getErrors().getSms_code();
                                    }else if(!TextUtils.isEmpty(errorBean.getErrors().getPassword())){
                                        msg = errorBean.getErrors().getPassword();
                                    }else {
                                        msg = "请检查信息是否填写正确";
                                    }
                                    mView.toast(msg);
                                } else {
                                    // Gson returns null for an empty body, which lands here, as
                                    // does a body without errors.
                                    mView.toast("注册失败，请重试");
                                }
                            } catch (IOException | RuntimeException e1) {
                                mView.toast("无法连接服务器，请检查网络");
                            }
                        } else {
                            e.printStackTrace();
                            // Unlike sms, a non-HTTP failure here shows the registration-failed
                            // text rather than the network text.
                            mView.toast("注册失败，请重试");
                        }
                    }

                    @Override
                    public void onNext(RegisterBean registerBean) {
                        Log.e(TAG, "onNext: register===" + String.valueOf(registerBean));
                        // Any non-null bean counts as success, whatever its fields hold.
                        if (registerBean != null) {
                            mView.toast("注册账号成功");

                            //接着讲操作转移到 RegisterActivity 中
                            mView.registerSuccess();
                        } else {
                            mView.toast("注册账号失败");
                        }
                    }
                });
    }

    /** Called when the screen is destroyed: a pending request no longer reaches it. */
    public void onDestroy() {
        // Null when no request was ever started, for example when the user leaves without tapping
        // either button.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }
}
