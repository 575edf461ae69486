/*
 * Sends the camera rename and unbind requests through HttpClient, subscribing on the io scheduler
 * and observing on the Android main thread so that every view callback runs on the UI thread. Each
 * subscription shows the progress dialog in onStart and hides it in onCompleted or onError. A
 * received response body triggers the view's success callback. Rename names are length-checked
 * here before any request is built.
 */
package com.rennerix.client_v1.camera;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.rennerix.client_v1.api.HttpClient;
import com.rennerix.client_v1.new_bean.CameraInfo;
import com.rennerix.client_v1.new_bean.ErrorBean;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.HttpException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpdateCameraPresenter implements UpdateCameraContract.Presenter {

    private Context mContext;
    private UpdateCameraContract.View mView;
    private final String TAG = "UpdateCameraPresenter";

    public UpdateCameraPresenter(Context context, UpdateCameraContract.View view) {
        mContext = context;
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }


    @Override
    public void unbindDevice(String strSn) {
        // onStart runs on the subscribing thread, here the main thread, before the request is
        // made, so the dialog is up before any network work starts.
        HttpClient.getInstance().unBindDevice(strSn)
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
                        mView.showProgress(false);
                        // For an HTTP error the error body is read and parsed, and the user gets
                        // the retry message, also when the body is no JSON. If reading the body
                        // throws an IOException, a connection message is shown instead.
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            try {
                                // The error body must be read before parsing; an IOException here
                                // lands in the connection-failure branch below.
                                String s = exception.response().errorBody().string();
                                ErrorBean errorBean = new Gson().fromJson(s, ErrorBean.class);
                                mView.toast("解绑失败，请重试");
                            } catch (JsonSyntaxException e1) {
                                mView.toast("解绑失败，请重试");
                            } catch (IOException e1) {
                                mView.toast("无法连接服务器，请检查网络");
                            }

                        } else {
                            // Non-HTTP failures, such as a connection that never got a response,
                            // only get the generic retry toast.
                            e.printStackTrace();
                            mView.toast("解绑失败，请重试");
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Success is signalled on the emitted body; onCompleted then runs and
                        // hides the dialog.
                        mView.unbindSuccess();
                    }
                });

    }

    @Override
    public void updateDevice(String name, long id) {
        // length() counts UTF-16 chars of the already trimmed name, so a 32-char name is sent
        // while a 33-char one gets a toast and no request.
        if (name.length() > 32) {
            mView.toast("名称长度必须在 32 字符内");
            return;
        }
        // The name is sent via a CameraInfo serialized by Gson as a UTF-8 JSON body, with the
        // camera id passed separately to modifyCameraInfo.
        CameraInfo cameraInfo = new CameraInfo();
        cameraInfo.setName(name);
        String cameraInfoJson = new Gson().toJson(cameraInfo);
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), cameraInfoJson);
        HttpClient.getInstance().modifyCameraInfo(id, requestBody)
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
                        // Every failure, HTTP or network, gets this same toast, unlike unbind,
                        // which tells a failed body read apart.
                        mView.showProgress(false);
                        mView.toast("修改名称失败");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        Log.e(TAG, "onNext: ok--" + requestBody.toString());
                        // Runs on the main thread once the server's body arrives; the view then
                        // closes itself.
                        mView.updateSuccess();
                    }
                });
    }
}
