/*
 * Loads a camera's snapshots over HTTP with RxJava and turns them into one flat list of
 * date-header strings and snapshot items for a gallery adapter, driving the view's progress,
 * swipe, empty-message and toast states. getGallery fetches 60 items per page by skip offset and
 * rebuilds the list from every snapshot it has received so far. getSnap and loadMore fetch 15
 * items per page by page number, either replacing the list on page 1 or appending to it on later
 * pages. refreshSnap and loadMoreSnap keep the page number in the static Constants.PHOTO_PAGE.
 * Each request's subscription is kept so onDestory can cancel it.
 */
package com.rennerix.client_v1.camera;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.rennerix.client_v1.adapter.GalleryAdapter;
import com.rennerix.client_v1.api.HttpClient;
import com.rennerix.client_v1.bean.Snapshot;
import com.rennerix.client_v1.new_bean.ErrorBean;
import com.rennerix.client_v1.new_bean.SnapRes;
import com.rennerix.client_v1.util.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.HttpException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GalleryPresenter implements GalleryContract.Presenter {

    /**
     * Built from the runtime class name, so a subclass would log under its own name.
     */
    private final String TAG = "DEBUG - " + this.getClass().getName();

    /**
     * Mixed list of date Strings and snapshot objects, handed to the adapter in the constructor;
     * every change to it here is followed by a notify call on that adapter.
     */
    private List<Object> mList = new ArrayList<>();
    private List<Object> mList1 = new ArrayList<>();
    private Context mContext;
    private GalleryContract.View mView;

    private GalleryAdapter mSnapshotAdapter;

    /**
     * Grows with each getGallery result and is emptied only in onDestory, so later pages are added
     * to earlier ones.
     */
    private List<Snapshot> mSnapshots = new ArrayList<>();

    // Requests still running; onDestory unsubscribes them.
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    /**
     * Registers itself with the view and builds the adapter over mList before any request can run.
     */
    public GalleryPresenter(Context context, GalleryContract.View view, long cameraId) {
        this.mContext = context;
        this.mView = view;
        this.mView.setPresenter(this);
        this.mSnapshotAdapter = new GalleryAdapter(mList,cameraId);
        this.mView.setAdapter(mSnapshotAdapter);
    }

    @Override
    public void start() {

    }

    @Override
    public void getGallery(final String sdate, int page, String start, String end) {

        SharedPreferences sp = mContext.getSharedPreferences("data", Context.MODE_PRIVATE);

        // Falls back to an empty code when no value is stored under "data".
        String code = sp.getString("persistence_code", "");
        // page is turned into the number of items to skip, 60 per page
        if (page < 1) {
            page = 0;
        } else {
            page = (page - 1) * 60;

        }

        Observable<List<Snapshot>> obs = HttpClient.getInstance().getGallery(code,sdate,page,60,start,end);

        // The request runs on the io scheduler and its callbacks run on the main thread, because
        // they touch the view and the adapter.
        mSubscriptions.add(obs.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<Snapshot>>() {
            @Override
            public void onStart() {
                mView.showProgress(true);
            }

            @Override
            public void onCompleted() {
                mView.showProgress(false);
                mView.hideSwipe();

            }

            @Override
            public void onError(Throwable throwable) {

                mView.showProgress(false);
                mView.hideSwipe();
                mView.toast("获取相册数据失败");

            }

            @Override
            public void onNext(List<Snapshot> bodyBean) {

                // The empty message is shown only when nothing has been received so far and this
                // page is empty too.
                if (mSnapshots.isEmpty() && bodyBean.size() < 1) {
                    mView.showEmptyMsg();
                } else {
                    mView.hideEmptyMsg();
                }

                if (bodyBean.size() > 0) {

                    mView.lock(false);

                }
                mSnapshots.addAll(bodyBean);
                // The whole list is rebuilt from all received snapshots. Example: dates A, A, B
                // give [A, s1, s2, B, s3]. Because contains scans the whole list, a date that
                // comes back later gets no second header.
                mList.clear();

                // a date header is put before the first snapshot of each day
                for (Snapshot snapshot : mSnapshots) {
                    String sdate = snapshot.getSdfDate();
                    if (sdate != null && !mList.contains(sdate)) {
                        mList.add(sdate);
                    }
                    mList.add(snapshot);
                }

                mSnapshotAdapter.notifyDataSetChanged();
            }
        }));


    }

    @Override
    public void getSnap(long cameraId, int page, final int type) {
        Log.e(TAG, "getSnap: page =" + page);
        Observable<SnapRes> obs = HttpClient.getInstance().getSdSnap(cameraId, 15, page);
        mSubscriptions.add(obs.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SnapRes>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        if (type ==0){
                            mView.showProgress(true);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (type ==0){
                            mView.showProgress(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The swipe indicator is hidden on every failure, whatever the type.
                        mView.hideSwipe();
                        if (type ==0){
                            mView.showProgress(false);
                        }
                        String msg = "";
                        // For an HTTP error, the body is read just to check that it parses; the
                        // parsed bean is not used further.
                        if (e instanceof HttpException) {                     //HTTP错误
                            HttpException httpException = (HttpException) e;
                            // This message stays if reading or parsing the error body fails.
                            // Once the body is read and parsed, it is replaced by the retry
                            // message.
                            msg = "无法连接服务器，请检查网络";

                            try {
                                String error = httpException.response().errorBody().string();
                                ErrorBean errorBean = new Gson().fromJson(error,ErrorBean.class);
                                Log.e(TAG, "onError: ##gallery =" + e.getMessage());
                                msg = "获取相册失败，请重试!";
                            } catch (IOException | JsonSyntaxException ex) {
                            }



                        } else {                                             //其他错误
                            // Non-HTTP failures, such as a connection or parsing error, get their
                            // own retry message.
                            e.printStackTrace();
                            Log.e(TAG, "onError: gallery =" + e.getMessage());
                            msg = "获取相册失败，请重试";
                        }
                        mView.toast(msg);
                    }

                    @Override
                    public void onNext(SnapRes response) {

                        Log.e("Test", "onNext: " + response);

                        // Branches on page and result size; a page below 1 matches none of them,
                        // so the list is left unchanged.
                        mView.hideSwipe();

                        if(page == 1 && response.getData().size()==0){
                            Log.e(TAG, "onNext: empty");
                            // An empty first page also clears any list shown before, so stale
                            // items don't stay under the empty message.
                            mList.clear();
                            mSnapshotAdapter.notifyDataSetChanged();
                            mView.showEmptyMsg();
                        }else if(page == 1 && response.getData().size()>0){
                            Log.e(TAG, "onNext: refresh");
                            // A non-empty first page replaces the list, and contains only needs to
                            // look at this page's dates.
                            mList.clear();
                            for (SnapRes.CameraSnap snapshot : response.getData()) {
                                String sdate = snapshot.getCreated_at().getDate();
                                if (sdate != null && !mList.contains(sdate)) {
                                    mList.add(sdate);
                                }
                                mList.add(snapshot);
                            }
                            mSnapshotAdapter.notifyDataSetChanged();
                        }else if(page> 1 && response.getData().size()==0){
                            mView.toast("所有数据已经加载完毕");
                        }else if(page >1 && response.getData().size()>0){

                            Log.e(TAG, "onNext: load size =" + response.getData().size());
                            // count covers both the new date headers and the new snapshots
                            int count =0;
                            // Example: 10 items are in the list and the page holds 3 snapshots of
                            // one new date, so count is 4 and rows 10 to 13 are inserted.
                            int positionStart = mList.size();
                            for (SnapRes.CameraSnap snapshot : response.getData()) {
                                String sdate = snapshot.getCreated_at().getDate();
                                if (sdate != null && !mList.contains(sdate)) {
                                    mList.add(sdate);
                                    count++;
                                }
                                mList.add(snapshot);
                                count++;
                            }


                            mSnapshotAdapter.notifyItemRangeInserted(positionStart,count);
                        }
                    }
                }));

    }

    @Override
    public void loadMore(long cameraId, int page) {
        Log.e(TAG, "getSnap: page =" + page);
        // Same request and result handling as getSnap, but no progress indicator is shown because
        // there is no onStart override, an empty first page leaves the list as it was, and a
        // failed or empty page gives its number back.
        Observable<SnapRes> obs = HttpClient.getInstance().getSdSnap(cameraId, 15, page);
        mSubscriptions.add(obs.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SnapRes>() {
                    @Override
                    public void onError(Throwable e) {
                        // The page was not loaded, so the next load more asks for it again (as
                        // after an empty page).
                        Constants.PHOTO_PAGE = page - 1;
                        mView.hideSwipe();
                        String msg;
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            // Kept only if reading or parsing the error body throws; otherwise the
                            // retry message replaces it.
                            msg = "无法连接服务器，请检查网络";

                            try {
                                String error = httpException.response().errorBody().string();
                                ErrorBean errorBean = new Gson().fromJson(error,ErrorBean.class);
                                Log.e(TAG, "onError: ##gallery =" + e.getMessage());
                                msg = "获取相册失败，请重试!";
                            } catch (IOException | JsonSyntaxException ex) {
                            }

                        } else {
                            e.printStackTrace();
                            Log.e(TAG, "onError: gallery =" + e.getMessage());
                            msg = "获取相册失败，请重试";
                        }
                        mView.toast(msg);
                    }

                    @Override
                    public void onNext(SnapRes response) {

                        Log.e("Test", "onNext: " + response);

                        mView.hideSwipe();

                        // Unlike getSnap, the list is not cleared here; only the empty message is
                        // shown.
                        if(page == 1 && response.getData().size()==0){
                            Log.e(TAG, "onNext: empty");
                            mView.showEmptyMsg();
                        }else if(page == 1 && response.getData().size()>0){
                            Log.e(TAG, "onNext: refresh");
                            // Same rebuild as the refresh branch of getSnap.
                            mList.clear();
                            for (SnapRes.CameraSnap snapshot : response.getData()) {
                                String sdate = snapshot.getCreated_at().getDate();
                                if (sdate != null && !mList.contains(sdate)) {
                                    mList.add(sdate);
                                }
                                mList.add(snapshot);
                            }
                            mSnapshotAdapter.notifyDataSetChanged();
                        }else if(page> 1 && response.getData().size()==0){
                            // Lowers the counter so the next loadMoreSnap asks for this same page
                            // number again.
                            Constants.PHOTO_PAGE = page - 1;
                            mView.toast("所有数据已经加载完毕");
                        }else if(page >1 && response.getData().size()>0){

                            Log.e(TAG, "onNext: load size =" + response.getData().size());
                            int count =0;
                            // Inserted rows start at the old end of the list, so earlier adapter
                            // positions keep their places.
                            int positionStart = mList.size();
                            for (SnapRes.CameraSnap snapshot : response.getData()) {
                                String sdate = snapshot.getCreated_at().getDate();
                                if (sdate != null && !mList.contains(sdate)) {
                                    mList.add(sdate);
                                    count++;
                                }
                                mList.add(snapshot);
                                count++;
                            }

                            mSnapshotAdapter.notifyItemRangeInserted(positionStart,count);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }
                }));
    }




    @Override
    public void onDestory() {
        mSubscriptions.clear();
        // Both lists are emptied, so a later getGallery starts from nothing again.
        if (mList.size() > 0) {
            mList.clear();

        }

        if (mSnapshots.size() > 0) {
            mSnapshots.clear();
        }

    }


    /**
     * Resets the shared page counter to 1 so that a following loadMoreSnap asks for page 2.
     */
    public void refreshSnap(long cameraId,int type){
        Constants.PHOTO_PAGE =1;
        getSnap(cameraId,1,type);
    }

    public void loadMoreSnap(long cameraId){
        // The counter advances before the request; loadMore rolls it back if the request fails or
        // returns nothing, so the next call asks for the same page again.
        Constants.PHOTO_PAGE ++ ;
        // Example: with the counter at 1 after a refresh, this call asks for page 2.
        loadMore(cameraId,Constants.PHOTO_PAGE);
    }


}
