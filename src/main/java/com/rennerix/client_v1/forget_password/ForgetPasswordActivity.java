/*
 * Runs the password-reset screen: it reads the phone number and the captcha and SMS keys from the
 * launching Intent, locks the resend button for a 60-second countdown, and hands resend and submit
 * taps to ForgetPasswordPresenter. The presenter calls back through the
 * ForgetPasswordContract.View methods to show or hide a progress dialog, show toasts, and replace
 * the stored smsKey after a resend. On a successful reset it opens LoginActivity and closes this
 * screen. The view fields are filled by ButterKnife.bind in onCreate, so initViews and every later
 * method depend on that call having run first.
 */
package com.rennerix.client_v1.forget_password;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennerix.client_v1.R;
import com.rennerix.client_v1.base.BaseActivity;
import com.rennerix.client_v1.login.LoginActivity;

import java.util.Timer;
import java.util.TimerTask;

public class ForgetPasswordActivity extends BaseActivity implements ForgetPasswordContract.View {
    /**
     * Remaining seconds of the resend countdown. It is decremented on the timer thread and reset
     * to 60 on the UI thread when it reaches 0, so the next countdown starts from the full length.
     */
    private int mSeconds = 60;
    /**
     * Latest timer started by verifyCodeTimer; onDestroy cancels it so that ticks stop updating
     * views after the screen is gone.
     */
    private Timer mTimer;
    /**
     * codeKey and imageCode are sent again with each resend request. smsKey goes with the submit
     * request and is replaced by updateSysKey after a successful resend.
     */
    private String smsKey, codeKey, imageCode;
    private ForgetPasswordPresenter mForgetPasswordPresenter;
    private ProgressDialog mProgressDialog;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.mobile)
    TextView mobile;
    @BindView(R.id.retry)
    Button retry;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.passwordConfirm)
    EditText passwordConfirm;
    @BindView(R.id.verifyCode)
    EditText verifyCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_password_act);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        Intent intent = getIntent();
        toolbar.setTitle(intent.getStringExtra("title"));
        toolbar.setNavigationIcon(R.drawable.back_btn);
        setSupportActionBar(toolbar);

        mobile.setText(intent.getStringExtra("mobile"));

        mobile.setText(intent.getStringExtra("mobile"));
        codeKey = intent.getStringExtra("codeKey");
        smsKey = intent.getStringExtra("smsKey");
        imageCode = intent.getStringExtra("imageCode");
        // Starts the countdown at once, so the resend button is disabled for the first 60 seconds
        // on this screen.
        verifyCodeTimer();
        // The presenter constructor calls setPresenter on this view, which does nothing here; the
        // reference is kept in this field instead.
        mForgetPasswordPresenter = new ForgetPasswordPresenter(this,this);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void verifyCodeTimer() {
        retry.setEnabled(false);
        retry.setBackgroundColor(getResources().getColor(R.color.gray_clr));
        // The local final copy lets the inner Runnable cancel exactly the timer that scheduled it.
        final Timer timer = new Timer();
        mTimer = timer;
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread; the view changes are posted to the UI
                // thread below.
                mSeconds--;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        retry.setText("剩余 " + mSeconds + " 秒");
                        // Example: after 60 ticks mSeconds is 0, so the label is replaced, the
                        // counter is restored to 60 and the button is enabled again.
                        if (mSeconds <= 0) {
                            mSeconds = 60;
                            retry.setText("重新获取");
                            timer.cancel();
                            retry.setEnabled(true);
                            retry.setBackgroundColor(getResources().getColor(R.color.blue));
                        }
                    }
                });
            }
        };
        // The first tick comes after one second and the rest follow every second, so the count
        // reaches zero after 60 ticks.
        timer.schedule(timerTask, 1000, 1000);
    }


    @OnClick(value = {R.id.retry, R.id.submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.retry:
                // A resend request and a new countdown both start on each tap while the button is
                // enabled. The presenter may reject a bad number or empty captcha data, but the
                // countdown still runs.
                mForgetPasswordPresenter.sms(mobile.getText().toString(),codeKey,imageCode);
                verifyCodeTimer();
                break;
            case R.id.submit:
                // Only checks that the two fields are equal. Phone format, password length and
                // code length are checked in ForgetPasswordPresenter.forgetPassword.
                if (password.getText().toString().equals(passwordConfirm.getText().toString())) {
                    mForgetPasswordPresenter.forgetPassword(mobile.getText().toString(), passwordConfirm.getText().toString(),verifyCode.getText().toString(),smsKey);
                }else {
                    toast("两次输入密码不一致");
                }
                break;
        }

    }


    @Override
    public void resetSuccess() {
        // Opens the login screen and finishes this one, so Back does not return to the reset form.
        startActivity(new Intent(this, LoginActivity.class));
        finish();
        Toast.makeText(this, "重置密码成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void updateSysKey(String smsKey) {
        this.smsKey = null;
        this.smsKey = smsKey;

    }

    @Override
    protected void onDestroy() {
        mTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void setPresenter(ForgetPasswordContract.Presenter presenter) {

    }

    @Override
    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgress(boolean flag) {
        if (flag) {
            // A new dialog is created on each show, and hiding dismisses the most recent one, so
            // showProgress(false) has to follow a showProgress(true).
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
