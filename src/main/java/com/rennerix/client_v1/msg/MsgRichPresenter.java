/*
 * Presenter for a detail screen that shows one camera alert message. It can fill the screen from
 * an offline push's string map, from an online push's parsed extras, or from an entry in the
 * shared message list, and it tells the server the message is read. Each show method overwrites
 * the fields sn, msg_device, pic_url, camera_id and user_id, and savePicture, goToGallery and
 * goHome read them later, so those actions apply to whichever message was shown last. Stepping
 * between messages uses the list adapter cached in ClientApplication plus the page counter, and
 * fetches another server page when the index runs past the cached list. Network and image work run
 * on the io scheduler, and results come back on the main thread.
 */
package com.rennerix.client_v1.msg;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.request.target.Target;
import com.rennerix.client_v1.ClientApplication;
import com.rennerix.client_v1.GlideApp;
import com.rennerix.client_v1.adapter.MsgListAdapter;
import com.rennerix.client_v1.api.HttpClient;
import com.rennerix.client_v1.camera.GalleryActivity;
import com.rennerix.client_v1.home.HomeActivity;
import com.rennerix.client_v1.new_bean.NotificationRes;
import com.rennerix.client_v1.new_bean.PushExtraDataRes;
import com.rennerix.client_v1.new_p.UserModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MsgRichPresenter implements MsgRichConstract.Presenter{
    private static final String TAG = "MsgRichPresenter";
    private MsgRichConstract.View mView;
    private Context mContext;
    /**
     * Set by every show method and read later by goHome and by the gallery and save actions, so it
     * always describes the message currently on screen.
     */
    private String sn;
    private String msg_device;
    private String pic_url;
    private long camera_id;
    /**
     * Set by the show methods and reused by fling when it has to fetch the next page, so a show
     * method must run before fling can page correctly.
     */
    int user_id;

    @Override
    public void start() {


    }

    /**
     * The context must be the hosting activity, because showMsgFromPush casts it to
     * MsgRichItemActivityNew and the navigation methods start activities from it.
     */
    MsgRichPresenter(MsgRichConstract.View view, Context context) {
        this.mView = view;
        mContext = context;
    }

    //并且 更新已读
    @Override
    public void setMsgRead(int user_id, long camera_id, long custom_id) {
        // Fire-and-forget call whose response body is ignored; a failure only shows a
        // connection-error toast and, for HTTP errors, logs the server's error body.
        Log.e(TAG, "setMsgRead: userId=" + user_id + ",cameraid=" + camera_id + ",customid=" + custom_id);
        HttpClient.getInstance()
                .setMsgRead(user_id, camera_id, custom_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        Log.e(TAG, "onCompleted: ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.toast("网络连接错误");
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            try {
                                Log.e(TAG, "onError: error ==" + exception.response().errorBody().string());
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                    }
                });
    }

    /**
     * The map must hold numeric camera_id and custom_id values, otherwise Long.valueOf throws
     * before anything is shown; unlike the other show paths, the read call here runs with no check
     * on the ids.
     */
    public void showMsgFromPush(final String title, Map<String, String> extral) {
        final String time = extral.get("push_time");
        final String address = extral.get("last_address");
        sn = extral.get("serial_number");
        msg_device = extral.get("camera_name");
        pic_url = extral.get("image_url");
        camera_id = Long.valueOf(extral.get("camera_id"));
        long custom_id = Long.valueOf(extral.get("custom_id"));

        Log.e(TAG, "showMsgFromPush: camera_id =" + camera_id + " +" + "camera_id + custom_id +" + custom_id);
        // The user id comes from the locally stored login, not from the push payload.
        user_id = UserModel.getUser(mContext).getUser().getId();

        // 如果离线消息camera_name没有的话  用sn显示
        if (TextUtils.isEmpty(msg_device)) {
            msg_device = sn;
        } else {
            // For example, camera_name "Door" with serial "AB12" gives "Door-AB12", and an empty
            // name gives just "AB12".
            msg_device = msg_device + "-" + sn;
        }
        ((MsgRichItemActivityNew) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // View updates are posted through the activity's runOnUiThread, which is why the
                // context has to be that activity.
                initView(time, msg_device, address, pic_url, title);
            }
        });

        // 如果是离线消息   调用消息已读接口
        setMsgRead(user_id, camera_id, custom_id);

    }

    /**
     * curr is an index into the cached list: an index inside the list shows that entry, a negative
     * index shows the first-message toast, and an index at or past the end loads a page from the
     * server; with 20 cached entries, curr 20 triggers the fetch.
     */
    public void fling(int curr,int page,long cameraId){
        // This overwrites the page counter, and addPage then advances it after each successful
        // non-empty fetch.
        this.page= page;
        MsgListAdapter adapter = ClientApplication.getShareCache();
        if(adapter==null){
            return;
        }

        if(curr>=0 && adapter.getData().size()>curr){
            showMsg(adapter.getData().get(curr));
        }
        else if(curr<0){
            mView.toast("已经是第一条消息");
        }else {
            getPushMsg(user_id,page,cameraId);
        }

    }


    private void getPushMsg(int userId, final int page, long cameraId) {
        Map<String, Object> params = new HashMap<>();

        // -1 means no camera filter, so notifications for all of the user's cameras are requested.
        if (cameraId != -1L) {
            params.put("camera_id", cameraId);
        }
        params.put("user_id", userId);
        params.put("page", page);
        // The progress indicator is cleared in both onError and onNext, so every outcome except a
        // null response hides it.
        mView.showProgress(true);
        HttpClient.getInstance().appNotification(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NotificationRes>() {
                    @Override
                    public void onCompleted() {
                        Log.e(TAG, "onCompleted: ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: e" + e.getMessage());
                        mView.toast("网络连接错误");
                        mView.showProgress(false);
                    }

                    @Override
                    public void onNext(NotificationRes res) {
                        mView.showProgress(false);
                        if (null != res) {
                            if (res.getData().size() > 0) {
                               // Only a non-empty page advances the counter, so an empty reply
                               // leaves page unchanged and the same page is requested again on the
                               // next fling past the end.
                               addPage();
                                MsgListAdapter adapter = ClientApplication.getShareCache();
                                if (adapter != null) {
                                    // New entries are appended to the shared adapter so later
                                    // fling indices can reach them without another request.
                                    adapter.addMore(res.getData());
                                }
                                mView.showNextPageMsg(res.getData());

                            } else {
                                mView.toast("已经是最后一条消息了");
                            }

                        }
                    }
                });
    }

    /**
     * Starts at -1 until fling assigns a real page number.
     */
    int page = -1;


    private void addPage(){
        page++;
    }

    public void showPushOnlinePushMsg(PushExtraDataRes ext, String title) {
        String time = ext.getPush_time();
        String address = ext.getLast_address();
        pic_url = ext.getImage_url();
        camera_id = Long.valueOf(ext.getCamera_id());
        user_id = UserModel.getUser(mContext).getUser().getId();

        sn = ext.getSerial_number();
        long custom_id = ext.getCustom_id();
        msg_device = ext.getCamera_name();
        // The read call is made only when all three ids are positive, so a payload missing any of
        // them is shown but not marked read.
        if(custom_id>0 && user_id>0 && camera_id>0){
            setMsgRead(user_id,camera_id,custom_id);
            Log.e(TAG,"showPushOnlinePushMsg: camera id ="+camera_id+",custom id ="+custom_id);
        }
        if (TextUtils.isEmpty(msg_device)) {
            msg_device = sn;
        } else {
            msg_device = msg_device + "-" + sn;
        }
        // Called directly rather than posted to the UI thread, so callers must already be on the
        // main thread.
        initView(time, msg_device, address, pic_url, title);
    }

    public void showMsg(NotificationRes.DataMsg dataMsg) {
        String time = dataMsg.getCreated_at().getDate();
        msg_device = dataMsg.getTitle();
        String address = dataMsg.getContent();
        pic_url = dataMsg.getImage_url();
        camera_id = dataMsg.getCamera_id();
        boolean is_see = dataMsg.getSee() == 1;
        // A null serial becomes "", so a titled message with no serial shows as, for example,
        // "Door-".
        sn = dataMsg.getDevice().getSerial_number() == null ? "" : dataMsg.getDevice().getSerial_number();
        long custom_id = dataMsg.getCustom_id();
        user_id = dataMsg.getUser_id();

        // 消息列表页
        Log.e(TAG, "showMsg: is_see " + is_see + ",custom_id" + custom_id + ",user_id" + user_id + ",camera_id" + camera_id);

        // 如果消息未读   调用消息已读接口
        if(!is_see){
            // A message is marked read only if its see flag is not 1 and all three ids are
            // positive.
            if(custom_id>0 && user_id>0 && camera_id>0){
                setMsgRead(user_id,camera_id,custom_id);
            }
        }

        if (TextUtils.isEmpty(msg_device)) {
            msg_device = sn;
        } else {
            msg_device = msg_device + "-" + sn;
        }

        // The alert text from the list entry fills the warning-type field.
        initView(time, msg_device, address, pic_url, dataMsg.getAlert());
    }

    @Override
    public void initView(String time, String camera_name, String address, String pic_url, String alert) {
        // Each field is pushed only when it is non-empty, so an empty value leaves what the view
        // already shows for that field.
        if (!TextUtils.isEmpty(camera_name)) {
            mView.showDevice(camera_name);
        }

        if (!TextUtils.isEmpty(alert)) {
            mView.showWarningType(alert);
        }

        if (!TextUtils.isEmpty(address)) {
            mView.showAdress(address);
        }
    }

    @Override
    public void savePicture() {
        // Without an image URL there is nothing to save, and the method returns silently.
        if(TextUtils.isEmpty(pic_url)){
            return;
        }
        if(PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(mContext,Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            mView.toast("需要开启应用存储空间权限才能使用该功能");
        }else {
            Observable.just(pic_url).map(new Func1<String, File>() {
                @Override
                public File call(String s) {
                    try {
                        // Glide's submit().get() blocks until the full-size bitmap is downloaded,
                        // which is acceptable only because this map runs on the io scheduler.
                        Bitmap bitmap = GlideApp.with(mContext).asBitmap().load(pic_url)
                                .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                        return saveImage(mContext,bitmap);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }
                    // Any failure yields null, and the subscriber then shows no toast.
                    return null;
                }
            }).subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Action1<File>() {
                  @Override
                  public void call(File file) {
                      if(file!=null){
                          mView.toast("图片已经保存到 "+file.getAbsolutePath());
                      }
                  }
              });
        }
    }


    private File saveImage(Context context, Bitmap img) {
        // The target directory is Pictures/Mokan under the root of external storage.
        String dir = Environment.getExternalStorageDirectory().toString() + File.separator
                +Environment.DIRECTORY_PICTURES  +File.separator + "Mokan" ; //pictures with mokan
        File fileDir = new File(dir);
        // Returns null if the directory is missing and cannot be created, or the file cannot be written.
        if (!fileDir.isDirectory() && !fileDir.mkdirs()) {
            return null;
        }
        // The file name is the current time in milliseconds, so two saves within the same
        // millisecond write to the same file.
        File file = new File(fileDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 100, the highest the encoder accepts.
            img.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // The media-scan broadcast asks the system to index the new file so gallery apps can list
        // it.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
        context.sendBroadcast(intent);
        return file;
    }

    @Override
    public void goToGallery(){
        Intent intent = new Intent(mContext, GalleryActivity.class);
        // The camera id of the last shown message is passed under the key "cameraId".
        intent.putExtra("cameraId",camera_id);
        mContext.startActivity(intent);
    }

    public void goHome(boolean viewDevice) {
        Intent intent = new Intent(mContext, HomeActivity.class);
        if (viewDevice) {
            // The serial of the last shown message is passed under "view_device" only when
            // viewDevice is true.
            intent.putExtra("view_device", sn);
        }
        mContext.startActivity(intent);
        // The detail screen is closed after the home activity is started.
        mView.exit();
    }
}
