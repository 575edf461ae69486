/*
 * Loads one page of camera snapshots at a time from HttpClient's getSdSnap on an IO thread and
 * reports to PhotoContract.View on the main thread. Each page is flattened into mList, with a date
 * string placed before the first snapshot of each new date, and pages after the first go to
 * showNextPagePhoto. It keeps the static Constants.PHOTO_PAGE matched to the pages really loaded
 * by lowering it when a later page is empty or a request fails. onDestory cancels requests in
 * flight.
 */
package com.rennerix.client_v1.camera;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.rennerix.client_v1.api.HttpClient;
import com.rennerix.client_v1.new_bean.ErrorBean;
import com.rennerix.client_v1.new_bean.SnapRes;
import com.rennerix.client_v1.util.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.HttpException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PhotoPresenter implements PhotoContract.Presenter {

    private PhotoContract.View mView;
    private Context mContext;
    private final String TAG = "DEBUG - " + this.getClass().getName();

    /**
     * Reused for every response and cleared before a non-empty page is added, so it holds only the
     * latest page.
     */
    private List<Object> mList = new ArrayList<>();

    // Requests still running; onDestory unsubscribes them.
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    public PhotoPresenter(Context context, PhotoContract.View view) {
        this.mContext = context;
        this.mView = view;
        mView.setPresenter(this);
    }



    @Override
    public void loadMore(long cameraId,int page) {
        Log.e(TAG, "getSnap: page =" + page);
        mView.showProgress(true);
        // Fifteen snapshots per page. PhotoActivity requests the next page when its last loaded
        // item is shown.
        int size = 15;
        mSubscriptions.add(HttpClient.getInstance().getSdSnap(cameraId, size, page).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SnapRes>() {
                    @Override
                    public void onCompleted() {
                        // Progress is hidden both here and in onError, because each request ends
                        // in exactly one of the two.
                        mView.showProgress(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The page was not loaded, so the next last-item visit asks for it again.
                        Constants.PHOTO_PAGE = page - 1;
                        // The message defaults to the network error text. An HttpException whose
                        // body can be read becomes a generic album failure. If reading or parsing
                        // the body fails, the network text is kept.
                        mView.hideSwipe();
                        String msg = "无法连接服务器，请检查网络";
                        mView.showProgress(false);
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            try {
                                String errMsg = exception.response().errorBody().string();
                                ErrorBean bean = new Gson().fromJson(errMsg, ErrorBean.class);
                                Log.e(TAG, "onError: ##gallery =" + e.getMessage());
                                msg = "获取相册失败，请重试!";
                            } catch (IOException | JsonSyntaxException e1) {

                            }
                        } else {
                            // Any non-HTTP error, such as a connection failure, also gets the
                            // album-failure text.
                            e.printStackTrace();
                            Log.e(TAG, "onError: gallery =" + e.getMessage());
                            msg = "获取相册失败，请重试";
                        }
                        mView.toast(msg);
                    }

                    @Override
                    public void onNext(SnapRes snapRes) {
                        Log.e("Test", "onNext: " + snapRes);
                        mView.hideSwipe();
                        // Page 1 only refills mList or asks for the empty message. Nothing from it
                        // is passed to showNextPagePhoto.
                        if (page == 1) {//第一页
                            if (snapRes.getData().size()  == 0) {//第一页数据为0 说明相机空
                                Log.e(TAG, "onNext: empty");
                                mView.showEmptyMsg();
                            } else if(snapRes.getData().size()  > 0){ //第一页有数据 刷新数据 刷新之前清空 mList

                                Log.e(TAG, "onNext: refresh");
                                mList.clear();
                                for (SnapRes.CameraSnap snap : snapRes.getData()) {//封装数据的时候放入每页的时间戳
                                    String date = snap.getCreated_at().getDate();
                                    // Example: snapshots dated A, A, B become A, snap, snap, B,
                                    // snap. The check covers a list that was just cleared, so a
                                    // date can repeat only across pages.
                                    if (date != null && !mList.contains(date)) {
                                        mList.add(date);
                                    }
                                    mList.add(snap);
                                }
                            }
                        } else if(page>1){
                            if(snapRes.getData().size()==0) {
                                // An empty later page only shows a toast; Constants.PHOTO_PAGE,
                                // which the caller has incremented, goes back to the last page.
                                Constants.PHOTO_PAGE = page - 1;
                                mView.toast("所有数据已经加载完毕");
                            }else if(snapRes.getData().size()>0){
                                Log.e(TAG, "onNext: load size =" +snapRes.getData().size());
                                // Cleared so the view receives only the new page, which it appends
                                // to what it already holds.
                                mList.clear();
                                for (SnapRes.CameraSnap snap : snapRes.getData()) {
                                    String date = snap.getCreated_at().getDate();
                                    if (date != null && !mList.contains(date)) {
                                        mList.add(date);
                                    }
                                    mList.add(snap);
                                }
                                mView.showNextPagePhoto(mList);
                            }
                        }

                    }
                }));

    }


    @Override
    public void start() {

    }

    @Override
    public void onDestory() {
        // clear unsubscribes the pending requests but leaves the CompositeSubscription usable for
        // later loads.
        mSubscriptions.clear();
        if(mList.size()>0){
            mList.clear();
        }
    }
}
