/*
 * Fetches one notification by id through HttpClient and hands the result to its
 * MsgDetailContract.View. The request runs on the io scheduler and results arrive on the Android
 * main thread, so showData and toast may touch views. start does nothing; getMsgDetail is the only
 * entry point.
 */
package com.rennerix.client_v1.msg;

import android.content.Context;
import android.content.SharedPreferences;

import com.rennerix.client_v1.api.HttpClient;
import com.rennerix.client_v1.bean.msg.MoKanMqttMessage;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MsgDetailPresenter implements MsgDetailContract.Presenter {

    private MsgDetailContract.View mView;
    private Context mContext;

    public MsgDetailPresenter(Context mActivity, MsgDetailContract.View view) {
        this.mView = view;
        this.mContext = mActivity;
    }

    @Override
    public void start() {

    }

    @Override
    public void getMsgDetail(long id) {
        // The persistence_code saved in the private "data" preferences goes into the request
        // parameters.
        SharedPreferences pref = mContext.getSharedPreferences("data", Context.MODE_PRIVATE);
        String code = pref.getString("persistence_code", "");
        Map<String, Object> params = new HashMap<>();
        params.put("persistence_code", code);
        HttpClient.getInstance().getNotificationDetail(id, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MoKanMqttMessage>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error, not only a network failure, shows the same toast and nothing
                        // else.
                        mView.toast("网络连接错误");
                    }

                    @Override
                    public void onNext(MoKanMqttMessage msg) {
                        mView.showData(msg);
                    }
                });
    }
}
