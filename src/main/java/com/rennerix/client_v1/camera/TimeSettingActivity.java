/*
 * Lists a camera's do-not-disturb time ranges, lets the user delete one by swiping its row and
 * opens TimeAddActivity to add one. On create the adapter and presenter are built, then the ids
 * are read from the intent and the presenter loads the current ranges into the adapter. A swipe's
 * right click goes to presenter.deleteTime with the range id and row position. Added ranges come
 * back through handleEvent rather than as an activity result.
 */
package com.rennerix.client_v1.camera;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rennerix.client_v1.R;
import com.rennerix.client_v1.adapter.TimeSettingAdapter;
import com.rennerix.client_v1.base.BaseActivity;
import com.rennerix.client_v1.msg.ActMsgList;
import com.rennerix.client_v1.new_bean.NoDisturbStatusRes;
import com.rennerix.client_v1.view.SwipeRecyclerView;

public class TimeSettingActivity extends BaseActivity implements TimeSettingContract.View {
    private static final String TAG = "TimeSettingActivity";

    /**
     * Created in initView; getIntentData calls it, so initView has to run first in onCreate.
     */
    TimeSettingPresenter presenter;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    TimeSettingAdapter adapter;
    @BindView(R.id.time_list)
    SwipeRecyclerView time_list;
    @BindView(R.id.time_progress)
    FrameLayout progress;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    private Toolbar.OnMenuItemClickListener onMenuItemClick;

    private int user_id;
    private long camera_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_time_setting);
        ButterKnife.bind(this);
        initView();
        getIntentData();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void handleEvent(int action, Object data) {
        super.handleEvent(action, data);
        switch (action){
            //添加免打扰时间段刷新
            case 5:
                NoDisturbStatusRes.NoDisturbTime noDisturbTime = (NoDisturbStatusRes.NoDisturbTime) data;
                adapter.addTime(noDisturbTime);
                break;
        }
    }

    private void getIntentData() {

        Intent intent = getIntent();
        user_id = intent.getIntExtra("user_id", -1);
        camera_id = intent.getLongExtra("camera_id", -1);

        // Loads the ranges into the adapter through the presenter, with the progress frame shown
        // meanwhile.
        presenter.checkNodisturb(user_id, camera_id);
    }

    private void initView() {

        toolbar.setNavigationIcon(R.drawable.back_btn);
        toolbar.setTitle("");
        toolbar_title.setText(R.string.no_disturb_setting);
        setSupportActionBar(toolbar);
        // Every menu click is consumed; time_add opens the add screen with the same ids, which
        // that screen sends with its save request.
        onMenuItemClick = new Toolbar.OnMenuItemClickListener(){

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if(item.getItemId() == R.id.time_add){
                    Intent intent = new Intent(TimeSettingActivity.this, TimeAddActivity.class);
                    intent.putExtra("camera_id", camera_id);
                    intent.putExtra("user_id",user_id);
                    startActivity(intent);
                }
                return true;
            }
        };
        toolbar.setOnMenuItemClickListener(onMenuItemClick);

        time_list.setLayoutManager(new LinearLayoutManager(this));
        // Starts with null data; the presenter fills it once checkNodisturb answers.
        adapter =new TimeSettingAdapter(null, this);
        presenter = new TimeSettingPresenter(this, adapter);
        time_list.setAdapter(adapter);
        time_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);

            }

            @Override
            public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDrawOver(c, parent, state);
            }

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Leaves a 12 dp gap under every row, converted to pixels by ActMsgList.dip2px;
                // the two draw overrides only call super.
                outRect.set(0,0,0, ActMsgList.dip2px(TimeSettingActivity.this,12));
            }
        });
        time_list.setRightClickListener(new SwipeRecyclerView.OnRightClickListener() {
            @Override
            public void onRightClick(int position, String id) {
                // position indexes the adapter's list as it is at swipe time; the presenter later
                // finds the row again by object.
                NoDisturbStatusRes.NoDisturbTime noDisturbTime = adapter.getTimes().get(position);
                int disturb_id = noDisturbTime.getId();
                presenter.deleteTime(user_id, camera_id, disturb_id, position);
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.time_setting_menu, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes pending requests so their callbacks no longer touch this finished screen.
        presenter.onDestory();
    }

    @Override
    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgress(boolean visable) {
        progress.setVisibility(visable ? View.VISIBLE : View.GONE);
    }

    /**
     * Left empty; the presenter gets this view through its constructor instead.
     */
    @Override
    public void setPresenter(MsgPushContract.Presenter presenter) {

    }


}
