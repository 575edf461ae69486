/*
 * Drives live viewing of one camera for a PlayContract view: it asks the server to have the device
 * start streaming, fetches the device's RTMP address and hands it to the view, forwards pan-tilt
 * actions and sends audio. Each request is JSON built by Gson from a request bean, run on the io
 * scheduler and answered on the main thread. notifyDeviceLive stores the camera id that ptz later
 * posts to, so ptz targets the camera of the latest notifyDeviceLive call, or 0 before any. mRetry
 * is shared by notifyDeviceLive and the stream-URL subscriber to keep retries from overlapping.
 */
package com.rennerix.client_v1.camera;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.rennerix.client_v1.api.HttpClient;
import com.rennerix.client_v1.new_bean.AudioReq;
import com.rennerix.client_v1.new_bean.LiveUrlReq;
import com.rennerix.client_v1.new_bean.MqRes;
import com.rennerix.client_v1.new_bean.RequestLiveReq;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PlayPresenter implements PlayContract.Presenter{

    /**
     * View the presenter reports to; the constructor registers this presenter with it through
     * setPresenter.
     */
    private PlayContract.View mView;
    private Context mContext;

    /**
     * Set by notifyDeviceLive and read by ptz; sendAudio takes its own camera id instead of this
     * one.
     */
    private long cameraId;
    private String sn;
    private String sn_number;

    private static final String TAG = "PlayPresenter";

    /**
     * True while a retried live start is under way; set in notifyDeviceLive and cleared when the
     * stream-URL request ends.
     */
    private boolean mRetry = false;

    public PlayPresenter(Context mContext, PlayContract.View mView){
        this.mContext = mContext;
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {

    }



    /**
     * Sends a PTZ action to the stored camera and disables the pressed view from subscription
     * until the request completes or fails, so it cannot be pressed again meanwhile.
     */
    @Override
    public void ptz(String action, View view) {

        RequestLiveReq request = new RequestLiveReq();
        request.setAction(action);
        request.setWith_reply(1);
        Gson gson = new Gson();
        String json = gson.toJson(request);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        HttpClient.getInstance().notifyLive(cameraId, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MqRes>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        view.setEnabled(false);
                    }

                    @Override
                    public void onCompleted() {
                        view.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "ptz onError: "+e.getMessage());
                        mView.toast("turn failed");
                        view.setEnabled(true);
                    }

                    @Override
                    public void onNext(MqRes mqRes) {
                        if(mqRes != null){
                            // Only a reply status of "success" is logged; any other status gives
                            // no feedback beyond onCompleted re-enabling the button.
                            String status = mqRes.getReply().getData().getStatus();
                            if("success".equals(status)){
                                Log.d(TAG, "onNext: reply ok");
                            }
                        }
                    }
                });
    }

    @Override
    public void sendAudio(String data, long cameraId) {
        if(TextUtils.isEmpty(data))
            return;
        Log.e(TAG, "sendAudio: data ="+data);
        AudioReq audioReq = new AudioReq();
        audioReq.setAudio(data);
        Gson gson = new Gson();
        String json = gson.toJson(audioReq);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        HttpClient.getInstance().sendAudio(cameraId, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "sendAudio onError: e="+e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        Log.d(TAG, "onNext: end audio ok");
                    }
                });
    }
    @Override
    public void notifyDeviceLive(long cameraId, boolean retry, String sn){

        Log.e(TAG, "notifyDeviceLive: ------------");

        // Stored before the retry check, so even a rejected retry changes the camera that ptz
        // targets.
        this.cameraId = cameraId;
        this.sn_number = sn;
        this.sn = sn_number;

        // A retry request while the retry flag is still set only shows a toast and returns. Any
        // call with retry false clears the flag, and so does the end of the stream-URL request.
        if(this.mRetry && retry){
            mView.toast("正在重试，请稍后");
            return;
        }else {
            this.mRetry = retry;
        }
        mView.loadingLive(true, 0, "通知设备中...");

        // Asks the device to start streaming; its answer and errors are ignored, and the URL
        // request below starts at once without waiting for it.
        RequestLiveReq request = new RequestLiveReq();
        request.setAction("start_streaming");
        request.setWith_reply(1);
        Gson gson = new Gson();
        String json = gson.toJson(request);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        HttpClient.getInstance().notifyLive(cameraId, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MqRes>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(MqRes mqRes) {
                    }
                });
        mView.loadingLive(true, 0, "获取直播资源...");
        getStreamUrl(sn_number);
    }

    /**
     * Fetches the RTMP address for one serial number and passes it to view.liveStart; null or
     * empty input returns at once and leaves mRetry as it was.
     */
    public void getStreamUrl(String sn_number){

        if(TextUtils.isEmpty(sn_number)){
            return;
        }
        LiveUrlReq request = new LiveUrlReq();
        // The request carries this single serial number, and the answer is read as a JSON object
        // keyed by the same string.
        request.setCamer_serial_numbers(sn_number);
        Gson gson = new Gson();
        String json = gson.toJson(request);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        HttpClient.getInstance().getStreamUrl(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        // Success path: rx calls onCompleted after onNext, so the flag clears
                        // after liveStart or the manual-retry prompt has run.
                        mRetry = false;
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mRetry = false;
                        // A request failure offers a manual retry, as onNext does when the answer
                        // cannot be read or parsed.
                        mView.manualRetryLive("获取直播资源失败，点击重试");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        String rtmpUrl = null;
                        try {
                            // string() reads the whole body in one go; a read failure goes to the
                            // IOException branch below.
                            String in = responseBody.string();
                            if(responseBody != null){
                                Log.e(TAG, "onNext: result::"+in);
                                // Expected shape, for serial SN1: {"SN1": {"rtmp": "<url>"}}; a
                                // missing serial key or rtmp key makes get throw JSONException,
                                // which offers a manual retry.
                                JSONObject rtmp_url_json = new JSONObject(in);
                                JSONObject camera_json = (JSONObject) rtmp_url_json.get(sn_number);
                                rtmpUrl = (String) camera_json.get("rtmp");
                                Log.e(TAG, "onNext: rtmp url ="+rtmpUrl);
                                mView.liveStart(rtmpUrl);
                            }
                        } catch (IOException e) {
                            Log.e(TAG, "getStreamUrl onNext: "+e.getMessage());
                            e.printStackTrace();
                            mView.manualRetryLive("获取直播资源失败，点击重试");
                        } catch (JSONException e) {
                            Log.e(TAG, "getStreamUrl onNext: JSONException"+e.getMessage());
                            e.printStackTrace();
                            mView.manualRetryLive("获取直播资源失败，点击重试");
                        }
                    }
                });
    }
}
