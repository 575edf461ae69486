/*
 * Shows a paged, pull-to-refresh list of notification messages for a user, optionally narrowed to
 * one camera and one day, and hands all loading, read-marking and deletion to MsgListPresenter.
 * The presenter answers through the View callbacks below: it supplies the adapter, reports whether
 * more pages exist and toggles the progress dialog. Paging state lives in the shared static
 * Constants.MSG_PAGE, which every load path sets before calling initData: reset to 1 for a fresh
 * load, incremented for load-more. The day filter is held in filter_time and isFilter and is
 * reapplied on every refresh and page load.
 */
package com.rennerix.client_v1.msg;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rennerix.client_v1.ClientApplication;
import com.rennerix.client_v1.R;
import com.rennerix.client_v1.adapter.MsgListAdapter;
import com.rennerix.client_v1.base.BaseActivity;
import com.rennerix.client_v1.home.HomeActivity;
import com.rennerix.client_v1.new_bean.NotificationRes;
import com.rennerix.client_v1.new_p.UserModel;
import com.rennerix.client_v1.util.Constants;
import com.rennerix.client_v1.view.ChangeDatePopwindow;
import com.rennerix.client_v1.widget.LoadMoreView;
import com.weiying.frefreshrecyclerview.FamiliarRecyclerView;
import com.weiying.frefreshrecyclerview.FamiliarRefreshRecyclerView;
import com.weiying.frefreshrecyclerview.swipe.Closeable;
import com.weiying.frefreshrecyclerview.swipe.OnSwipeMenuItemClickListener;
import com.weiying.frefreshrecyclerview.swipe.SwipeMenu;
import com.weiying.frefreshrecyclerview.swipe.SwipeMenuCreator;
import com.weiying.frefreshrecyclerview.swipe.SwipeMenuItem;

import java.io.Serializable;

// 消息列表页面
public class ActMsgList extends BaseActivity implements MsgListContract.View {

    @BindView(R.id.main) LinearLayout main;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.rv_list) FamiliarRefreshRecyclerView rvList;

    private static final String TAG = "ActMsgList";
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    /**
     * Null until the presenter calls setAdapter; the swipe handler checks for that.
     */
    private MsgListAdapter msgListAdapter;
    /**
     * Either the "user_id" extra or, when that extra is absent (-1), the logged-in user's id.
     */
    private int user_id;

    private Toolbar.OnMenuItemClickListener onMenuItemClick;

    /**
     * Empty means no day filter; otherwise a yyyy-MM-dd string built by the date picker.
     */
    private String filter_time = "";

    FamiliarRecyclerView mRecyclerView;
    private ProgressDialog mProgressDialog;
    private MsgListPresenter msgListPresenter;
    /**
     * Stays -1 unless the intent lacks "user_id"; -1 is passed to the presenter as is and is not
     * forwarded to the detail page.
     */
    private long camera_id = -1;
    private TextView time_header; // 时间headerView
    private boolean isFilter; // 是否进行了筛选

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_msg_list);
        isRegisterEventBus = false;
        ButterKnife.bind(this);
        // getIntentData must fill user_id and camera_id, and initView must create
        // msgListPresenter, before initData uses both; the page counter is reset so a page number
        // left from earlier is not reused.
        getIntentData();
        initView();
        Constants.MSG_PAGE = 1;
        // The first load uses type 0, as filter changes do; pull-refresh and load-more pass -1.
        initData(filter_time, 0);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            user_id = intent.getIntExtra("user_id", -1);
            // A camera id is only read when no user id came in: extras {camera_id: 42} give the
            // current user's id with camera_id 42, while {user_id: 7, camera_id: 42} leave
            // camera_id at -1.
            if (user_id == -1) {
                user_id = UserModel.getUser(this).getUser().getId();
                camera_id = intent.getLongExtra("camera_id", -1);
            }
        }
    }

    private void initView() {

        toolbar.setNavigationIcon(R.drawable.back_btn);
        toolbar.setTitle("");
        toolbar_title.setText(R.string.title_activity_msg);
        setSupportActionBar(toolbar);

        onMenuItemClick = new Toolbar.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // The filter item opens the date picker only while no filter is active; pressing
                // it while filtering, or pressing any other toolbar item, clears the filter,
                // re-titles the menu and reloads page 1 unfiltered.
                if (menuItem.getItemId() == R.id.msg_filter && !isFilter) {
                    showDatePicker();
                } else {
                    changeFilterText();
                    isFilter = false;
                    filter_time = "";
                    Constants.MSG_PAGE = 1;
                    initData(filter_time, 0);
                }
                return true;
            }
        };
        toolbar.setOnMenuItemClickListener(onMenuItemClick);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(layoutManager);
        rvList.setLoadMoreView(new LoadMoreView(this));
        rvList.setColorSchemeResources(R.color.md_orange_500, R.color.md_green_500, R.color.md_blue_500);
        mRecyclerView = rvList.getFamiliarRecyclerView();

        // Header row holding time_header, whose text and visibility only setHeaderTime changes.
        final View timeView = getLayoutInflater().inflate(R.layout.time_textview, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 15, 0, 0);
        timeView.setLayoutParams(params);
        time_header = (TextView) timeView.findViewById(R.id.time_header);
        // 添加时间headerView
        mRecyclerView.addHeaderView(timeView);

        rvList.setOnPullRefreshListener(new FamiliarRefreshRecyclerView.OnPullRefreshListener() {
            @Override
            public void onPullRefresh() {
                // Pull-refresh keeps the current day filter and restarts at page 1.
                Constants.MSG_PAGE = 1;
                initData(filter_time, -1);
            }
        });

        rvList.setOnLoadMoreListener(new FamiliarRefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The shared counter is advanced before the request, so the presenter fetches the
                // next page with the same filter.
                Constants.MSG_PAGE++;
                initData(filter_time, -1);
            }
        });

        mRecyclerView.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {

                // The position indexes straight into the adapter's data list.
                NotificationRes.DataMsg pushMsg = (NotificationRes.DataMsg) msgListAdapter.getData().get(position);
                final View mRedPoint = view.findViewById(R.id.red_point);
                mRedPoint.setVisibility(View.GONE);

                //设置阅读
                if (pushMsg.getSee() == 0) {
                    msgListPresenter.setMsgRead(pushMsg.getUser_id(), pushMsg.getCamera_id(), pushMsg.getCustom_id());
                    pushMsg.setSee(1);

                    msgListPresenter.checkAllMsgRead(msgListAdapter.getData());
                }

                if (pushMsg != null) {
                    // The detail page receives the tapped message, the current page, its index
                    // from getIndexOfData, the full list and the row position; the adapter itself
                    // is also placed in ClientApplication's share cache.
                    Intent intent = new Intent(ActMsgList.this, MsgRichItemActivityNew.class);
                    intent.putExtra("flag", 1);
                    intent.putExtra("push_msg", pushMsg);
                    intent.putExtra("page", Constants.MSG_PAGE);
                    intent.putExtra("data_index", msgListAdapter.getIndexOfData(pushMsg.getId()));
                    // 把消息列表传给下一个页面
                    intent.putExtra("msgList", (Serializable) msgListAdapter.getData());
                    intent.putExtra("current", position);
                    // 把摄像机的id传递过去
                    if (camera_id != -1) {
                        intent.putExtra("camera_id", camera_id);
                    }

                    // msg type == 0
                    intent.putExtra("msgType",0);
                    ClientApplication.setShareCache(msgListAdapter);
                    startActivity(intent);
                }
            }
        });

        mRecyclerView.setSwipeMenuItemClickListener(new OnSwipeMenuItemClickListener() {
            @Override
            public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
                if (msgListAdapter != null) {
                    // The presenter gets the message id and the row position; the menu is closed
                    // right after the request is handed off.
                    NotificationRes.DataMsg pushMsg = (NotificationRes.DataMsg) msgListAdapter.getData().get(adapterPosition);
                    msgListPresenter.deleteMsg(pushMsg.getId(), adapterPosition);
                    closeable.smoothCloseMenu();
                }
            }
        });

        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);

        msgListPresenter = new MsgListPresenter(this, this);
        // Only getItemOffsets changes anything: each row gets a 10dp bottom gap, e.g. 20px at
        // density 2.0; the draw overrides just call super.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDrawOver(c, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, 0, 0, dip2px(ActMsgList.this, 10));
            }
        });
    }

    /**
     * Every list load goes through here; the page number is read from Constants.MSG_PAGE at call
     * time rather than passed in.
     */
    private void initData(String filter, int type) {
        Log.e(TAG, "initData: filter --" + filter);
        msgListPresenter.getPushMsg(filter, user_id, Constants.MSG_PAGE, camera_id, type);
    }

    /**
     * Converts dp to pixels, rounding half up for positive values: 10dp at density 1.75 gives 17.5
     * + 0.5 = 18.0, cast to 18; at density 1.5 it gives 15.5, cast to 15.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Every row gets the same single right-side item, 80dp wide and full row height, whose click
     * goes to the swipe listener set in initView.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            int width = dip2px(ActMsgList.this, 80);

            SwipeMenuItem deleteItem = new SwipeMenuItem(ActMsgList.this).setBackgroundColor(Color.RED).setText("删除").setTextColor(Color.WHITE).setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.msg_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            goToHomeActivity();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called by the presenter once the adapter exists; from then on msgListAdapter backs the click
     * and swipe handlers.
     */
    @Override
    public void setAdapter(MsgListAdapter adapter) {
        mRecyclerView.setAdapter(adapter);
        this.msgListAdapter = adapter;
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onRefreshComplete() {
        rvList.pullRefreshComplete();
    }

    @Override
    public void hasMoreData(int curResultSize) {
        // The result size goes to the refresh view with load-more enabled; noMoreData passes the
        // same size with it disabled.
        rvList.setLoadMoreEnabled(curResultSize, true, true);
    }

    @Override
    public void noMoreData(int curResultSize) {
        rvList.setLoadMoreEnabled(curResultSize, false, true);
    }

    @Override
    public void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showDatePicker() {

        ChangeDatePopwindow popwindow = new ChangeDatePopwindow(ActMsgList.this);
        popwindow.setAnimationStyle(R.style.popwin_anim_style);//设置显示和消失的动画
        popwindow.showAtLocation(main, Gravity.BOTTOM, 0, 0);
        popwindow.setBirthdayListener(new ChangeDatePopwindow.OnBirthListener() {
            // Each picker value loses its last character before parsing; month and day below 10
            // get a leading zero, so a month part of 3 becomes "03". Integer.valueOf throws
            // NumberFormatException if the trimmed text is not a number.
            @Override
            public void onClick(String year, String month, String day) {
                String selectYear = year.substring(0, year.length() - 1);
                String selectMonth = month.substring(0, month.length() - 1);
                String selectDay = day.substring(0, day.length() - 1);
                if (Integer.valueOf(selectMonth) < 10) {
                    selectMonth = "0" + selectMonth;
                }
                if (Integer.valueOf(selectDay) < 10) {
                    selectDay = "0" + selectDay;
                }

                String date = selectYear + "-" + selectMonth + "-" + selectDay;
                // The chosen day replaces any earlier filter and paging restarts at page 1.
                filter_time = date;
                Constants.MSG_PAGE = 1;
                initData(date, 0);
                isFilter = true;
            }
        });
    }

    @Override
    public void setHeaderTime(String sTime) {
        time_header.setVisibility(View.VISIBLE);
        time_header.setText(sTime);
    }

    @Override
    public void changeFilterText() {
        // Invalidating the options menu makes Android call onPrepareOptionsMenu again, which
        // re-titles the filter item from isFilter.
        supportInvalidateOptionsMenu();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The title switches between cancel-filter and filter according to isFilter.
        String title = (isFilter) ? "取消筛选" : "筛选";
        MenuItem filterItem = menu.findItem(R.id.msg_filter);
        filterItem.setTitle(title);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void setPresenter(MsgListContract.Presenter presenter) {

    }

    /**
     * Lets callers outside this class change the filter flag; the menu title only follows after
     * changeFilterText.
     */
    public void setFilter(boolean filter) {
        isFilter = filter;
    }

    @Override
    public void onBackPressed() {
        // Back runs the normal back handling first and then also opens HomeActivity; the toolbar's
        // home item does the same through onOptionsItemSelected.
        super.onBackPressed();
        goToHomeActivity();
    }

    @Override
    public void goToHomeActivity() {
        // Starts HomeActivity without finishing this activity.
        startActivity(new Intent(this, HomeActivity.class));
    }

    @Override
    public void showProgress(boolean flag) {
        // Each true call makes a fresh non-cancelable dialog and keeps only the latest in
        // mProgressDialog; a false call closes that one, so it needs an earlier true call.
        if (flag) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setMessage("等待服务响应...");
            mProgressDialog.show();
        } else {
            mProgressDialog.hide();
            mProgressDialog.dismiss();
        }
    }
}
