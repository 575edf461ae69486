/*
 * Fetches an image captcha and requests an SMS code for SmsActivity, keeping the server keys
 * between the two calls. captcha stores the captcha key from each response and hands the decoded
 * image bytes to the view. request checks the phone number and sends it with that key and the
 * typed captcha; on success it passes both keys and the captcha text to the view. Each call shows
 * a progress dialog from its start until completion or error, and a failed request fetches a new
 * captcha.
 */
package com.rennerix.client_v1.sms;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.rennerix.client_v1.api.HttpClient;
import com.rennerix.client_v1.new_bean.CodeImage;
import com.rennerix.client_v1.new_bean.ErrorBean;
import com.rennerix.client_v1.new_bean.SmsCode;

import java.io.IOException;

import retrofit2.HttpException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SmsPresenter implements SmsContract.Presenter {

    private static final String TAG = "SmsPresenter";
    private String mCaptchaKey = "";
    /**
     * codeKey stays empty until a captcha response arrives and is replaced by every later one;
     * smsKey is set only by a successful SMS request.
     */
    private String codeKey = "", smsKey = "";
    private SmsContract.View mView;

    public SmsPresenter(SmsContract.View view) {
        mView = view;
        // Registers this presenter with the view as soon as it is built.
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * 拉取验证码图片
     */
    @Override
    public void captcha() {
        HttpClient.getInstance().captcha()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CodeImage>() {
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
                        e.printStackTrace();
                        Log.e(TAG, "get code image onError:" + e.getMessage());
                        mView.showProgress(false);
                        if (e instanceof HttpException) {
                            HttpException err = (HttpException) e;
                            String bodyString = null;
                            try {
                                // Server errors carry a JSON ErrorBean whose message is shown. An
                                // unreadable or unparsable body is reported as a connection problem.
                                bodyString = err.response().errorBody().string();
                                // Gson returns null for an empty body. A null body or a null bean
                                // then throws NullPointerException, which is caught below as a
                                // RuntimeException.
                                ErrorBean errorBean = new Gson().fromJson(bodyString, ErrorBean.class);
                                mView.toast(errorBean.getMessage());
                            } catch (IOException | RuntimeException e1) {
                                mView.toast("无法连接服务器，请检查网络");
                            }
                        } else {
                            e.printStackTrace();
                            mView.toast("无法连接服务器，请检查网络");
                        }
                    }

                    @Override
                    public void onNext(final CodeImage codeImage) {
                        if (codeImage == null) {
                            return;
                        }
                        codeKey = codeImage.getUrl().getKey();
                        final String value = codeImage.getUrl().getImg();

                        // Only the part after the last comma is decoded, so prefix,payload gives
                        // payload, and text without a comma is decoded whole.
                        String[] parts = value.split(",");
                        String base64 = parts[parts.length - 1];

                        mView.renderCaptcha(decodeBase64(base64));
                    }
                });
    }

    public byte[] decodeBase64(String base64) {
        // Base64.decode throws IllegalArgumentException on malformed input.
        return Base64.decode(base64, Base64.DEFAULT);
    }

    /**
     * 请求短信验证码
     */
    @Override
    public void request(String mobile, final String code, final String type) {

        // Accepts exactly 11 digits: a leading 1, then one of 3, 5, 6, 7, 8 or 9, then nine more.
        // For example, 13 followed by nine digits passes, while a second digit of 2 or a 10-digit
        // number shows the format toast.
        String regex = "^[1][356789]\\d{9}$";
        if (!mobile.matches(regex)) {
            mView.toast("请输入正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            // An empty captcha ends the call silently, with no toast and no request.
            return;
        }
        // The key of the most recent captcha is sent with the typed text, so both refer to the
        // image the user last saw.
        HttpClient.getInstance().sms(mobile, type, codeKey, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SmsCode>() {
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
                        // Any failure loads a fresh captcha, which also replaces codeKey before
                        // the next submit.
                        captcha();
                        if (e instanceof HttpException) {
                            HttpException err = (HttpException) e;
                            try {
                                // A 500 response shows a fixed message and returns without reading
                                // the body; the progress and captcha steps above have already run.
                                if (err.code() == 500) {
                                    mView.toast("服务器出错，请稍后重试");
                                    return;
                                }
                                String bodyString = err.response().errorBody().string();
                                Log.e(TAG, "request get code onError: errorBody" + bodyString);
                                ErrorBean errorBean = new Gson().fromJson(bodyString,
                                        ErrorBean.class);
                                String message = "请检查输入信息是否正确";
                                // A phone-number error is shown in preference to a captcha error,
                                // and the default text is used when neither is set. A missing
                                // errors object throws and is caught below.
                                if (!TextUtils.isEmpty(errorBean.getErrors().getCell_phone())) {
                                    message = errorBean.getErrors().getCell_phone();
                                } else if (!TextUtils.isEmpty(errorBean.getErrors().getCaptcha
                                        ())) {
                                    message = errorBean.getErrors().getCaptcha();
                                }
                                mView.toast(message);
                            } catch (IOException | RuntimeException e1) {
                                mView.toast("无法连接服务器，请检查网络");
                            }
                        } else {
                            // Errors that are not HTTP errors only print a stack trace, and no
                            // toast is shown.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(SmsCode sms) {
                        // A null result leaves smsKey unchanged, and the view is not told.
                        if (sms != null) {
                            smsKey = sms.getSms_key();
                            mView.requestSuccess(codeKey, smsKey, code);
                        }
                    }
                });
    }
}
