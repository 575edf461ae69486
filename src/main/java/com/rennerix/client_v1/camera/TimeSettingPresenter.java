/*
 * Loads and deletes a camera's do-not-disturb ranges for TimeSettingActivity, writing results
 * straight into the shared TimeSettingAdapter and using the view only for progress and toasts.
 * Each request runs on the io scheduler, is observed on the main thread and is held in
 * mSubscriptions until onDestory. Progress is shown when a request is subscribed and hidden when
 * it completes or fails.
 */
package com.rennerix.client_v1.camera;

import android.text.TextUtils;
import android.util.Log;

import com.rennerix.client_v1.adapter.TimeSettingAdapter;
import com.rennerix.client_v1.api.HttpClient;
import com.rennerix.client_v1.new_bean.NoDisturbStatusRes;
import com.rennerix.client_v1.new_bean.TimeAddRes;

import java.util.HashMap;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class TimeSettingPresenter implements TimeSettingContract.Presenter {

    TimeSettingAdapter adapter;
    private static final String TAG = "TimeSettingPresenter";

    private TimeSettingContract.View mView;
    // Requests still running; onDestory unsubscribes them.
    private CompositeSubscription mSubscriptions = new CompositeSubscription();
    public TimeSettingPresenter(TimeSettingContract.View mView, TimeSettingAdapter adapter) {
        this.mView = mView;
        this.adapter = adapter;
    }

    @Override
    public void start() {
    }

    /**
     * Adds the server's ranges only when the switch is exactly "Y" and the time text is non-empty;
     * otherwise the list stays as it was, with no message.
     */
    @Override
    public void checkNodisturb(int user_id, long camera_id) {
        mSubscriptions.add(HttpClient.getInstance().checkNodisturb(user_id, camera_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NoDisturbStatusRes>() {
                    @Override
                    public void onCompleted() {
                        mView.showProgress(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showProgress(false);
                        Log.e(TAG, "onError: ="+e.getMessage());
                        mView.toast("获取免打扰设置失败，请检查网络");
                    }

                    @Override
                    public void onNext(NoDisturbStatusRes noDisturbStatusRes) {
                        if("Y".equals(noDisturbStatusRes.getNot_disturb_switch())){
                            String time = noDisturbStatusRes.getNot_disturb_time();
                            if(!TextUtils.isEmpty(time)){
                                adapter.addNewData(noDisturbStatusRes.getTimeEntity());
                            }
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.showProgress(true);
                    }
                }));
    }

    /**
     * 删除免打扰时间段
     * @param user_id
     * @param camera_id
     * @param disturb_id
     * @param position
     */
    public void deleteTime(int user_id, long camera_id, int disturb_id, final int position) {
        // -1 is the default the activity uses for a missing intent extra; with either id missing,
        // only a log line is written and the list is left untouched.
        if(camera_id != -1 && user_id != -1){
            HashMap<String, Object> params = new HashMap<>();
            params.put("disturb_id", disturb_id);
            // The range object is captured before the request so that onNext can find its row even
            // if the list changed in between.
            final NoDisturbStatusRes.NoDisturbTime time = adapter.getTimes().get(position);
            // Sends action delete_disturb with the range id as its only parameter.
            mSubscriptions.add(HttpClient.getInstance().setNoDisturbTime(user_id, camera_id, "delete_disturb",
                    params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<TimeAddRes>() {

                        @Override
                        public void onCompleted() {
                            mView.showProgress(false);
                        }

                        @Override
                        public void onStart() {
                            mView.showProgress(true);

                        }
                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "onError: ="+e.getMessage());
                            mView.showProgress(false);
                            mView.toast("获取免打扰设置失败，请检查网络");
                        }
                        @Override
                        public void onNext(TimeAddRes timeSetttingRes) {
                            Log.e(TAG, "onNext: ok");
                            // Removes the swiped range where it is now: rows removed by earlier
                            // answers may have moved it. The row is removed only after the server
                            // answers.
                            adapter.removeTime(adapter.getTimes().indexOf(time));
                            mView.toast("删除成功");
                        }
                    }));
        }else {
            Log.e(TAG, "setNoDisturbTime: params not validate");
        }
    }

    public void onDestory() {
        // clear unsubscribes and drops the held requests but leaves the composite usable, so later
        // add calls still run, unlike unsubscribe.
        mSubscriptions.clear();
    }
}
