/*
 * Pages camera snapshots in a ViewPager, loading each snapshot's original image with Glide into a
 * zoomable PhotoView whose taps and zoom changes go to an optional NavigatorListener. The list is
 * held by reference and can be swapped with setList. saveImage writes a bitmap as a JPEG under the
 * public Pictures folder and asks the media scanner to index it, and deleteShareFile removes the
 * file whose path is held in shareFile.
 */
package com.rennerix.client_v1.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.github.chrisbanes.photoview.OnScaleChangedListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.rennerix.client_v1.GlideApp;
import com.rennerix.client_v1.R;
import com.rennerix.client_v1.new_bean.SnapRes;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class PhotoAdapter extends PagerAdapter {
    private List<SnapRes.CameraSnap> list;
    private Activity mContext;
    public boolean flag = true;
    private String shareFile;
    private NavigatorListener mNavigatorListener;
    private static final String TAG = "PhotoAdapter";

    public PhotoAdapter(List<SnapRes.CameraSnap> list) {
        this.list = list;
    }

    /**
     * Only swaps the reference; because getItemPosition keeps the default, a later
     * notifyDataSetChanged updates the page count but leaves existing pages with their old images.
     */
    public void setList(List<SnapRes.CameraSnap> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // Throws if the list is null, so the constructor and setList need a non-null list.
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SnapRes.CameraSnap cameraSnap = list.get(position);
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.photo_item, null);

        GlideApp.with(container.getContext())
                .load(cameraSnap.getOriginal())
                .into((PhotoView) view.findViewById(R.id.snapshot));


        // The view is both added to the container and returned as the page key, which
        // isViewFromObject compares by identity.
        container.addView(view);

        final PhotoView photoView = view.findViewById(R.id.snapshot);

        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mNavigatorListener != null) mNavigatorListener.OnNavigatorShow();
            }
        });

        photoView.setOnScaleChangeListener(new OnScaleChangedListener() {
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

    // 保存图片到指定路径
    public File saveImage(Context context, Bitmap bitmap) {
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Mokan");
        if (!file.isDirectory()) {
            if (!file.mkdirs()) return null; // 创建文件失败
        }
        File imgFile = new File(file.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream outputStream = new FileOutputStream(imgFile)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // 多媒体扫描文件
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imgFile)));
        return imgFile;
    }

    // 删除分享之后的图片
    public void deleteShareFile() {
        // Does nothing when no path is held or the file is already gone; after deleting, the path
        // is cleared so a repeat call returns at once.
        if (TextUtils.isEmpty(shareFile)) return;
        File file = new File(shareFile);
        if (file.exists()) {
            Log.e(TAG, "deleteShareFile: file path =" + shareFile);
            Log.e(TAG, "deleteShareFile: delete file");
            file.delete();
            shareFile = "";
        }
    }

    public void setNavigatorLister(NavigatorListener listener) {
        mNavigatorListener = listener;
    }

    /**
     * Same shape as the interface in MsgRichListAdapter but a separate type, so a listener must
     * implement each one to serve both adapters.
     */
    public interface NavigatorListener {
        void OnNavigatorShow();
        void onScaleChange(); // 图片发生缩放
    }
}
