/*
 * Pages full-screen zoomable images for a ViewPager from one of two sources chosen at
 * construction: a list of server notification records or a list of push payloads. The type flag
 * decides which list getCount and instantiateItem read, and each page's image is loaded by Glide
 * into a PhotoView whose tap and zoom events go to an optional listener set with
 * setNavigatorLister. savePicture downloads a full-size bitmap on an IO thread, writes it to
 * external storage through saveImage, and reports the saved path on the main thread.
 */
package com.rennerix.client_v1.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.OnScaleChangedListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.rennerix.client_v1.GlideApp;
import com.rennerix.client_v1.R;
import com.rennerix.client_v1.new_bean.NotificationRes;
import com.rennerix.client_v1.new_bean.PushExtraDataRes;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MsgRichListAdapter extends PagerAdapter {
    private Context mContext;
    private List<NotificationRes.DataMsg> msgs = new ArrayList<>();
    private List<PushExtraDataRes> pushMsgs = new ArrayList<>();
    private static final String TAG = "MsgListAdapter";
    /**
     * 1 selects the push list; any other value, including the default -1, selects the server list.
     */
    private int MSG_TYPE = -1; // 0 表示服务器通过接口获取的富文本信息 1 表示推送获取的富文本信息
    private NavigatorListener mNavigatorListener;
    /**
     * Callbacks for a tap on a page image and for any zoom change on a server-record page.
     */
    public interface NavigatorListener {
        void OnNavigatorShow();
        void onScaleChange(); // 图片发生缩放
    }
    /**
     * Keeps the caller's list object itself, so later changes to it, including those made by
     * addMsgs, act on the caller's list; pushMsgs stays empty.
     */
    public MsgRichListAdapter(Context context, List<NotificationRes.DataMsg> dataMsgs, int msg_type) {
        mContext= context;
        msgs = dataMsgs;
        MSG_TYPE = msg_type;
    }

    /**
     * Leaves msgs as an empty list, so with a type other than 1 the pager shows no pages.
     */
    public MsgRichListAdapter(List<PushExtraDataRes> pushExtraDataRes, int msg_type, Context context) {
        this.pushMsgs = pushExtraDataRes;
        MSG_TYPE = msg_type;
        this.mContext= context;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager destroy and rebuild all pages on each
        // notifyDataSetChanged, so new data appears without tracking positions.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        if (MSG_TYPE == 1) {
            if (pushMsgs == null || pushMsgs.size() == 0) return 0;
            return pushMsgs.size(); // 推送消息的大小
        }
        if (msgs == null || msgs.size() == 0) return 0; /// 服务器返回的消息大小
        return msgs.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        Log.i(TAG, "instantiateItem: 初始化page");
        if (MSG_TYPE == 1) { // 为推送
            final PushExtraDataRes pushExtraDataRes = pushMsgs.get(position);
            // The page is added to the container, and the view itself is the key that
            // isViewFromObject matches and destroyItem removes.
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_msg_rich, null);
            container.addView(view);
            // Push pages show the default drawable while loading, on error and for a null URL;
            // server pages below get none of these but do get a zoom listener.
            GlideApp.with(container.getContext())
                    .load(pushExtraDataRes.getImage_url())
                    .error(R.drawable.glide_default)
                    .placeholder(R.drawable.glide_default)
                    .fallback(R.drawable.glide_default)
                    .into((PhotoView) view.findViewById(R.id.item_tv));
            // 点击图片切换是否显示Navigator
            view.findViewById(R.id.item_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mNavigatorListener != null) mNavigatorListener.OnNavigatorShow();
                }
            });
            return view;
        }

        final NotificationRes.DataMsg dataMsg = msgs.get(position);
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_msg_rich, null);
        container.addView(view);
        GlideApp.with(container.getContext())
                .load(dataMsg.getImage_url())
                .into((PhotoView) view.findViewById(R.id.item_tv));
        // 点击图片切换是否显示Navigator
        view.findViewById(R.id.item_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mNavigatorListener != null) mNavigatorListener.OnNavigatorShow();
            }
        });
        // 图片缩放回调
        ((PhotoView)view.findViewById(R.id.item_tv)).setOnScaleChangeListener(new OnScaleChangedListener() {
            @Override
            public void onScaleChange(float scaleFactor, float focusX, float focusY) {
                if (mNavigatorListener != null) {
                    mNavigatorListener.onScaleChange();
                }
            }
        });
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Appends to the server list only and does not notify; the pager sees the new count after the
     * caller calls notifyDataSetChanged.
     */
    public void addMsgs(List<NotificationRes.DataMsg> dataMsgs) {
        msgs.addAll(dataMsgs);
    }

    public void savePicture(final String pic_url) {
        // A null or empty URL does nothing; without storage write permission only a message is
        // shown, and no permission request is made here.
        if (TextUtils.isEmpty(pic_url)) return;
        if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // The blocking Glide get() runs on an IO thread via subscribeOn, and the result is
            // delivered on the main thread so the Toast can be shown.
            Observable.just(pic_url).map(new Func1<String, File>() {
                @Override
                public File call(String s) {
                    Bitmap bitmap;
                    try {
                        bitmap = GlideApp.with(MsgRichListAdapter.this.mContext)
                                .asBitmap()
                                .load(pic_url)
                                .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                .get();
                        return saveImage(MsgRichListAdapter.this.mContext, bitmap);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }
                    // A null result, like a failed saveImage, means no message is shown.
                    return null;
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<File>() {
                @Override
                public void call(File file) { // 保存成功
                    if (file != null)
                        Toast.makeText(MsgRichListAdapter.this.mContext, "图片已经保存到" + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(mContext, "需要开启应用存储空间权限才能使用该功能", Toast.LENGTH_SHORT).show();
        }
    }

    // 保存图片到指定路径
    private File saveImage(Context context, Bitmap bitmap) {
        // Saves under Pictures/Mokan on external storage, creating the folder on first use.
        // Returns null if the folder cannot be made or the file cannot be written.
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Mokan");
        // If the path exists as a plain file or cannot be created, isDirectory and mkdirs both
        // fail and nothing is written.
        if (!file.isDirectory()) {
            if (!file.mkdirs()) return null; // 创建文件失败
        }
        // The name is the current time in milliseconds, so each save adds a new .jpg beside
        // earlier ones.
        File imgFile = new File(file.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream outputStream = new FileOutputStream(imgFile)) {
            // Quality 100 is the maximum JPEG quality; try-with-resources closes the stream even
            // when writing fails.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // 多媒体扫描文件
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imgFile)));
        return imgFile;
    }

    /**
     * Replaces any earlier listener; null turns tap and zoom callbacks into no-ops.
     */
    public void setNavigatorLister(NavigatorListener listener) {
        mNavigatorListener = listener;
    }
}
