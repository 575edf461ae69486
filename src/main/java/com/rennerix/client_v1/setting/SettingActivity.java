/*
 * Account settings screen. initView sets up the toolbar and creates a SettingPresenter, then asks
 * it for the user info, which the presenter shows through setTips and setCellPhone. The three
 * buttons forward to the presenter, which decides what each one does. goLoginPage, part of the
 * view contract, wipes local storage except the device id and restarts at the login screen in a
 * fresh task.
 */
package com.rennerix.client_v1.setting;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennerix.client_v1.R;
import com.rennerix.client_v1.base.BaseActivity;
import com.rennerix.client_v1.login.LoginActivity;
import com.rennerix.client_v1.util.SpUtil;

public class SettingActivity extends BaseActivity implements SettingContract.View {

    private static final String TAG = "SettingActivity";
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.mobile)
    TextView mMobile;
    @BindView(R.id.tips)
    TextView mTips;

    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    private SettingPresenter presenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_act);
        isRegisterEventBus = false;
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mToolbar.setNavigationIcon(R.drawable.back_btn);
        mToolbar.setTitle("");
        toolbar_title.setText(R.string.account_set);
        setSupportActionBar(mToolbar);
        // Created after ButterKnife.bind, because getUserInfo may call setTips and setCellPhone,
        // which write to bound views.
        presenter = new SettingPresenter(this);
        presenter.getUserInfo();
    }

    @Override
    public void setTips(String phone) {
        // Inserts the phone number into a fixed sentence of tip text.
        mTips.setText("您已使用手机号"+phone +" 登录mokan");
    }

    @Override
    public void setCellPhone(String phone) {
        mMobile.setText(phone);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * One handler serves three buttons, and the switch picks the presenter call by view id.
     */
    @OnClick({R.id.user_setting, R.id.change_password_button, R.id.logout_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_setting:
                presenter.modifyUserInfo();
                break;
            case R.id.change_password_button:
                presenter.changePassword();
                break;
            case R.id.logout_button:
                presenter.exit();
                break;
        }
    }

    @Override
    public void goLoginPage(){
        SharedPreferences sp = getSharedPreferences("data", MODE_PRIVATE);
        // Clears the "data" preferences first, which removes the stored session code and the
        // resolution choice.
        sp.edit().clear().apply();

        //退出登录时保留设备id
        String device_id = (String) SpUtil.get(getApplicationContext(),"apli_device_id","");
        // The device id is read before SpUtil.clear and written back after it, so it is the only
        // SpUtil value that outlives logout. If none was stored, an empty string is written back.
        SpUtil.clear(this);
        SpUtil.put(getApplicationContext(),"apli_device_id",device_id);

        Intent intent = new Intent(this, LoginActivity.class);

        // NEW_TASK together with CLEAR_TASK drops the whole back stack, so pressing back on the
        // login screen cannot return to any logged-in screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

        finish();
    }

    @Override
    public void toast(String msg) {
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }


    @Override
    public void setPresenter(SettingContract.Presenter presenter) {

    }
}
