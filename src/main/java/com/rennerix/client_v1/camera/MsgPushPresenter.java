/*
 * Reads and writes one camera's no-disturb switch through HttpClient and reports the outcome to
 * the view. Both requests run on the io scheduler and deliver on the main thread. Progress is
 * shown when a subscription starts and hidden when it completes or fails; a failure also shows a
 * toast. The time-range settings are handed off to TimeSettingActivity instead of being handled
 * here.
 */
package com.rennerix.client_v1.camera;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.rennerix.client_v1.api.HttpClient;
import com.rennerix.client_v1.new_bean.NoDisturbStatusRes;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 读取并保存摄像头的免打扰开关。
 */
public class MsgPushPresenter implements MsgPushContract.Presenter {
    private static final String TAG = "MsgPushPresenter";
    private MsgPushContract.View mView;

    /**
     * Registers with the view at once, so the view exists before any request and can call the
     * presenter as soon as this constructor returns.
     */
    public MsgPushPresenter(MsgPushContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void checkNodisturb(int userId, long cameraId) {
        // onStart runs on the subscribing thread, before subscribeOn switches threads, so the
        // caller should be on the main thread for showProgress to touch views safely.
        HttpClient.getInstance().checkNodisturb(userId, cameraId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NoDisturbStatusRes>() {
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
                        Log.e(TAG, "onError: =" + e.getMessage());
                        mView.showProgress(false);
                        mView.toast("获取免打扰设置失败，请检查网络");
                    }

                    @Override
                    public void onNext(NoDisturbStatusRes res) {
                        // Only the exact value "Y" turns the switch on; "N", any other value or a
                        // null field shows it off, and calling equals on the literal keeps a null
                        // from throwing.
                        mView.showNoditurb("Y".equals(res.getNot_disturb_switch()));
                    }
                });
    }

    @Override
    public void openNoDisturbTime(int userId, long cameraId, String open) {
        HttpClient.getInstance().openNoDisturb(userId, cameraId, open)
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
                        Log.e(TAG, "onError: =" + e.getMessage());
                        mView.showProgress(false);
                        mView.toast("设置失败，请检查网络");
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        // The response body is not read, so any successful HTTP reply counts as
                        // saved.
                        mView.toast("设置成功");
                    }
                });
    }

    @Override
    public void goToSettingTime(Context context, int userId, long cameraId) {
        // The time range is edited on another screen, which receives the user and camera as the
        // "user_id" and "camera_id" extras.
        Intent intent = new Intent(context, TimeSettingActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("camera_id", cameraId);
        context.startActivity(intent);
    }
}
