/*
 * Screen for adding a do-not-disturb time range for one camera. Two radio buttons hold the start
 * and end times; checking one tells AddTimeSettingPresenter which end the shared picker now edits,
 * passing the button's current text. setStartTime and setEndTime put time text back into those
 * buttons. The toolbar save item calls presenter.saveTime with the user and camera ids from the
 * launching intent, and the presenter drives progress, toasts and goback.
 */
package com.rennerix.client_v1.camera;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rennerix.client_v1.R;
import com.rennerix.client_v1.base.BaseActivity;
import com.rennerix.client_v1.view.RennerixPickerView;

/**
 * 添加免打扰时间
 */
public class TimeAddActivity extends BaseActivity implements AddTimeSettingContract.View {


    private AddTimeSettingPresenter presenter;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.time_progress)
    FrameLayout progress;
    @BindView(R.id.picker)
    RennerixPickerView pickerView;
    @BindView(R.id.start_rb)
    RadioButton start_rb;
    @BindView(R.id.end_rb)
    RadioButton end_rb;
    @BindView(R.id.ll_gr)
    RadioGroup radioGroup;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    /**
     * Both default to -1 when the intent lacks them; the menu listener reads them at click time,
     * so filling them after initView still reaches saveTime.
     */
    private int user_id;
    private long camera_id;

    private Toolbar.OnMenuItemClickListener onMenuItemClick;



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.add_time_layout);
        ButterKnife.bind(this);

        initView();

        getIntentData();
    }

    private void getIntentData() {

        Intent intent = getIntent();
        user_id = intent.getIntExtra("user_id", -1);
        camera_id = intent.getLongExtra("camera_id", -1);



    }

    private void initView() {

        // Created first because the picker setup, menu listener and radio listener below all call
        // it.
        presenter = new AddTimeSettingPresenter(TimeAddActivity.this);
        toolbar.setNavigationIcon(R.drawable.back_btn);
        toolbar.setTitle("");
        toolbar_title.setText(R.string.no_disturb_setting);
        setSupportActionBar(toolbar);
        pickerView.setTitleVisble(false);
        presenter.showPicker(pickerView);
        // Every menu click is consumed; only the time_add item triggers a save.
        onMenuItemClick = new Toolbar.OnMenuItemClickListener(){

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if(item.getItemId() == R.id.time_add){
                    presenter.saveTime(user_id, camera_id);
                }
                return true;
            }
        };
        toolbar.setOnMenuItemClickListener(onMenuItemClick);


        // Index 0 means start and 1 means end; the trimmed button text tells the presenter the
        // value currently shown for that end.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i){
                    case R.id.start_rb:
                        presenter.setCurrentRadio(0, start_rb.getText().toString().trim());
                        break;
                    case R.id.end_rb:
                        presenter.setCurrentRadio(1, end_rb.getText().toString().trim());
                        break;
                }
            }
        });
        // Called after the listener is attached, so a change to checked here reaches the presenter
        // with index 0.
        start_rb.setChecked(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Same menu resource as TimeSettingActivity; here its first item is retitled as the save
        // action.
        getMenuInflater().inflate(R.menu.time_setting_menu, menu);
        MenuItem item = menu.getItem(0);
        item.setTitle("保存");
        return true;
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgress(boolean visable) {
        progress.setVisibility(visable ? View.VISIBLE : View.GONE);
    }


    @Override
    public void goback() {
        finish();
    }

    /**
     * Left empty: the presenter is created in initView instead of being handed in here.
     */
    @Override
    public void setPresenter(MsgPushContract.Presenter presenter) {

    }


    @Override
    public void setStartTime(String time) {
        start_rb.setText(time);
    }

    @Override
    public void setEndTime(String time) {
        end_rb.setText(time);
    }
}
