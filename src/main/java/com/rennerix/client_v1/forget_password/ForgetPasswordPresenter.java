/*
 * Validates reset input and calls the HTTP API through HttpClient with RxJava, doing the network
 * work on the io scheduler and delivering results on the Android main thread. sms requests a
 * reset-type SMS code and, on success, passes the returned SMS key back to the view.
 * forgetPassword sends the phone number, code, key and new password, and reports success through
 * resetSuccess. Both methods show progress in onStart and hide it in onCompleted or onError. They
 * turn HTTP error bodies parsed with Gson into toast messages.
 */
package com.rennerix.client_v1.forget_password;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.rennerix.client_v1.R;
import com.rennerix.client_v1.api.HttpClient;
import com.rennerix.client_v1.bean.ErrorResponse;
import com.rennerix.client_v1.new_bean.ErrorBean;
import com.rennerix.client_v1.new_bean.ResetBean;
import com.rennerix.client_v1.new_bean.SmsCode;

import java.io.IOException;
import java.util.HashMap;

import retrofit2.HttpException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ForgetPasswordPresenter implements ForgetPasswordContract.Presenter {
    private static final String TAG = "ForgetPasswordPresenter";
    private ForgetPasswordContract.View mView;
    private Context mContext;

    /**
     * Registers itself with the view at once. The context is used only to read string resources.
     */
    public ForgetPasswordPresenter(ForgetPasswordContract.View mView, Context mContext) {
        this.mView = mView;
        this.mView.setPresenter(this);
        this.mContext = mContext;
    }


    @Override
    public void start() {

    }

    /**
     * 发送验证短信, 限定为修改密码
     *
     * @param mobile 手机号
     */
    public void sms(String mobile, String captchKey, String captcha) {
        // The number must be 11 digits, starting with 1 and with a second digit of 3, 5, 6, 7, 8
        // or 9. For example, 13812345678 passes and 12812345678 fails at the second digit.
        if (!mobile.matches("^[1][356789]\\d{9}$")) {
            mView.toast("请输入正确的手机号码");
            return;
        }
        // Missing captcha data ends the call with only a log entry and no toast.
        if (TextUtils.isEmpty(captchKey) || TextUtils.isEmpty(captcha)) {
            Log.e(TAG, "sms: captcha_key or captcha can not be null");
            return;
        }
        // Passes "reset" as the SMS type along with the captcha key and captcha.
        HttpClient.getInstance().sms(mobile, "reset",captchKey,captcha)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SmsCode>() {
                    @Override
                    public void onStart() {
                        // onStart runs synchronously on the subscribing thread, which is the UI
                        // thread when sms is called from the activity's click handler.
                        mView.showProgress(true);
                    }

                    @Override
                    public void onCompleted() {
                        mView.showProgress(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onError and onCompleted never both run for one subscription, so exactly
                        // one of them hides the dialog.
                        mView.showProgress(false);
                        //http error
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            String result = "";
                            try {
                                // An error body that cannot be read or parsed is reported as a
                                // network problem.
                                result = exception.response().errorBody().string();
                                Gson gson = new Gson();
                                // A body that Gson parses to null makes the getFirstMessage call
                                // throw. The RuntimeException branch then turns that into the
                                // network message.
                                ErrorResponse errorResponse = gson.fromJson(result, ErrorResponse.class);
                                mView.toast(errorResponse.getFirstMessage());
                            } catch (IOException | RuntimeException e2) {
                                mView.toast("无法连接服务器，请检查网络");
                            }
                        } else {
                            e.printStackTrace();
                            mView.toast("无法连接服务器，请检查网络");
                        }
                    }

                    @Override
                    public void onNext(SmsCode smsCode) {
                        // A non-null response counts as sent even without a key. An empty key
                        // leaves the view's current smsKey in place.
                        if (smsCode != null) {
                            mView.toast("发送成功");
                            String updateSysKey = smsCode.getSms_key();
                            if (!TextUtils.isEmpty(updateSysKey)) {
                                mView.updateSysKey(updateSysKey);
                                Log.d(TAG, "onNext: update syskey =" + updateSysKey);
                            }
                        }
                    }
                });
    }

    @Override
    public void forgetPassword(String mobile, String newPassword, String verifyCode,String sysKey) {
        // Uses the same phone pattern as sms, so both requests accept the same numbers.
        if (!mobile.matches("^[1][356789]\\d{9}$")) {
            mView.toast("请输入正确的手机号码");
            return;
        }
        // Accepts 6 to 12 characters inclusive. For example, a 5- or 13-character password shows
        // the passwd_bit_tip string.
        if (newPassword.length() < 6 || newPassword.length() > 12) {
            mView.toast(mContext.getResources().getString(R.string.passwd_bit_tip));
            return;
        }
        // Checks only the length, not that the four characters are digits.
        if(verifyCode.length()!=4){
            mView.toast("请输入 4 位数字验证码");
            return;
        }

        // The keys of this map become the request fields passed to HttpClient.forgetPassword.
        HashMap<String,String> map = new HashMap<>();
        map.put("cell_phone",mobile);
        map.put("type","reset");
        map.put("sms_code",verifyCode);
        map.put("sms_key",sysKey);
        map.put("password",newPassword);

        Log.e(TAG, "register:cell_phone =  " + mobile);
        Log.e(TAG, "register:sms_key =  " + sysKey);

        HttpClient.getInstance().forgetPassword(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResetBean>() {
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
                        //http error
                        if(e instanceof HttpException ){
                            HttpException httpException = (HttpException) e;
                            String str = "";
                            try {
                                str = httpException.response().errorBody().string();
                                Log.e(TAG, "register onError: errror body =" +str );

                                Gson gson = new Gson();
                                ErrorBean bean = gson.fromJson(str, ErrorBean.class);
                                // Shows field errors in a fixed priority: phone, then SMS code,
                                // then password. The generic message is kept if all three are
                                // empty.
                                if(bean !=null && bean.getErrors() != null){
                                    String errMsg = "请加检查信息是否填写正确";
                                    if(!TextUtils.isEmpty(bean.getErrors().getCell_phone())){
                                        errMsg = bean.getErrors().getCell_phone();
                                    }else if(!TextUtils.isEmpty(bean.getErrors().getSms_code())){
                                        errMsg = bean.getErrors().getSms_code();
                                    }else if(!TextUtils.isEmpty(bean.getErrors().getPassword())){
                                        errMsg = bean.getErrors().getPassword();
                                    }
                                    mView.toast(errMsg);
                                }else {
                                    mView.toast("请加检查信息是否填写正确");
                                }

                            } catch (IOException | RuntimeException ex) {
                                // An error body that cannot be read or parsed falls back to the
                                // network message.
                                mView.toast("无法连接服务器，请检查网络");
                            }
                        }else {
                            // Non-HTTP failures get the generic check-your-input message here,
                            // whereas sms shows the network message in the same case.
                            e.printStackTrace();
                            mView.toast("请加检查信息是否填写正确");
                        }
                    }

                    @Override
                    public void onNext(ResetBean resetBean) {
                        // Only a scalar of 1 counts as success. Any other value ends with no
                        // message, and onCompleted still hides the progress dialog.
                        if(resetBean!=null&&resetBean.getScalar()==1){
                            mView.resetSuccess();
                        }
                    }
                });
    }
}
