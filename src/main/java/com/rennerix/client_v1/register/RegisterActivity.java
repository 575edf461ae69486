/*
 * This screen is the second step of sign-up. It shows the phone number passed in the starting
 * intent, takes a password and the SMS code, and hands them to RegisterPresenter. The codeKey and
 * imageCode extras are reused whenever the user asks for a new code. smsKey, replaced by
 * updateSysKey after each successful resend, is sent with the register call. Submit stays disabled
 * until both input fields hold non-blank text, which the two text watchers track through the
 * shared pwdOk and codeOk flags. A one-second timer counts down 60 seconds before retry is enabled
 * again.
 */
package com.rennerix.client_v1.register;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

public class RegisterActivity extends BaseActivity implements RegisterContract.View {

    //返回/标题
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.mobile)
    TextView mobile;
    @BindView(R.id.retry)
    Button retry;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.verifyCode)
    EditText verifyCode;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.submit)
    Button submit;

    /**
     * Set only by the text watchers; each watcher enables submit only when both are true and
     * disables it as soon as its own field is blank.
     */
    private boolean pwdOk = false;
    private boolean codeOk = false;
    /**
     * Read once from the intent in initViews; codeKey and imageCode go with every resend, smsKey
     * with the register call.
     */
    private String codeKey;
    private String smsKey;
    private String imageCode;

    private RegisterPresenter mRegisterPresenter;
    private ProgressDialog mProgressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_act);
        ButterKnife.bind(this);

        initViews();
    }

    /**
     * 初始化
     */
    private void initViews() {
        //toolbar
        Intent intent = getIntent();
        toolbar.setTitle("");
        String title = intent.getStringExtra("title");
        toolbar_title.setText(title);
        toolbar.setNavigationIcon(R.drawable.back_btn);
        setSupportActionBar(toolbar);

        mobile.setText(intent.getStringExtra("mobile"));
        codeKey = intent.getStringExtra("codeKey");
        smsKey = intent.getStringExtra("smsKey");
        // A missing extra leaves the field null, and the presenter's sms then logs and returns
        // without sending a request.
        imageCode = intent.getStringExtra("imageCode");

        //启动定时器
        verifyCodeTimer();

        //实例化 Presenter
        mRegisterPresenter = new RegisterPresenter(this, this);

        //验证码
        verifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String trim = s.toString().trim();
                // The text is trimmed here, so a field of only spaces counts as empty, but the
                // presenter later checks the untrimmed text.
                if (trim.length() > 0) {
                    codeOk = true;
                    if (codeOk && pwdOk) {
                        submit.setEnabled(true);
                        submit.setBackgroundColor(getResources().getColor(R.color.blue_clr));
                    }
                } else {
                    codeOk = false;
                    submit.setEnabled(false);
                    submit.setBackgroundColor(getResources().getColor(R.color.gray_clr));
                }
            }
        });
        //密码
        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String trim = s.toString().trim();
                if (trim.length() > 0) {
                    pwdOk = true;
                    if (pwdOk && codeOk) {
                        submit.setEnabled(true);
                        submit.setBackgroundColor(getResources().getColor(R.color.blue_clr));
                    }
                } else {
                    pwdOk = false;
                    submit.setEnabled(false);
                    submit.setBackgroundColor(getResources().getColor(R.color.gray_clr));
                }
            }
        });

        //默认禁用
        submit.setEnabled(false);
        // This runs after the watchers are attached, so the button starts grey and disabled until
        // both fields receive text.
        submit.setBackgroundColor(getResources().getColor(R.color.gray_clr));

    }

    /**
     * back
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The navigation icon set on the toolbar reports its clicks as android.R.id.home.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 验证码定时
     */
    private int mSeconds = 60;
    /**
     * Holds only the latest countdown; an earlier one has cancelled itself before retry can be
     * pressed again, so onDestroy needs only this one.
     */
    private Timer mTimer;

    private void verifyCodeTimer() {
        retry.setEnabled(false);
        Timer timer = new Timer();
        mTimer = timer;
        // The first tick comes after one second and then once a second, so 60 ticks take mSeconds
        // from 60 to 0, when the label switches to the retry text and the button is enabled.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mSeconds--;
                // The Timer runs its task on its own thread, and views may only be changed on the
                // main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        retry.setText("剩余 " + mSeconds + " 秒");
                        if (mSeconds <= 0) {
                            //计时器到了

                            mSeconds = 60;
                            retry.setText("重新获取");
                            // Cancels the local timer captured by this task, which is the one
                            // doing the counting.
                            timer.cancel();
                            retry.setEnabled(true);
                        }
                    }
                });

            }
        }, 1000, 1000);
    }

    /**
     * 再次获取
     * 提交
     */
    @OnClick({R.id.retry, R.id.submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.retry:
                // Requests a new code with the captcha key and value from the intent, then
                // restarts the countdown at once, before any reply arrives.
                mRegisterPresenter.sms(mobile.getText().toString(), codeKey, imageCode);
                verifyCodeTimer();
                break;
            case R.id.submit:
                // The fields are passed untrimmed; the presenter checks the phone format, a
                // password of 6 to 12 characters and a 4-character code before sending.
                mRegisterPresenter.register(mobile.getText().toString(),
                        password.getText().toString(),
                        verifyCode.getText().toString(),
                        smsKey);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // mTimer is assigned in initViews from onCreate, so it is set by the time the activity is
        // destroyed.
        mTimer.cancel();
        mRegisterPresenter.onDestroy();
        super.onDestroy();
    }

    /**
     * The activity keeps the presenter from the constructor call in initViews, so this callback
     * has nothing to store.
     */
    @Override
    public void setPresenter(RegisterContract.Presenter presenter) {

    }


    @Override
    public void registerSuccess() {
        // Finishing this screen after starting login keeps the filled-in form off the back stack.
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * sms_key 更新
     */
    @Override
    public void updateSysKey(String sysKey) {
        smsKey = null;
        smsKey = sysKey;
    }

    /**
     * toast
     */
    @Override
    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示进度
     */
    @Override
    public void showProgress(boolean isShow) {
        if (isShow) {
            // A new non-cancelable dialog is built on each show, and hiding dismisses the last one
            // built, so calls must come in show-then-hide pairs.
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
