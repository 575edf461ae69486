/*
 * Drives the screen for adding a camera's do-not-disturb time range. It builds hour and minute
 * options for a two-wheel picker and turns each wheel selection into an HH:mm:ss start or end
 * time. It then sends add or delete requests through HttpClient on an IO thread, handling results
 * on the main thread. showPicker must run before setCurrentRadio can move the wheels, and
 * currentRadio decides which time a selection changes. A successful add is posted as an Event on
 * the default EventBus before the view closes.
 */
package com.rennerix.client_v1.camera;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bigkoo.reiniot_pickerview.view.WheelOptions;
import com.google.gson.Gson;
import com.rennerix.client_v1.api.HttpClient;
import com.rennerix.client_v1.new_bean.AddTimeRes;
import com.rennerix.client_v1.new_bean.NoDisturbStatusRes;
import com.rennerix.client_v1.new_bean.TimeAddRes;
import com.rennerix.client_v1.new_p.Event;
import com.rennerix.client_v1.view.RennerixPickerView;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 添加免打扰时间 presenter
 */

public class AddTimeSettingPresenter implements AddTimeSettingContract.Presenter {
    private static final String TAG = "TimeSettingPresenter";
    private ArrayList<String> hours;
    private ArrayList<String> mins;
    private ArrayList<ArrayList<String>> minutes;
    private AddTimeSettingContract.View mView;
    private Context mContext;

    /**
     * 0 makes wheel selections edit the start time; any other value edits the end time.
     */
    private int currentRadio = 0;//用于记录当前所处的时间轴

    /**
     * These defaults are sent by addNoDisturbTime for any side the user never changes on the
     * picker.
     */
    private String startTime = "00:00:00";
    private String endTime = "23:59:00";
    /**
     * These hold the last reported wheel positions. They persist across callbacks, so a negative
     * index on one wheel reuses the previous value.
     */
    private int hourIndex;
    private int minIndex;


    /**
     * Switches which time the wheels edit and, when initTime is given, moves the wheels to it. For
     * "从08:30", the hour part "从08" loses its first character to give 8, and the minute is 30.
     * Nothing moves before showPicker has stored the picker.
     */
    public void setCurrentRadio(int currentRadio,String initTime) {
        this.currentRadio = currentRadio;

        if (!TextUtils.isEmpty(initTime)){
            // 去掉首字的前缀后解析小时
            String tmp = initTime.split(":")[0];
            int hourPos = Integer.valueOf(tmp.substring(1 , tmp.length()));
            int minPos = Integer.valueOf(initTime.split(":")[1]);
            Log.e(TAG, "setCurrentRadio: "+"hour ="+hourPos +",min ="+minPos );
            if (pickerView != null){
                pickerView.setSelectOptions(hourPos,minPos);
            }
        }
    }

    RennerixPickerView pickerView;
    /**
     * The view must be a TimeAddActivity, because it is cast to one for the context. The option
     * lists are built here so they exist before showPicker uses them.
     */
    public AddTimeSettingPresenter(AddTimeSettingContract.View view){
        this.mContext = (TimeAddActivity) view;
        this.mView = view;
        initTimeData();
    }

    @Override
    public void start() {

    }

    /**
     * Sends a delete_disturb request for disturb_id. A -1 for either the user or the camera is
     * treated as unset, so the method only logs. Progress is shown on subscribe and hidden on
     * completion or error.
     */
    public void deleteTime(int userId, long cameraId, long disturb_id) {
        if (cameraId != -1 && userId != -1){
            HashMap<String,Object> params = new HashMap<>();
            params.put("disturb_id",disturb_id);
            HttpClient.getInstance().setNoDisturbTime(userId,cameraId,"delete_disturb",params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<TimeAddRes>() {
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
                        public void onNext(TimeAddRes timeAddRes) {
                            Log.e(TAG, "onNext: ok");
                            mView.toast("删除成功");
                        }
                    });
        }else {
            Log.e(TAG, "setNoDisturbTime: params not validate");
        }
    }

    /**
     * 初始化时间轴数据
     */
    private void initTimeData() {
        //选项1
        hours = new ArrayList<>(24); //24小时
        // Hour labels run from 0 to 23, so a label's index equals the hour that the wheel listener
        // formats.
        for (int i = 0; i < 24; i++) {
            hours.add(i+"时");
        }

        //选项2
        mins = new ArrayList<>(60); //60分
        minutes = new ArrayList<>();

        for (int i = 0; i < 60; i++) {
            mins.add(i + "分");
        }

        // Every hour gets the same mins list instance, so all 24 hours offer identical minute
        // options from 0 to 59.
        for (int i = 0; i < hours.size(); i++) {
            minutes.add(mins);
        }
    }

    public void showPicker(RennerixPickerView pickerView) {
        this.pickerView = pickerView;
        pickerView.setOnWheelSelectedListener(new WheelOptions.OnWheelSelectedListener(){

            @Override
            public void wheelSelected(int op1, int op2, int op3) {
                Log.e(TAG, "wheelSelected: op1 ="+ op1 +"op2="+op2);
                if (op1 >= 0){
                    hourIndex = op1;
                }
                if (op2 >= 0){
                    minIndex = op2;
                }
                // Indices are zero-padded: op1 = 9 and op2 = 5 give "09:05". That is shown with a
                // from or to prefix and stored as "09:05:00" in startTime or endTime.
                String hour = hourIndex < 10 ? "0" + hourIndex : hourIndex + "";
                String min = minIndex < 10 ? "0" + minIndex : minIndex + "";
                if (currentRadio == 0){
                    mView.setStartTime("从" + hour + ":" + min );
                    startTime = hour+":"+min+":00";
                }else {
                    mView.setEndTime("到" + hour + ":" + min);
                    endTime = hour+":"+min+":00";
                }

            }
        });
        //选项选择器初始化

        {//若无此项则，第二级明显跟第一级不同
            // Linked mode with one minute list per hour keeps the second wheel matched to the
            // first.
            pickerView.setPicker(hours,minutes,true);
        }

        //设置是否循环滚动
        pickerView.setCyclic(true, true, false);
    }

    /**
     * Submits whatever startTime and endTime the wheels last produced.
     */
    public void saveTime(int user_id, long camera_id) {
        addNoDisturbTime(user_id,camera_id);
    }

    /**
     * 添加免打扰
     * @param userId
     * @param cameraId
     */
    @Override
    public void addNoDisturbTime (int userId, long cameraId){
        // -1 marks a missing user or camera id, in which case no request is sent.
        if (cameraId != -1 && userId != -1){
            HashMap<String,Object> params = new HashMap<>();
            params.put("start_time",startTime);
            params.put("end_time",endTime);
            HttpClient.getInstance().setNoDisturbTime(userId,cameraId,"add_disturb",params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<TimeAddRes>() {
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
                            // An HTTP 500 gets a fixed server-error toast. Other codes have their
                            // error body read and parsed as AddTimeRes, so the server's own
                            // message is shown. Any failure while reading or parsing falls through
                            // to the generic toast below.
                            if (e instanceof HttpException){
                                HttpException httpException = (HttpException) e;
                                try {
                                    if (httpException.code() == 500){
                                        mView.toast("服务器出错，请稍后重试");
                                        return;
                                    }

                                    String errorContent = httpException.response().errorBody().string();
                                    Log.e(TAG, "onError: error ==" +errorContent);
                                    AddTimeRes onTimeErrorRes = new Gson().fromJson(errorContent, AddTimeRes.class);
                                    if (onTimeErrorRes != null){
                                        mView.toast(onTimeErrorRes.getMessage());
                                        return;
                                    }
                                }catch (Exception r){

                                }
                            }
                            mView.toast("获取免打扰设置失败，请检查网络");
                        }

                        @Override
                        public void onNext(TimeAddRes timeAddRes) {
                            Log.e(TAG, "onNext: ok");
                            // The new entry carries the server-assigned disturb id and the times
                            // that were sent. It is posted as an Event of type 5 before the screen
                            // closes.
                            NoDisturbStatusRes.NoDisturbTime time = new NoDisturbStatusRes.NoDisturbTime();
                            time.setId(timeAddRes.getDisturb_id());
                            time.setStart_time(startTime);
                            time.setEnd_time(endTime);
                            Event<NoDisturbStatusRes.NoDisturbTime> event = new Event<>(5);
                            event.setData(time);
                            EventBus.getDefault().post(event);
                            mView.toast("设置成功");
                            mView.goback();
                        }
                    });
        }else {
            Log.e(TAG, "setNoDisturbTime: params not validate");
        }
    }

    /**
     * 检验时间设置的合法性
     * @param start
     * @param end
     * @return
     */
    @Override
    public boolean checkTimeValidate(String start, String end){
        // Compares the hour first and then the minute, numerically. Seconds are ignored and equal
        // times pass. "08:30" to "08:15" fails, "08:15" to "09:00" passes, and a range crossing
        // midnight, such as "22:00" to "06:00", is rejected. Each part must be plain digits, or
        // Integer.valueOf throws NumberFormatException.
        String[] startTimes = start.split(":");
        String [] endTimes = end.split(":");

        if (Integer.valueOf(startTimes[0]) >  Integer.valueOf(endTimes[0])){
            return false;
        }else if (Integer.valueOf(startTimes[0]) ==  Integer.valueOf(endTimes[0])){
            if (Integer.valueOf(startTimes[1]) >  Integer.valueOf(endTimes[1])){
                return false;
            }
        }
        return true;
    }
}
