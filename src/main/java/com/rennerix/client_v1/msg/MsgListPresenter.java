/*
 * Drives the paged notification list: the constructor builds one MsgListAdapter, hands it and the
 * presenter to the view, and each server call below runs on the io scheduler and delivers on the
 * Android main thread. getPushMsg builds the query map, passes a server page 1 to addFirst and
 * later pages to addMore, and tells the view whether more pages remain. deleteMsg removes a row
 * only after the server answers. After each list change, checkAllMsgRead scans the adapter's data
 * and posts an EventBus Event carrying 2 when every item has see equal to 1, otherwise 3.
 */
package com.rennerix.client_v1.msg;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.rennerix.client_v1.adapter.MsgListAdapter;
import com.rennerix.client_v1.api.HttpClient;
import com.rennerix.client_v1.new_bean.NotificationRes;
import com.rennerix.client_v1.new_p.Event;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MsgListPresenter implements MsgListContract.Presenter{
    private Context mContext;
    private MsgListContract.View mView;
    /**
     * Built once in the constructor with null data; every list change below goes through this
     * instance, so the view must keep showing this same adapter.
     */
    private MsgListAdapter msgListAdapter;
    private final static String TAG = "MsgListPresenter";
    private Set<String> times = new TreeSet<>();
    private String last_url = "";

    public MsgListPresenter(Context context,MsgListContract.View view){
        mContext = context;
        mView = view;
        // The view gets the presenter before the adapter exists; the adapter is handed over next
        // and only filled later by getPushMsg.
        mView.setPresenter(this);
        msgListAdapter = new MsgListAdapter(context,null);
        mView.setAdapter(msgListAdapter);
    }

    /**
     * Nothing runs on start; the list loads only when getPushMsg is called.
     */
    @Override
    public void start(){

    }

    /**
     * The row at deletePosition is removed only in onNext, after the server call succeeds. On error
     * the list is left as it was and a toast is shown.
     */
    @Override
    public void deleteMsg(long msgId, int deletePosition) {
        HttpClient.getInstance().deleletMsg(msgId,"delete").subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<ResponseBody>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                    mView.toast("删除失败");

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                // deletePosition must still point at the same row when the response arrives,
                // because the adapter is not searched by msgId.
                msgListAdapter.remove(deletePosition);
                // Re-checks the remaining rows, so deleting the last unread message posts Event 2.
                checkAllMsgRead(msgListAdapter.getData());
            }
        });
    }

    @Override
    public void setMsgRead(int user_id, long camera_id, long custom_id) {
        // The success response is ignored and the adapter is not touched here; only a failure
        // reaches the user, as a toast.
        HttpClient.getInstance().setMsgRead(user_id,camera_id,custom_id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        Log.e(TAG, "onCompleted: " );
                    }

                    @Override
                    public void onError(Throwable e) {
                            mView.toast("网络连接错误");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                    }
                });
    }

    /**
     * 检查是否全部消息都已读了
     */
    @Override
    public void checkAllMsgRead(List<NotificationRes.DataMsg> list){
        // Stops at the first item whose see is not 1 and posts Event 3; for example see values
        // [1,0,1] post 3 at index 1, while [1,1] post 2. An empty list never enters the loop and
        // so posts 2.
        for (int i =0;i<list.size();i++){
            if (1 !=list.get(i).getSee()) {
                EventBus.getDefault().post(new Event<>(3));
                return;
            }
        }
        EventBus.getDefault().post(new Event<>(2));
    }

    @Override
    public void getPushMsg(String search, long userId, int page, long camera_id, final int type) {
        Map<String,Object> map = new HashMap<>();
        // search_time is sent only for a non-empty search, and camera_id only when it is not -1,
        // so -1 leaves the camera filter out; user_id and page are always sent.
        if (!TextUtils.isEmpty(search)) {
            map.put("search_time", search);
        }
        if (camera_id != -1) map.put("camera_id", camera_id);
        map.put("user_id", userId);
        map.put("page", page);
        Log.e(TAG, "getPushMsg: time ="+search );
        // Only type 0 shows the progress view, and onCompleted and onError hide it for the same
        // type, so a shown progress is hidden however the call ends.
        if (type == 0){
            mView.showProgress(true);
        }
        HttpClient.getInstance().appNotification(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NotificationRes>() {
                    @Override
                    public void onCompleted() {
                        Log.e(TAG, "onCompleted: " );
                        if (type == 0){
                            mView.showProgress(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (type == 0){
                            mView.showProgress(false);
                        }
                        // Called on every error, whatever page was asked for, so the view's
                        // refresh state always ends on failure.
                        mView.onRefreshComplete();
                        Log.e(TAG, "onError: e"+e.getMessage() );
                        mView.toast("网络连接错误");
                    }

                    @Override
                    public void onNext(NotificationRes notificationRes) {
                        if (notificationRes != null) {

                            // The branch follows the page number the server reports, not the page
                            // argument.
                            if(notificationRes.getCurrent_page() == 1){
                                mView.onRefreshComplete();
                                msgListAdapter.addFirst(notificationRes.getData());
                            }else{
                                msgListAdapter.addMore(notificationRes.getData());
                            }

                            // Checked against the whole adapter list, not only the page just
                            // received.
                            checkAllMsgRead(msgListAdapter.getData());
                            // When current page has reached last page, nothing more can be loaded.
                            // Either way the view gets the size of the page just received.
                            if (notificationRes.getCurrent_page() >= notificationRes.getLast_page()) {
                                mView.noMoreData(notificationRes.getData().size());
                            } else {
                                Log.e(TAG, "onNext: "+notificationRes.getLast_page()  );
                                mView.hasMoreData(notificationRes.getData().size());
                            }
                            // An empty page, on any page number, clears the header time text.
                            if (notificationRes.getData().size() == 0){
                                mView.setHeaderTime("");
                            }
                            // The filter label changes only when this request carried a search
                            // time.
                            if (!TextUtils.isEmpty(search)) {
                                mView.changeFilterText();
                            }
                        }
                    }
                });
    }
}
