/*
 * Home screen: the user's camera list with keyword filtering, sorting, pull-to-refresh and
 * load-more, a side drawer and an app update flow. Every list reload goes through refreshList,
 * which passes the current user id, keyword and sort key to HomePresenter. HomePresenter fills the
 * list through setAdapter and ends swipes through hideSwipe. When the presenter reports a newer
 * version, the user can download it on a background thread; progress, dismissal and installation
 * come back on the UI thread. Without a logged-in user the screen goes to login and never creates
 * its presenter, so later callbacks check for null.
 */
package com.rennerix.client_v1.home;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.rennerix.client_v1.R;
import com.rennerix.client_v1.adapter.CameraAdapter;
import com.rennerix.client_v1.base.BaseActivity;
import com.rennerix.client_v1.camera.CreateCameraActivity;
import com.rennerix.client_v1.login.LoginActivity;
import com.rennerix.client_v1.msg.ActMsgList;
import com.rennerix.client_v1.new_bean.UserInfo;
import com.rennerix.client_v1.new_p.UserModel;
import com.rennerix.client_v1.setting.AboutActivity;
import com.rennerix.client_v1.setting.ResolutionActivity;
import com.rennerix.client_v1.setting.SettingActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;

/**
 * 首页：摄像头列表，关键字过滤、排序、刷新、加载更多，侧边栏与版本更新。
 */
public class HomeActivity extends BaseActivity implements HomeContract.View {

    /** Sort keys as HomePresenter accepts them (two keep their trailing space). */
    private static final String[] SORT_KEYS = {"is_online ", "expire_at ", "en_name"};

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.swipe_container)
    SmartRefreshLayout mSwipeContainer;
    @BindView(R.id.cameras)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_empty_msg)
    LinearLayout mEmptyMsg;
    @BindView(R.id.iv_empty)
    ImageView mIvEmpty;
    @BindView(R.id.clear)
    RelativeLayout clear_ll;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.et_keyword)
    EditText et_keyword;

    /**
     * Stays null when onCreate redirects to login, which is why the text and event callbacks test
     * it.
     */
    private HomePresenter mHomePresenter;
    /**
     * Stays -1 until a logged-in user is read in onCreate.
     */
    private int user_id = -1;
    /**
     * An empty string means no keyword filter.
     */
    private String mFilter = "";
    /**
     * Empty until a sort is picked; afterwards it holds one of SORT_KEYS.
     */
    private String mOrder = "";
    /**
     * Created only when the user accepts an update; the progress callbacks run on the UI thread
     * and test it for null.
     */
    private ProgressDialog mDownloadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_act);
        ButterKnife.bind(this);
        UserInfo user = UserModel.getUser(this);
        if (user == null || user.getUser() == null) {
            // login finishes this activity, and the early return skips presenter setup, so
            // mHomePresenter stays null.
            login();
            return;
        }
        user_id = user.getUser().getId();
        initView();
        // Created after initView; the refresh and load-more listeners use mHomePresenter only when
        // they fire, by which time it is set.
        mHomePresenter = new HomePresenter(this, this);
        mHomePresenter.initAliPush();
        mHomePresenter.loginIm();
        // The result of the version check comes back through showUpdateDialog.
        mHomePresenter.checkVersionCode();
        // 从消息详情“查看设备”进入时只显示这台设备
        String serial = getIntent().getStringExtra("view_device");
        if (!TextUtils.isEmpty(serial)) {
            // Setting the text fires onKeywordChanged, which stores the filter and refreshes. This
            // branch therefore skips refreshList, so the list is not loaded twice.
            et_keyword.setText(serial);
        } else {
            refreshList();
        }
    }

    private void initView() {
        mToolbar.setTitle("");
        toolbar_title.setText(R.string.home_title);
        setSupportActionBar(mToolbar);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar,
                R.string.drawer_open, R.string.drawer_close);
        mDrawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        mSwipeContainer.setEnableRefresh(true);
        mSwipeContainer.setEnableLoadMore(true);
        mSwipeContainer.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshList();
            }
        });
        mSwipeContainer.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more passes the same keyword and sort as the last refresh, so new pages
                // match the rows already shown.
                mHomePresenter.loadMoreDevice(mFilter, mOrder);
            }
        });
    }

    private void refreshList() {
        mHomePresenter.updateDeviceList(user_id, mFilter, mOrder);
    }

    @OnTextChanged(R.id.et_keyword)
    void onKeywordChanged(CharSequence text, int start, int before, int count) {
        // Each keystroke stores the trimmed text and reloads the list; the clear button shows only
        // while there is a filter.
        mFilter = text.toString().trim();
        clear_ll.setVisibility(TextUtils.isEmpty(mFilter) ? View.GONE : View.VISIBLE);
        if (mHomePresenter != null) {
            refreshList();
        }
    }

    @OnClick({R.id.clear, R.id.btn_filter, R.id.account_set, R.id.resolution, R.id.about})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clear:
                // Clearing the text goes through onKeywordChanged, which reloads the list with no
                // filter.
                et_keyword.setText("");
                break;
            case R.id.btn_filter:
                new AlertDialog.Builder(this)
                        .setTitle(R.string.sort_title)
                        .setItems(R.array.sort_items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The dialog's position is used as an index, so sort_items must
                                // list its entries in SORT_KEYS order and have no more than three.
                                mOrder = SORT_KEYS[which];
                                refreshList();
                            }
                        })
                        .show();
                break;
            case R.id.account_set:
                // The drawer is closed before the next screen starts, so it is shut on return.
                mDrawerLayout.closeDrawer(GravityCompat.START);
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.resolution:
                mDrawerLayout.closeDrawer(GravityCompat.START);
                startActivity(new Intent(this, ResolutionActivity.class));
                break;
            case R.id.about:
                mDrawerLayout.closeDrawer(GravityCompat.START);
                startActivity(new Intent(this, AboutActivity.class));
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_menu, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.add_camera) {
            startActivity(new Intent(this, CreateCameraActivity.class));
            // Returning true marks the item as handled, so it does not reach the superclass.
            return true;
        } else if (item.getItemId() == R.id.home_msg) {
            startActivity(new Intent(this, ActMsgList.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Event 0: the device list changed (bind, rename, unbind).
     */
    @Override
    protected void handleEvent(int action, Object data) {
        super.handleEvent(action, data);
        // Only event 0 reloads the list, and only when a presenter exists.
        if (action == 0 && mHomePresenter != null) {
            refreshList();
        }
    }

    @Override
    public void setPresenter(HomeContract.Presenter presenter) {

    }

    @Override
    public void toast(final String msg) {
        // Posting to the UI thread lets presenter and worker threads call this directly; the
        // application context keeps the toast from holding the activity.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void setAdapter(CameraAdapter cameraAdapter) {
        // A new layout manager is set on every call, so the list is set up again each time an
        // adapter is delivered.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(cameraAdapter);
    }

    @Override
    public void showUpdateDialog(String remark) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.update_title)
                .setMessage(remark)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The maximum is 100 because updateDownloadProgress passes a percentage.
                        mDownloadDialog = new ProgressDialog(HomeActivity.this);
                        mDownloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        mDownloadDialog.setMessage(getString(R.string.downloading));
                        mDownloadDialog.setMax(100);
                        mDownloadDialog.show();
                        // HomePresenter.download reads the file over the network: not on the main thread
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The thread ends when download returns; the dialog is dismissed
                                // only when the presenter calls hideDownloadProgress.
                                mHomePresenter.download();
                            }
                        }).start();
                    }
                })
                .show();
    }

    @Override
    public void hideSwipe() {
        // Only the running action is finished, so one method serves both refresh and load-more.
        if (mSwipeContainer.isLoading()) {
            mSwipeContainer.finishLoadMore();
        }
        if (mSwipeContainer.isRefreshing()) {
            mSwipeContainer.finishRefresh();
        }
    }

    @Override
    public void login() {
        // Finishing removes this screen from the back stack, so Back from login does not return
        // here.
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public void showEmptyMsg() {
        mEmptyMsg.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyMsg() {
        mEmptyMsg.setVisibility(View.GONE);
    }

    @Override
    public void updatePageCount(int count) {

    }

    /** Called from the download thread. */
    @Override
    public void updateDownloadProgress(final int percent) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog exists only after the user has accepted an update.
                if (mDownloadDialog != null) {
                    mDownloadDialog.setProgress(percent);
                }
            }
        });
    }

    /** Called from the download thread. */
    @Override
    public void hideDownloadProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checking isShowing makes a repeated dismissal harmless.
                if (mDownloadDialog != null && mDownloadDialog.isShowing()) {
                    mDownloadDialog.dismiss();
                }
            }
        });
    }

    /** Called from the download thread once getExternalCacheDir()/morecan.apk is written. */
    @Override
    public void installApp() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                File apk = new File(getExternalCacheDir(), "morecan.apk");
                // FileProvider turns the cached APK into a content URI; the authority must match a
                // provider declared for the app.
                Uri uri = FileProvider.getUriForFile(HomeActivity.this, "com.rennerix.morecan.fileprovider", apk);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                // The read grant lets the installer open the content URI, and the new-task flag
                // starts it as its own task.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }
}
