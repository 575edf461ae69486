/*
 * Drives playback of recorded camera video: it loads a day's recording list into the timeline,
 * asks the server for a stream address at a chosen start time, and hands that address to the
 * player. The status field (ready, requesting, playing, pausing) decides which requests may run,
 * and whether the player must be stopped or an in-flight request cancelled first. One Handler runs
 * two delayed tasks. One is a watchdog that resets the UI if the player never reports prepared.
 * The other is a one-second debounce that merges rapid inqueue calls into a single playVod. Player
 * callbacks cancel the watchdog once the player is prepared, and re-pull the stream when playback
 * ends or fails while isPlay is set.
 */
package com.rennerix.client_v1.camera;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.rennerix.client_v1.R;
import com.rennerix.client_v1.Utils;
import com.rennerix.client_v1.api.HttpClient;
import com.rennerix.client_v1.new_bean.PlayBackRes;
import com.rennerix.client_v1.new_bean.PlayErrorMsg;
import com.rennerix.client_v1.new_bean.PlayListRes;
import com.rennerix.client_v1.view.RennerixVideoPlayer;
import com.rennerix.client_v1.view.TimeLineView;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.HttpException;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VodIjkPresenter implements VodIjkContract.Presenter {
    private static final String TAG = "VodIjkPresenter";

    /**
     * Allowed status values; setStatus accepts only the range READY (0) to PAUSEING (3).
     */
    public static final int PLAY_STATUS_READY = 0;

    public static final int PLAY_STATUS_REQUESTING = 1;
    public static final int PLAY_STATUS_PLAYING = 2;

    public static final int PLAY_STATUS_PAUSEING = 3;

    /**
     * Stream address that play() loads into the player; replaced by each playback response, or by
     * setRtmp with a non-empty value.
     */
    private String rtmp = "";

    private VodIjkContract.View mView;

    /**
     * 可以作为播放器使用
     */
    RennerixVideoPlayer player;
    private TimeLineView timeline;

    private Context context;

    /**
     * getPlayList runs only in READY; the playVod(rtmp, ...) overload and inqueue stop the player
     * when status is PLAYING or PAUSEING, and cancel the request when it is REQUESTING.
     */
    private int status = PLAY_STATUS_READY;
    /**
     * Kept so that a newer request or onStop can unsubscribe the pending playback request;
     * onCompleted sets it back to null.
     */
    private Subscription playVodSubscription;
    /**
     * All posting and removal of stopTask and postRunnable go through this one Handler, so
     * removeCallbacks finds what was posted earlier.
     */
    private Handler handler = new Handler();
    /**
     * Latest start time passed to inqueue; postRunnable reads it when it fires, so only the last
     * of several quick calls is played.
     */
    private String post_time;
    /**
     * Start time of the last failed playback request, for rePlay to retry; a completed request
     * clears it.
     */
    private String rePlayTime = "";
    /**
     * True while a stream start is pending or running; onPlayError retries only while it is set.
     */
    private boolean isPlay;
    /**
     * Last camera id given to any request method; postRunnable reuses it.
     */
    private long camera_id;

    /**
     * Watchdog, posted 20 s after a stream address arrives or 60 s after an auto-complete restart.
     * If onPrepared does not remove it first, it resets the buttons, returns status to READY and
     * clears isPlay, which also ends the error retries.
     */
    private Runnable stopTask = new Runnable() {
        @Override
        public void run() {
            isPlay = false;
            mView.setPlaySource(R.drawable.stop_bl, true);
            mView.setAudioSource(R.drawable.audio_play_gr, false);
            mView.setSnapSource(R.drawable.snap_gr, false);
            mView.showLoading(false);
            status = PLAY_STATUS_READY;
            mView.toast("请求视频失败，请重试");
        }
    };

    // 检测远程错误
    private VideoAllCallBack videoAllCallBack = new VideoAllCallBack() {
        @Override
        public void onStartPrepared(String url, Object... objects) {

        }

        // Removing stopTask here keeps the watchdog from firing once the stream is ready, then
        // enables all three buttons.
        @Override
        public void onPrepared(String url, Object... objects) {
            handler.removeCallbacks(stopTask);
            mView.showLoading(false);
            status = PLAY_STATUS_PLAYING;
            mView.setPlaySource(R.drawable.play_bl, true);
            mView.setAudioSource(R.drawable.audio_play_bl, true);
            mView.setSnapSource(R.drawable.snap_br, true);
        }

        @Override
        public void onClickStartIcon(String url, Object... objects) {

        }

        @Override
        public void onClickStartError(String url, Object... objects) {

        }

        @Override
        public void onClickStop(String url, Object... objects) {

        }

        @Override
        public void onClickStopFullscreen(String url, Object... objects) {

        }

        @Override
        public void onClickResume(String url, Object... objects) {

        }

        @Override
        public void onClickResumeFullscreen(String url, Object... objects) {

        }

        @Override
        public void onClickSeekbar(String url, Object... objects) {

        }

        @Override
        public void onClickSeekbarFullscreen(String url, Object... objects) {

        }

        @Override
        public void onAutoComplete(String url, Object... objects) {
            // 播放结束后重新拉流
            Log.d(TAG, "onAutoComplete: ijp presenter");
            // Arms a 60 s watchdog before replaying the same rtmp address, so a stream that never
            // comes back is given up.
            isPlay = true;
            mView.showLoading(true);
            handler.postDelayed(stopTask, 60000);
            play();
        }

        @Override
        public void onClickStartThumb(String url, Object... objects) {

        }

        @Override
        public void onClickBlank(String url, Object... objects) {

        }

        @Override
        public void onClickBlankFullscreen(String url, Object... objects) {

        }

        @Override
        public void onEnterFullscreen(String url, Object... objects) {

        }

        @Override
        public void onQuitFullscreen(String url, Object... objects) {

        }

        @Override
        public void onQuitSmallWidget(String url, Object... objects) {

        }

        @Override
        public void onEnterSmallWidget(String url, Object... objects) {

        }

        @Override
        public void onTouchScreenSeekVolume(String url, Object... objects) {

        }

        @Override
        public void onTouchScreenSeekPosition(String url, Object... objects) {

        }

        @Override
        public void onTouchScreenSeekLight(String url, Object... objects) {

        }

        @Override
        public void onPlayError(String url, Object... objects) {
            Log.d(TAG, "onAutoComplete: ---------");
            // Each failure restarts the same address; this loop ends only once isPlay is false,
            // after stopTask fires or a new request cancels the old one.
            if (isPlay) {
                play();
            }
        }
    };

    VodIjkPresenter(VodIjkContract.View view, RennerixVideoPlayer player, TimeLineView timeline)  {
        this.mView = view;
        // The view must also be a Context, or this cast throws; the callback set below routes
        // player events here until onDestory clears it.
        this.context = (Context) view;
        this.player = player;
        this.timeline = timeline;
        this.player.setVideoAllCallBack(videoAllCallBack);
    }


    public void setRtmp(String rtmp) {
        this.rtmp = rtmp;
    }

    public void setStatus(int status) {
        // Out-of-range values such as -1 or 4 are ignored, and status keeps its old value.
        if (status < PLAY_STATUS_READY || status > PLAY_STATUS_PAUSEING) {
            return;
        }
        this.status = status;
    }

    @Override
    public void start() {

    }

    @Override
    public void getPlayList(String date, long camera_id) {
        // No list is fetched while a stream is being requested, playing or paused.
        if (status != PLAY_STATUS_READY) {
            return;
        }
        this.camera_id = camera_id;
        HttpClient.getInstance().getPlayList(camera_id, date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PlayListRes>() {
                    @Override
                    public void onStart() {
                        // Buttons stay disabled while the list loads; onCompleted re-enables only
                        // the play button.
                        mView.showLoading(true);
                        mView.setAudioSource(R.drawable.audio_play_gr, false);
                        mView.setPlaySource(R.drawable.stop_gr, false);
                        mView.setSnapSource(R.drawable.snap_gr, false);
                        mView.setVideoSourceTip("");
                    }

                    @Override
                    public void onCompleted() {
                        mView.showLoading(false);
                        mView.setPlaySource(R.drawable.stop_bl, true);
                    }

                    @Override
                    public void onError(Throwable e) {

                        Log.e(TAG, "onError: getPlayList" + e.getMessage());
                        String errMsg = "当天没有录像！";
                        if (e instanceof HttpException) {             //HTTP错误
                            HttpException httpException = (HttpException) e;
                            try {
                                // If reading or parsing the error body fails, the default
                                // message is kept.
                                String error = httpException.response().errorBody().string();
                                Log.e(TAG, "onError: error ==" + error);
                                PlayErrorMsg msg = new Gson().fromJson(error, PlayErrorMsg.class);
                                if (msg != null && msg.getMessage() != null) {
                                    errMsg = msg.getMessage();
                                    Log.e(TAG, "onError: errMsg =" + errMsg);
                                } else {
                                    // An empty body parses to null, and a body may have no message.
                                    // The empty message then falls through to the "no playback that
                                    // day" tip.
                                    errMsg = "";
                                }

                            } catch (IOException | JsonSyntaxException eo) {
                            }
                        } else {

                            e.printStackTrace();
                        }
                        // Only a server message containing the "someone is already watching" text
                        // gets the tap-to-retry tip. Every other case, including non-HTTP errors,
                        // gets the choose-another-day tip.
                        if (errMsg.contains("已有用户在观看")) {
                            mView.setVideoSourceTip(errMsg + "\n 获取回放列表失败,点我重试");

                        } else {
                            mView.setVideoSourceTip("当天没有回放,请选择其他时间");

                        }
                        mView.showLoading(false);
                    }

                    @Override
                    public void onNext(PlayListRes playListRes) {
                        // An empty list leaves the timeline and date untouched. Otherwise every
                        // snippet is added, and the date comes from the first snippet's start,
                        // read as epoch milliseconds by Date(long).
                        if(playListRes.getPlayback_list().size()>0){
                            PlayListRes.Snippet firstSnippet = playListRes.getPlayback_list().get(0);
                            timeline.addSnippet(playListRes.getPlayback_list());
                            mView.setDate(new Date(firstSnippet.getStart()));
                        }
                    }
                });
    }


    /**
     * 播放录像回放
     *
     * @param start_time
     */
    @Override
    public void playVod(long camera_id, String start_time) {

        // A negative camera id or an empty start time sends no request and only returns status to
        // READY.
        if (camera_id < 0 || TextUtils.isEmpty(start_time)) {
            status = PLAY_STATUS_READY;
            return;
        }
        this.camera_id = camera_id;


        Log.e(TAG, "---playVod: start time =" + start_time + ",rtmp=" + rtmp);
        // REQUESTING tells inqueue and the other playVod overload to unsubscribe this request
        // before they start a new one.
        status = PLAY_STATUS_REQUESTING;
        playVodSubscription = HttpClient.getInstance().PlayVod(camera_id, start_time, "datetime")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PlayBackRes>() {
                    @Override
                    public void onStart() {
                        mView.showLoading(true);
                        mView.setPlaySource(R.drawable.play_bl, true);
                        mView.setAudioSource(R.drawable.audio_play_gr, false);
                        mView.setSnapSource(R.drawable.snap_gr, false);
                    }

                    @Override
                    public void onCompleted() {
                        // A finished request has nothing left to cancel or retry.
                        playVodSubscription = null;
                        rePlayTime = "";

                    }

                    @Override
                    public void onError(Throwable e) {
                        // If the error body cannot be read or parsed, this default text is the one
                        // shown.
                        String errMsg = "播放失败，请重试";
                        if (e instanceof HttpException) {             //HTTP错误
                            HttpException httpException = (HttpException) e;
                            try {
                                String error = httpException.response().errorBody().string();
                                Log.e(TAG, "onError: error ==" + error);
                                PlayErrorMsg msg = new Gson().fromJson(error, PlayErrorMsg.class);
                                if (msg != null) {
                                    errMsg = msg.getMessage();

                                } else {
                                    errMsg = "";
                                }

                            } catch (IOException | JsonSyntaxException eo) {
                            }
                        } else {
                            e.printStackTrace();
                        }
                        mView.showLoading(false);
                        mView.toast(errMsg);
                        mView.setPlaySource(R.drawable.stop_bl, true);
                        // On failure status goes back to READY, and start_time is kept so that
                        // rePlay can retry from the same point.
                        status = PLAY_STATUS_READY;
                        rePlayTime = start_time;
                        Log.e(TAG, "onError: paly----");
                    }

                    @Override
                    public void onNext(PlayBackRes playBackRes) {
                        rtmp = playBackRes.getStreamingAddress().getRtmp();
                        Log.e(TAG, "onNext: play url =" + rtmp);
                        isPlay = true;
                        // The 20 s watchdog is armed before play(), so a stream that never reports
                        // prepared is abandoned and the UI is reset.
                        handler.postDelayed(stopTask, 20000);
                        play();
                    }
                });
    }

    @Override
    public void rePlay(long camera_id) {
        this.camera_id = camera_id;

        // Does nothing unless an earlier request failed; after a success rePlayTime is empty.
        if (!TextUtils.isEmpty(rePlayTime)) {
            playVod(camera_id, rePlayTime);
        }

    }

    @Override
    public void playVod(String rtmp, String start_time, long camera_id) {
        this.camera_id = camera_id;
        try {
            // Tears down current work first: a playing or paused player is stopped, or a pending
            // request and its watchdog are cancelled. Status is then forced to READY so that the
            // inner playVod is allowed to run.
            if (status != PLAY_STATUS_READY && status != PLAY_STATUS_REQUESTING) {
                player.getGSYVideoManager().stop();
            }
            if (status == PLAY_STATUS_REQUESTING) {
                //正在请求中

                if (playVodSubscription != null && !playVodSubscription.isUnsubscribed()) {
                    playVodSubscription.unsubscribe();
                    playVodSubscription = null;

                }
                handler.removeCallbacks(stopTask);
                isPlay = false;

            }

            status = PLAY_STATUS_READY;

            // A start_time that cannot be parsed throws ParseException here, before setDate and
            // the request, so status stays READY and nothing starts.
            Date date = Utils.timeToDate(start_time);

            // A null or empty rtmp keeps the previous address; postRunnable relies on this by
            // passing null.
            if (!TextUtils.isEmpty(rtmp)) {
                setRtmp(rtmp);
            }
            mView.setDate(date);
            playVod(camera_id, start_time);


        } catch (ParseException e) {
            e.printStackTrace();
            Log.e(TAG, "playVod: exception playVod");
        }

    }

    @Override
    public void onstart() {
        // Sets PLAYING unconditionally, whatever state playback is really in.
        status = PLAY_STATUS_PLAYING;
    }

    @Override
    public void onPause() {
        status = PLAY_STATUS_PAUSEING;

        // Pauses only when the player reports it is playing, though status becomes PAUSEING either
        // way.
        if (player.getGSYVideoManager().isPlaying()) {
            player.onVideoPause();
        }
    }

    @Override
    public void onStop() {
        player.release();
        // Removing both tasks means neither the watchdog nor a debounced playVod can fire after
        // stop.
        handler.removeCallbacks(stopTask);
        handler.removeCallbacks(postRunnable);
        // Cancels a playback request still in flight, so its answer cannot start playback after
        // stop.
        if (playVodSubscription != null && !playVodSubscription.isUnsubscribed()) {
            playVodSubscription.unsubscribe();
            playVodSubscription = null;
            mView.showLoading(false);
        }
        mView.setAudioSource(R.drawable.audio_play_gr, false);
        mView.setPlaySource(R.drawable.stop_bl, true);
        mView.setSnapSource(R.drawable.snap_gr, false);
        status = PLAY_STATUS_READY;
    }

    @Override
    public void onDestory() {
        status = PLAY_STATUS_READY;

        // Detaching the callback stops player events from reaching the view after destruction.
        player.setVideoAllCallBack(null);
    }


    private void play() {
        // Loads the current rtmp and starts it; used for the first start and for every restart
        // after an end or an error.
        player.setUp(rtmp, true, "");
        player.startPlayLogic();
    }

    public int getStatus() {
        return status;
    }

    private Runnable postRunnable = new Runnable() {
        @Override
        public void run() {

            // Passes null so the current rtmp is kept; post_time and camera_id are read when the
            // task fires, not when it is posted.
            playVod(null, post_time, camera_id);
        }
    };

    @Override
    public void inqueue(String start_time) {  // 延迟1秒播放，合并频繁的请求
        // Example: calls at 0 ms, 400 ms and 900 ms each remove the pending task and post it
        // again, so a single playVod runs near 1900 ms with the last start time.
        post_time = start_time;
        if (status != PLAY_STATUS_READY && status != PLAY_STATUS_REQUESTING) {
            player.getGSYVideoManager().stop();
        }
        if (status == PLAY_STATUS_REQUESTING) {
            //正在请求中

            if (playVodSubscription != null && !playVodSubscription.isUnsubscribed()) {
                playVodSubscription.unsubscribe();
                playVodSubscription = null;

            }
            handler.removeCallbacks(stopTask);
            isPlay = false;

        }

        // Status is reset here as well, so that the debounced playVod sees READY when it fires.
        status = PLAY_STATUS_READY;
        handler.removeCallbacks(postRunnable);
        handler.postDelayed(postRunnable, 1000);

    }

    @Override
    public void snapUpdate(long cameraId ,File snapFile) {
        // Sends the file as a multipart part named "snapshot" with a generic binary type.
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), snapFile);
        MultipartBody.Part body = MultipartBody.Part.createFormData("snapshot", snapFile.getName(), requestFile);
        HttpClient.getInstance().snapUpdate(cameraId,body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        // The file is deleted on both completion and error, so the local snapshot
                        // does not outlive the upload attempt.
                        snapFile.delete();

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.toast("快照保存失败");
                        snapFile.delete();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        mView.toast("快照保存成功");

                    }
                });
    }


}
