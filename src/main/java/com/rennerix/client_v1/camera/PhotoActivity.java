/*
 * Shows camera snapshots full screen in a ViewPager, starting at the index passed in the intent,
 * and lets the user save or share the original of the shown image. The photo list arrives as a
 * serializable extra, and the same list object is given to the adapter and later extended by
 * showNextPagePhoto before notifyDataSetChanged. Selecting the last page raises the static
 * Constants.PHOTO_PAGE and asks PhotoPresenter for that page. Save and share fetch the bitmap with
 * Glide on a worker thread and write it through the adapter's saveImage.
 */
package com.rennerix.client_v1.camera;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.rennerix.client_v1.ClientApplication;
import com.rennerix.client_v1.GlideApp;
import com.rennerix.client_v1.R;
import com.rennerix.client_v1.adapter.PhotoAdapter;
import com.rennerix.client_v1.base.BaseActivity;
import com.rennerix.client_v1.new_bean.SnapRes;
import com.rennerix.client_v1.util.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class PhotoActivity extends BaseActivity implements PhotoAdapter.NavigatorListener, PhotoContract.View {
    PhotoAdapter photoAdapter;
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.navigator)
    RelativeLayout navigator;
    @BindView(R.id.rl_share_save)
    RelativeLayout rl_share_save;
    @BindView(R.id.progress)
    FrameLayout progress;
    @BindView(R.id.btn_share_photo)
    TextView btn_share_photo;

    /**
     * Path of the last image written for sharing; onRestart deletes it.
     */
    private String shareFile;

    private static final String TAG = "PhotoActivity";

    private int po = 0;  //当前点击图片的位置

    /**
     * Replaced in onCreate by the list from the intent. That object is handed to the adapter and
     * extended in place when more pages arrive.
     */
    private ArrayList<SnapRes.CameraSnap> snapshots = new ArrayList<>();
    private long camera_Id = -1;

    private PhotoPresenter photoPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature and fullscreen flag are set before super.onCreate and setContentView,
        // because requestWindowFeature must be called before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_act);
        ButterKnife.bind(this);
        // The presenter's constructor calls setPresenter on this view, which does nothing here.
        photoPresenter = new PhotoPresenter(this,this);
        Intent i = getIntent();
        int current = i.getIntExtra("current", 0);
        camera_Id = i.getLongExtra("camera_id",-1);
        // The cast is unchecked, so the extra must hold an ArrayList of CameraSnap.
        snapshots = (ArrayList<SnapRes.CameraSnap>) i.getSerializableExtra("photo");
        photoAdapter = new PhotoAdapter(snapshots);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);

        pager.setAdapter(photoAdapter);
        pager.setCurrentItem(current);
        // po follows the shown page so that save and share act on the image the user sees.
        po = current;
        //动画还是 Navigator 显示隐藏监听器
        photoAdapter.setNavigatorLister(this);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                po = i;
                // Example: with 15 items, selecting index 14 raises PHOTO_PAGE by one and requests
                // that page. The presenter lowers it again if the page comes back empty or the
                // request fails.
                if(i==snapshots.size()-1){
                    Constants.PHOTO_PAGE+=1;//加载下一页
                    photoPresenter.loadMore(camera_Id,Constants.PHOTO_PAGE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    @OnClick({R.id.back_iv, R.id.btn_save_photo, R.id.btn_share_photo})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save_photo:
                // Save and share both need the storage permission. Without it only a toast is
                // shown and nothing is fetched.
                if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Toast.makeText(this, "需要开启应用存储空间权限才能使用该功能", Toast.LENGTH_SHORT).show();
                } else {
                    // Glide's submit().get() blocks, so the load runs on a new thread and the
                    // toasts go back through runOnUiThread.
                    new Thread(() -> {
                    try {
                        // Loads the full-size original of the current item. Any failure, including
                        // one in saveImage, is printed and told to the user.
                        Bitmap bmp = GlideApp.with(this)
                                .asBitmap()
                                .load(snapshots.get(po).getOriginal())
                                .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                .get();

                        File file = photoAdapter.saveImage(this, bmp);
                        String text = "图片已经保存到 " + file.getAbsolutePath();
                        runOnUiThread(() -> Toast.makeText(this, text, Toast.LENGTH_SHORT).show());
                        Log.i(TAG, "onClick: 保存地址" + file.getAbsolutePath());
                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(() -> Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show());
                    }
                    }).start();
                }
                break;
            case R.id.btn_share_photo:
                Log.i(TAG, "onClick: 点击了分享" + po);
                if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Toast.makeText(this, "需要开启应用存储空间权限才能使用该功能", Toast.LENGTH_SHORT).show();
                } else {
                try {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap bmp = null;
                            // Unlike save, a failed or interrupted load here ends the thread with
                            // no message to the user.
                            try {
                                bmp = Glide.with(PhotoActivity.this)
                                        .asBitmap()
                                        .load(snapshots.get(po).getOriginal())
                                        .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                        .get();
                            } catch (InterruptedException e) {
                                return;
                            } catch (ExecutionException e) {
                                return;
                            }

                            File file = photoAdapter.saveImage(PhotoActivity.this, bmp);
                            // A null file ends the share with only a log line.
                            if (file == null) {
                                Log.e(TAG, "onClick: file is expmty");
                                return;
                            }
                            // Remembered so that onRestart can delete the file when the user comes
                            // back, for example from the chooser.
                            shareFile = file.getAbsolutePath();
                            final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            Uri shareUri;
                            // From Android N on, a file Uri cannot be passed to another app, so a
                            // content Uri from FileProvider is used with a read grant. Older
                            // versions pass the plain file Uri.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                shareUri = FileProvider.getUriForFile(PhotoActivity.this, "com.rennerix.morecan.fileprovider", file);
                                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            } else {
                                shareUri = Uri.fromFile(file);
                            }
                            shareIntent.setType("image/*");
                            shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(Intent.createChooser(shareIntent, "分享图片"));
                        }
                    }).start();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
                break;
            case R.id.back_iv:
                finish();
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when the activity comes back after being stopped. It deletes the adapter's share
        // file and the file recorded in shareFile.
        if (photoAdapter != null) {
            photoAdapter.deleteShareFile();
        }
        if (shareFile != null) new File(shareFile).delete();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "onRestart: -------");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult: -" + requestCode + ",resultCode =" + resultCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels page loads still in flight so no result reaches this view after it is gone, then
        // clears the app-wide photo cache.
        photoPresenter.onDestory();
        ClientApplication.clearPhotoCache();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void OnNavigatorShow() {
        // Called by the adapter to toggle both bars together. After onScaleChange has set them
        // GONE, the first call takes the else branch and only makes them INVISIBLE, so a second
        // call is needed to show them.
        if (navigator.getVisibility() == View.INVISIBLE) {
            navigator.setVisibility(View.VISIBLE);
            rl_share_save.setVisibility(View.VISIBLE);
        } else {
            navigator.setVisibility(View.INVISIBLE);
            rl_share_save.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onScaleChange() {
        navigator.setVisibility(View.GONE);
        rl_share_save.setVisibility(View.GONE);
    }

    @Override
    public void setPresenter(PhotoContract.Presenter presenter) {

    }

    @Override
    public void showEmptyMsg() {

    }

    @Override
    public void hideSwipe() {

    }

    @Override
    public void setAdapter(PhotoAdapter adapter){

    }

    @Override
    public void showProgress(boolean visible) {
        progress.setVisibility(visible?View.VISIBLE:View.GONE);
    }



    @Override
    public void showNextPagePhoto(List<Object> lists) {

        // Only CameraSnap entries are appended and the date strings the presenter mixes in are
        // skipped, but the full mixed list goes to the photo cache.
        for(Object o :lists){
            if(o instanceof SnapRes.CameraSnap){
                snapshots.add((SnapRes.CameraSnap)o);
            }
        }
        // The adapter is notified after the append so the pager can reach the new items.
        photoAdapter.notifyDataSetChanged();
        ClientApplication.getPhotoCache().addMore(lists);
    }

    /**
     * Presenter messages, such as the end-of-list or load-failure text, are not shown on this
     * screen.
     */
    @Override
    public void toast(String msg) {

    }
}
