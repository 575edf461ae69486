/*
 * Drives the settings screen: it reads the stored user from UserModel, refreshes the name and
 * phone from the server, saves changed values back to preferences and shows the phone number. The
 * edit and password actions open PasswordActivity with the cached user's fields. exit asks the
 * server to log the user out before going to the login page. The userInfo field is filled only by
 * getUserInfo, so that call must come before modifyUserInfo, changePassword or exit.
 */
package com.rennerix.client_v1.setting;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.rennerix.client_v1.api.HttpClient;
import com.rennerix.client_v1.new_bean.UserBean;
import com.rennerix.client_v1.new_bean.UserInfo;
import com.rennerix.client_v1.new_p.UserModel;
import com.rennerix.client_v1.util.SpUtil;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingPresenter implements SettingContract.Presenter {

    private SettingContract.View mView;
    private UserInfo userInfo;
    private Context mContext;

    public SettingPresenter(SettingContract.View view) {
        this.mView = view;
        // The cast means the view passed in must be a SettingActivity, which then also serves as
        // the Context for preferences and for starting activities.
        mContext = (SettingActivity) mView;
    }

    @Override
    public void getUserInfo() {
        userInfo = UserModel.getUser(mContext);
        // With no stored user nothing is requested, and the view keeps its current texts.
        if (userInfo == null) {
            return;
        }
        HttpClient.getInstance().getUserInfo(userInfo.getUser().getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the tip falls back to the phone number cached locally.
                        mView.setTips(userInfo.getUser().getCell_phone());

                    }

                    @Override
                    public void onNext(UserBean user) {
                        if (user == null) {
                            return;
                        }
                        String name = userInfo.getUser().getName();
                        String phone = userInfo.getUser().getCell_phone();
                        // Null or empty cached values become an empty string so that equals can be
                        // called on them. For example, a null cached phone and a non-empty server
                        // phone count as a change, and the server phone is stored.
                        if (TextUtils.isEmpty(name)) {
                            name = "";
                        }
                        if (TextUtils.isEmpty(phone)) {
                            phone = "";
                        }
                        boolean isChanged = false;
                        if (!name.equals(user.getName())) {
                            isChanged = true;
                            userInfo.getUser().setName(user.getName());
                        }
                        if (!phone.equals(user.getCell_phone())) {
                            isChanged = true;
                            userInfo.getUser().setCell_phone(user.getCell_phone());
                        }
                        if (isChanged) {
                            // The whole cached user is written back as JSON under user_info only
                            // when a field differed, so an unchanged user causes no preferences
                            // write.
                            SpUtil.put(mContext, "user_info", new Gson().toJson(userInfo));
                        }
                        // The server's phone is shown even when nothing changed.
                        mView.setTips(user.getCell_phone());
                        mView.setCellPhone(user.getCell_phone());
                    }
                });
    }

    @Override
    public void modifyUserInfo() {
        Intent intent = new Intent(mContext, PasswordActivity.class);
        // The type extra is account here and password in changePassword; the other extras are the
        // same in both.
        intent.putExtra("type", "account");
        intent.putExtra("cell_phone", userInfo.getUser().getCell_phone());
        intent.putExtra("user_id", userInfo.getUser().getId());
        intent.putExtra("email", userInfo.getUser().getEmail());
        intent.putExtra("name", userInfo.getUser().getName());
        mContext.startActivity(intent);
    }

    @Override
    public void changePassword() {
        Intent intent = new Intent(mContext, PasswordActivity.class);
        intent.putExtra("type", "password");
        intent.putExtra("cell_phone", userInfo.getUser().getCell_phone());
        intent.putExtra("user_id", userInfo.getUser().getId());
        intent.putExtra("email", userInfo.getUser().getEmail());
        intent.putExtra("name", userInfo.getUser().getName());
        mContext.startActivity(intent);
    }

    @Override
    public void exit() {
        // Only a successful response leads to the login page. An error is shown as a toast and the
        // screen stays as it is.
        HttpClient.getInstance().loginOut(userInfo.getUser().getId(), "DELETE")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.toast("退出登录失败，请重试");
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        mView.goLoginPage();
                    }
                });
    }

    @Override
    public void start() {

    }
}
