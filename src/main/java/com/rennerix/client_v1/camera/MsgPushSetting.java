/*
 * Shows and changes one camera's no-disturb push setting. onCreate binds the views, then initView
 * reads the user and camera ids from the launching intent, asks the presenter for the current
 * state and wires the switch. The presenter answers through showNoditurb, showProgress and toast.
 * A user change of the switch goes to openNoDisturbTime, and a tap on the time row goes to
 * goToSettingTime. The autoOpen flag lets a switch change made by showNoditurb skip the server
 * call.
 */
package com.rennerix.client_v1.camera;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennerix.client_v1.R;
import com.rennerix.client_v1.base.BaseActivity;

/**
 * 消息推送设置
 */
public class MsgPushSetting extends BaseActivity implements MsgPushContract.View {

    /**
     * Created in initView with this view; checkNodisturb then gets the stored user and camera ids.
     */
    private MsgPushPresenter presenter;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.time_setting_ll)
    LinearLayout time_setting_ll;

    @BindView(R.id.no_disturb_switch)
    Switch mSwitch;

    @BindView(R.id.time_progress)
    FrameLayout progress;

    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    /**
     * Read from the intent extras in initView. They are -1 when an extra is absent and are passed
     * unchanged to every presenter call.
     */
    int user_id;
    long camera_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_msg_push_setting);
        // Binding must come before initView, which uses the bound toolbar, switch and row; until
        // then those fields are null.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        user_id = getIntent().getIntExtra("user_id", -1);
        camera_id = getIntent().getLongExtra("camera_id",-1);
        presenter = new MsgPushPresenter(this);
        //检查是否勿扰模式打开
        presenter.checkNodisturb(user_id,camera_id);

        // The toolbar's own title is blanked because the title text is shown in toolbar_title
        // instead.
        toolbar.setNavigationIcon(R.drawable.back_btn);
        toolbar.setTitle("");
        toolbar_title.setText(R.string.camera_msg_push_setting);
        setSupportActionBar(toolbar);

        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The time row follows the switch on every change, including one made by
                // showNoditurb, because this runs before the autoOpen check.
                time_setting_ll.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                // When showNoditurb turned the switch on, autoOpen is reset and the change stops
                // here, so showing the stored state does not send it back to the server.
                if(autoOpen){
                    autoOpen = false;
                    return;
                }
                // A user change sends Y for on and N for off.
                String status = isChecked ? "Y" : "N";
                presenter.openNoDisturbTime(user_id, camera_id, status);
            }
        });

    }

    @OnClick({R.id.time_setting_ll})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.time_setting_ll) {
            presenter.goToSettingTime(this,user_id,camera_id);
        }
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
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void toast(String msg) {
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }

    /**
     * Set only when showNoditurb checks the switch on, and cleared by the next listener call.
     */
    private boolean autoOpen = false;

    @Override
    public void showNoditurb(boolean noDisturb) {
        if(noDisturb){
            autoOpen = true;
        }
        mSwitch.setChecked(noDisturb);
    }

    @Override
    public void showProgress(boolean pg) {
        progress.setVisibility(pg ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPresenter(MsgPushContract.Presenter presenter) {

    }
}
