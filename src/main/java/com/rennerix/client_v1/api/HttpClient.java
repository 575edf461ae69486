/*
 * Builds one shared Retrofit client on first use, from the stored or default base address, and
 * exposes each server route as a method that returns an RxJava Observable. init must run first,
 * since getInstance, the address lookup and the auth interceptor all read the static context.
 * Resetting the instance in init is what makes a changed address take effect; the token, by
 * contrast, is read on every request, so changing it needs no rebuild. The public methods only
 * forward to the ApiService that Retrofit generates.
 */
package com.rennerix.client_v1.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.rennerix.client_v1.R;
import com.rennerix.client_v1.bean.Signature;
import com.rennerix.client_v1.bean.Snapshot;
import com.rennerix.client_v1.bean.msg.MoKanMqttMessage;
import com.rennerix.client_v1.new_bean.BindRes;
import com.rennerix.client_v1.new_bean.CodeImage;
import com.rennerix.client_v1.new_bean.DeviceListRes;
import com.rennerix.client_v1.new_bean.MqRes;
import com.rennerix.client_v1.new_bean.NoDisturbStatusRes;
import com.rennerix.client_v1.new_bean.NotificationRes;
import com.rennerix.client_v1.new_bean.PlayBackRes;
import com.rennerix.client_v1.new_bean.PlayListRes;
import com.rennerix.client_v1.new_bean.RegisterBean;
import com.rennerix.client_v1.new_bean.ResetBean;
import com.rennerix.client_v1.new_bean.SmsCode;
import com.rennerix.client_v1.new_bean.SnapRes;
import com.rennerix.client_v1.new_bean.TimeAddRes;
import com.rennerix.client_v1.new_bean.UpdateRes;
import com.rennerix.client_v1.new_bean.UserBean;
import com.rennerix.client_v1.new_bean.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * The app's one way to its server (Retrofit 2 + RxJava 1 + Gson over OkHttp 3). The base address
 * is a setting: SharedPreferences "data"/"server_url", else R.string.server_url. Every request
 * carries "Authorization: &lt;persistence_code&gt;" read from "data" when it is sent. Failures arrive
 * as retrofit2.HttpException whose error body the presenters parse.
 */
public class HttpClient {

    /**
     * Must be set by init before getInstance, since baseUrl and prefs dereference it.
     */
    private static Context sContext;
    /**
     * Guarded by the class lock in init and getInstance; null means the next getInstance builds a
     * new client.
     */
    private static HttpClient sInstance;

    private final ApiService mApi;

    /**
     * Called by ClientApplication.onCreate (and tests): forgets the current client so the next
     * getInstance() reads the server address again.
     */
    public static synchronized void init(Context context) {
        // Keeps the application context when there is one, so this static field does not hold a
        // passed activity; otherwise it keeps the context given.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Clearing instead of rebuilding puts off reading the address until first use; callers
        // that kept an earlier HttpClient still use the old address.
        sInstance = null;
    }

    public static synchronized HttpClient getInstance() {
        // Synchronized, so concurrent first calls build only one client.
        if (sInstance == null) {
            sInstance = new HttpClient(baseUrl());
        }
        return sInstance;
    }

    private static String baseUrl() {
        // A stored server_url takes precedence over the resource default.
        String url = prefs().getString("server_url", sContext.getString(R.string.server_url));
        // Retrofit rejects a base URL without a trailing slash; e.g. a stored ".../v2" becomes
        // ".../v2/", so "api/login" resolves beneath v2.
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * Read afresh on each call, so values written elsewhere are seen on the next request.
     */
    private static SharedPreferences prefs() {
        return sContext.getSharedPreferences("data", Context.MODE_PRIVATE);
    }

    private HttpClient(String baseUrl) {
        // A connect attempt gives up after 10 seconds and a read after 20; the timeout reaches
        // subscribers as an error.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    // Without a context, or with an empty token, the request goes out with no
                    // Authorization header.
                    String code = sContext == null ? "" : prefs().getString("persistence_code", "");
                    if (!TextUtils.isEmpty(code)) {
                        // header() replaces any Authorization value already on the request instead
                        // of adding a second one.
                        request = request.newBuilder().header("Authorization", code).build();
                    }
                    return chain.proceed(request);
                })
                .build();
        // Gson turns reply bodies into the declared bean types, and the RxJava 1 adapter makes
        // each call an Observable that sends the request on the subscribing thread, so callers
        // choose the scheduler.
        mApi = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /** The server's routes. */
    interface ApiService {
        @FormUrlEncoded
        @POST("api/login")
        Observable<UserInfo> login(@Field("cell_phone") String cellPhone, @Field("password") String password);

        @GET("api/captcha")
        Observable<CodeImage> captcha();

        @FormUrlEncoded
        @POST("api/sms")
        Observable<SmsCode> sms(@Field("cell_phone") String mobile, @Field("type") String type,
                                @Field("captcha_key") String captchaKey, @Field("captcha") String captcha);

        /**
         * Every map entry is sent as a form field; Retrofit rejects null keys or values here.
         */
        @FormUrlEncoded
        @POST("api/register")
        Observable<RegisterBean> register(@FieldMap Map<String, String> fields);

        @FormUrlEncoded
        @POST("api/password/reset")
        Observable<ResetBean> forgetPassword(@FieldMap Map<String, String> fields);

        /**
         * This route also sends the token as a form field, on top of the Authorization header.
         */
        @FormUrlEncoded
        @PUT("api/password")
        Observable<ResponseBody> updatePassword(@Field("persistence_code") String code,
                                                @Field("old_password") String oldPassword,
                                                @Field("password") String newPassword);

        @PUT("api/users/{id}")
        Observable<ResponseBody> updateUserInfo(@Path("id") int userId, @Body RequestBody body);

        @GET("api/users/{id}")
        Observable<UserBean> getUserInfo(@Path("id") int userId);

        /**
         * The request itself is a POST; the verb the server should apply comes from the caller in
         * the _method form field.
         */
        @FormUrlEncoded
        @POST("api/users/{id}/session")
        Observable<ResponseBody> loginOut(@Path("id") int userId, @Field("_method") String method);

        /**
         * Each map entry becomes a query parameter, using the value's toString.
         */
        @GET("api/devices")
        Observable<DeviceListRes> devices(@QueryMap Map<String, Object> params);

        /**
         * The full next-page address comes from a previous reply and replaces the base URL; a
         * relative value resolves against the base.
         */
        @GET
        Observable<DeviceListRes> loadMoreDevice(@Url String nextPageUrl);

        @FormUrlEncoded
        @POST("api/push/register")
        Observable<ResponseBody> registerApli(@Field("device_id") String deviceId, @Field("user_id") int userId,
                                              @Field("platform") String platform);

        /**
         * The token goes as a query parameter here, as well as in the header.
         */
        @GET("api/im/signature")
        Observable<Signature> loginIm(@Query("persistence_code") String code);

        @GET("api/app/version")
        Observable<UpdateRes> checkAppVersion();

        @FormUrlEncoded
        @POST("api/users/{user}/cameras/{camera}/disturb/{action}")
        Observable<TimeAddRes> setNoDisturbTime(@Path("user") int userId, @Path("camera") long cameraId,
                                                @Path("action") String action, @FieldMap Map<String, Object> params);

        @GET("api/users/{user}/cameras/{camera}/disturb")
        Observable<NoDisturbStatusRes> checkNodisturb(@Path("user") int userId, @Path("camera") long cameraId);

        @FormUrlEncoded
        @POST("api/users/{user}/cameras/{camera}/disturb/switch")
        Observable<ResponseBody> openNoDisturb(@Path("user") int userId, @Path("camera") long cameraId,
                                               @Field("open") String open);

        @POST("api/cameras/{serial}/bind")
        Observable<BindRes> bindDevice(@Path("serial") String serial, @Body RequestBody body);

        @POST("api/cameras/{serial}/unbind")
        Observable<ResponseBody> unBindDevice(@Path("serial") String serial);

        @PUT("api/cameras/{id}")
        Observable<ResponseBody> modifyCameraInfo(@Path("id") long id, @Body RequestBody body);

        @GET("api/gallery")
        Observable<List<Snapshot>> getGallery(@Query("persistence_code") String code, @Query("sdate") String sdate,
                                              @Query("skip") int skip, @Query("limit") int limit,
                                              @Query("start") String start, @Query("end") String end);

        @GET("api/cameras/{id}/snapshots")
        Observable<SnapRes> getSdSnap(@Path("id") long cameraId, @Query("size") int size, @Query("page") int page);

        /**
         * A multipart upload with one part, which the caller names and fills.
         */
        @Multipart
        @POST("api/cameras/{id}/snapshots")
        Observable<ResponseBody> snapUpdate(@Path("id") long cameraId, @Part MultipartBody.Part snapshot);

        @POST("api/cameras/{id}/command")
        Observable<MqRes> notifyLive(@Path("id") long cameraId, @Body RequestBody body);

        @POST("api/cameras/{id}/audio")
        Observable<ResponseBody> sendAudio(@Path("id") long cameraId, @Body RequestBody body);

        /**
         * ResponseBody routes leave parsing to the caller, who must read or close the body to
         * release the connection.
         */
        @POST("api/streams")
        Observable<ResponseBody> getStreamUrl(@Body RequestBody body);

        @GET("api/cameras/{id}/playback")
        Observable<PlayListRes> getPlayList(@Path("id") long cameraId, @Query("date") String date);

        @GET("api/cameras/{id}/vod")
        Observable<PlayBackRes> playVod(@Path("id") long cameraId, @Query("start") String start,
                                        @Query("type") String type);

        @GET("api/notifications")
        Observable<NotificationRes> appNotification(@QueryMap Map<String, Object> params);

        @FormUrlEncoded
        @POST("api/notifications/read")
        Observable<ResponseBody> setMsgRead(@Field("user_id") int userId, @Field("camera_id") long cameraId,
                                            @Field("custom_id") long customId);

        @FormUrlEncoded
        @POST("api/notifications/{id}")
        Observable<ResponseBody> deleletMsg(@Path("id") long msgId, @Field("_method") String method);

        /**
         * Extra query parameters come from the map, alongside the id in the path.
         */
        @GET("api/notifications/{id}")
        Observable<MoKanMqttMessage> getNotificationDetail(@Path("id") long id, @QueryMap Map<String, Object> params);
    }

    /**
     * Each wrapper forwards to ApiService unchanged; the returned Observable is cold, so nothing
     * is sent until subscription, and each new subscription repeats the request.
     */
    public Observable<UserInfo> login(String cell_phone, String password) {
        return mApi.login(cell_phone, password);
    }

    public Observable<CodeImage> captcha() {
        return mApi.captcha();
    }

    public Observable<SmsCode> sms(String mobile, String type, String captchaKey, String captcha) {
        return mApi.sms(mobile, type, captchaKey, captcha);
    }

    public Observable<RegisterBean> register(HashMap<String, String> map) {
        return mApi.register(map);
    }

    public Observable<ResetBean> forgetPassword(HashMap<String, String> map) {
        return mApi.forgetPassword(map);
    }

    public Observable<ResponseBody> updatePassword(String code, String oldPassword, String newPassword) {
        return mApi.updatePassword(code, oldPassword, newPassword);
    }

    public Observable<ResponseBody> updateUserInfo(int userId, RequestBody body) {
        return mApi.updateUserInfo(userId, body);
    }

    public Observable<UserBean> getUserInfo(int userId) {
        return mApi.getUserInfo(userId);
    }

    public Observable<ResponseBody> loginOut(int userId, String method) {
        return mApi.loginOut(userId, method);
    }

    /**
     * Entries become query parameters; loadMoreDevice follows a previous reply's next-page address
     * instead of rebuilding these.
     */
    public Observable<DeviceListRes> devices(HashMap<String, Object> params) {
        return mApi.devices(params);
    }

    public Observable<DeviceListRes> loadMoreDevice(String nextPageUrl) {
        return mApi.loadMoreDevice(nextPageUrl);
    }

    public Observable<ResponseBody> registerApli(String deviceId, int userId, String platform) {
        return mApi.registerApli(deviceId, userId, platform);
    }

    public Observable<Signature> loginIm(String code) {
        return mApi.loginIm(code);
    }

    public Observable<UpdateRes> checkAppVersion() {
        return mApi.checkAppVersion();
    }

    /** action: "add_disturb" (params start_time, end_time) or "delete_disturb" (params disturb_id). */
    public Observable<TimeAddRes> setNoDisturbTime(int userId, long cameraId, String action,
                                                   HashMap<String, Object> params) {
        return mApi.setNoDisturbTime(userId, cameraId, action, params);
    }

    public Observable<NoDisturbStatusRes> checkNodisturb(int userId, long cameraId) {
        return mApi.checkNodisturb(userId, cameraId);
    }

    /** open: "Y" or "N". */
    public Observable<ResponseBody> openNoDisturb(int userId, long cameraId, String open) {
        return mApi.openNoDisturb(userId, cameraId, open);
    }

    public Observable<BindRes> bindDevice(String serial, RequestBody body) {
        return mApi.bindDevice(serial, body);
    }

    public Observable<ResponseBody> unBindDevice(String serial) {
        return mApi.unBindDevice(serial);
    }

    public Observable<ResponseBody> modifyCameraInfo(long id, RequestBody body) {
        return mApi.modifyCameraInfo(id, body);
    }

    public Observable<List<Snapshot>> getGallery(String code, String sdate, int skip, int limit,
                                                 String start, String end) {
        // Retrofit leaves a null @Query value out of the URL, so start or end may be null to drop
        // that bound.
        return mApi.getGallery(code, sdate, skip, limit, start, end);
    }

    public Observable<SnapRes> getSdSnap(long cameraId, int size, int page) {
        return mApi.getSdSnap(cameraId, size, page);
    }

    public Observable<ResponseBody> snapUpdate(long cameraId, MultipartBody.Part snapshot) {
        return mApi.snapUpdate(cameraId, snapshot);
    }

    public Observable<MqRes> notifyLive(long cameraId, RequestBody body) {
        return mApi.notifyLive(cameraId, body);
    }

    public Observable<ResponseBody> sendAudio(long cameraId, RequestBody body) {
        return mApi.sendAudio(cameraId, body);
    }

    public Observable<ResponseBody> getStreamUrl(RequestBody body) {
        return mApi.getStreamUrl(body);
    }

    public Observable<PlayListRes> getPlayList(long cameraId, String date) {
        return mApi.getPlayList(cameraId, date);
    }

    public Observable<PlayBackRes> PlayVod(long cameraId, String start, String type) {
        return mApi.playVod(cameraId, start, type);
    }

    public Observable<NotificationRes> appNotification(Map<String, Object> params) {
        return mApi.appNotification(params);
    }

    public Observable<ResponseBody> setMsgRead(int userId, long cameraId, long customId) {
        return mApi.setMsgRead(userId, cameraId, customId);
    }

    public Observable<ResponseBody> deleletMsg(long msgId, String method) {
        return mApi.deleletMsg(msgId, method);
    }

    public Observable<MoKanMqttMessage> getNotificationDetail(long id, Map<String, Object> params) {
        return mApi.getNotificationDetail(id, params);
    }
}
