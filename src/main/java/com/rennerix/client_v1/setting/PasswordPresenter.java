/*
 * Validates input from the password/account screen, builds a JSON update request and sends it
 * through HttpClient. The request runs on the IO scheduler and its results arrive on the main
 * thread. modifyPassword and addEmailOrName both end in updateUserInfo. update instead sends the
 * old and new passwords together with a stored persistence code. A validation failure shows a
 * toast and returns before any request is made. The presenter holds on to the view and the context
 * for as long as it lives.
 */
package com.rennerix.client_v1.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.rennerix.client_v1.R;
import com.rennerix.client_v1.Utils;
import com.rennerix.client_v1.api.HttpClient;
import com.rennerix.client_v1.new_bean.UserUpdateReq;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PasswordPresenter implements PasswordContract.Presenter {
    private static final String TAG = "PasswordPresenter";
    private PasswordContract.View mView;
    private Context mContext;
    public PasswordPresenter(Context context, PasswordContract.View view) {
        mContext = context;
        mView = view;
        // Registers itself with the view during construction, so the view must accept setPresenter
        // this early.
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void update(String oldPassword,String newPassword, String newPasswordConfirm) {
        // Both passwords must be 6 to 12 characters long, inclusive. For example, a length of 5 or
        // 13 gets the length tip before the confirmation is compared.
        if(oldPassword.length() < 6 || oldPassword.length() > 12
                || newPassword.length() < 6|| newPassword.length() > 12) {

            mView.toast(mContext.getResources().getString(R.string.passwd_bit_tip));
            return;
        }

        if(!newPassword.equals(newPasswordConfirm)){
            mView.toast("两次输入的密码不一致");
            return;
        }

        // An absent key yields an empty string, and that empty code is sent as it is.
        SharedPreferences mPref = mContext.getSharedPreferences("data", Context.MODE_PRIVATE);
        String code = mPref.getString("persistence_code", "");
        // subscribeOn(io) runs the request off the main thread, and observeOn(mainThread) delivers
        // the callbacks where views can be touched.
        HttpClient.getInstance().updatePassword(code,oldPassword,newPassword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onStart() {
                        // onStart runs when subscribe is called, before the request, so the dialog
                        // shows at once.
                        mView.showProgress(true);
                    }

                    @Override
                    public void onCompleted() {
                        // onCompleted comes after onNext, so the dialog closes only after
                        // updateSuccess has already run.
                        mView.showProgress(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: e"+e.getMessage());
                        mView.showProgress(false);
                        mView.toast("修改密码失败");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                         // Any response body counts as success; its content is not read.
                         mView.updateSuccess();
                    }
                });
    }

    @Override
    public void modifyPassword(String cell_phone, String password, String confirmPassword,int user_id) {
        Log.e(TAG, "modifyPassword: "+cell_phone);
        // Only the new password is length-checked here, because this flow asks for no old one. For
        // example, "abc123" (6 characters) passes and "abc12" fails.
        if(password.length() < 6 || password.length() > 12) {

           mView.toast(mContext.getResources().getString(R.string.passwd_bit_tip));
            return;
        }

        if(!password.equals(confirmPassword)){
            mView.toast("两次输入的密码不一致");
            return;
        }

        // Only the password and the cell phone are set on the request.
        UserUpdateReq userUpdateReq = new UserUpdateReq();
        userUpdateReq.setPassword(password);
        userUpdateReq.setCell_phone(cell_phone);

        String postUserJsonStr = new Gson().toJson(userUpdateReq);
        RequestBody postUserJsonRequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postUserJsonStr);

        updateUserInfo(postUserJsonRequestBody,user_id);

    }

    @Override
    public void addEmailOrName(String cell_phone, String name, String email, int user_id) {
        UserUpdateReq userUpdateReq = new UserUpdateReq();
        // Email is optional, but a non-empty email must pass Utils.checkIsEmail, or nothing is
        // sent. An empty name is not set, so with an empty name only the email and cell phone are
        // filled in.
        if (!TextUtils.isEmpty(email)){
            if (!Utils.checkIsEmail(email)){
                mView.toast("请输入正确的邮箱");
                return;
            }
            userUpdateReq.setEmail(email);
        }
        if (!TextUtils.isEmpty(name)){
            userUpdateReq.setName(name);
        }

        // The cell phone is set on every request, whichever of the other fields are filled.
        userUpdateReq.setCell_phone(cell_phone);
        String postUserJsonStr = new Gson().toJson(userUpdateReq);
        RequestBody postUserJsonRequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postUserJsonStr);

        updateUserInfo(postUserJsonRequestBody,user_id);

    }


    /**
     * Shared send path for both kinds of update. It posts the body for user_id and reports back to
     * the view through the same callbacks.
     */
    private void updateUserInfo(RequestBody requestBody, int user_id) {

        HttpClient.getInstance().updateUserInfo(user_id,requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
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
                        // The error path must close the dialog itself, because onCompleted does
                        // not follow onError.
                        mView.showProgress(false);
                        Log.e(TAG, "onError: e"+e.getMessage());
                        mView.toast("修改信息失败");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Any response body counts as success.
                        mView.updateSuccess();
                    }
                });
    }
}
