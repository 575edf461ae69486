/*
 * Drives login: on start it skips to HomeActivity when UserModel already returns a user, and
 * otherwise binds the form and waits for a click. A login click checks the fields, disables the
 * button and runs the server call on an IO thread, with the results handled on the main thread.
 * Success stores the reply, the typed password and the token, then opens HomeActivity and finishes
 * this screen. Failure turns the button back on and shows the server's message or a fallback
 * toast. Register and forget-password clicks open SmsActivity with an "activity" extra of
 * "register" or "forget_password".
 */
package com.rennerix.client_v1.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.rennerix.client_v1.R;
import com.rennerix.client_v1.api.HttpClient;
import com.rennerix.client_v1.bean.ErrorResponse;
import com.rennerix.client_v1.home.HomeActivity;
import com.rennerix.client_v1.new_bean.UserInfo;
import com.rennerix.client_v1.new_p.UserModel;
import com.rennerix.client_v1.sms.SmsActivity;
import com.rennerix.client_v1.util.SpUtil;

import java.io.IOException;

import retrofit2.HttpException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Launcher screen: logs in with phone and password and keeps what the other screens read
 * (SpUtil "user_info" and "login_pwd", prefs "data"/"persistence_code"). A stored user goes
 * straight to HomeActivity.
 */
public class LoginActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.mobile)
    EditText mobile;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.login_button)
    Button login_button;

    /**
     * Each showProgress(true) call replaces this reference, so only the most recent dialog is
     * dismissed.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The return matters: on this path the views are never bound, so any later use of the
        // fields would find null, and goHome also finishes this screen.
        if (UserModel.getUser(this) != null) {
            goHome();
            return;
        }
        setContentView(R.layout.login_act);
        ButterKnife.bind(this);
        toolbar.setTitle("");
        toolbar_title.setText(R.string.acc_login);
        setSupportActionBar(toolbar);
    }

    @OnClick({R.id.login_button, R.id.register, R.id.forget_password})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_button:
                // Only the phone is trimmed, so " 13800 " becomes "13800", while spaces around the
                // password are kept and sent.
                login(mobile.getText().toString().trim(), password.getText().toString());
                break;
            case R.id.register:
                startActivity(new Intent(this, SmsActivity.class).putExtra("activity", "register"));
                break;
            case R.id.forget_password:
                startActivity(new Intent(this, SmsActivity.class).putExtra("activity", "forget_password"));
                break;
        }
    }

    private void login(String cellPhone, final String pwd) {
        // A phone made only of spaces trims to empty and is rejected here, and no request is made.
        if (TextUtils.isEmpty(cellPhone) || TextUtils.isEmpty(pwd)) {
            toast(getString(R.string.acc_login_empty));
            return;
        }
        // This blocks repeat requests; only onError turns the button back on, because success
        // leaves the screen.
        login_button.setEnabled(false);
        HttpClient.getInstance().login(cellPhone, pwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserInfo>() {
                    @Override
                    public void onStart() {
                        // onStart runs on the subscribing thread, which is the main thread here,
                        // before the IO work starts.
                        showProgress(true);
                    }

                    @Override
                    public void onCompleted() {
                        showProgress(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showProgress(false);
                        login_button.setEnabled(true);
                        if (e instanceof HttpException) {
                            // A null errorBody or malformed JSON throws a RuntimeException, and a
                            // failed read throws an IOException; both end in the fallback toast
                            // below.
                            try {
                                // The body is an ErrorResponse; its first message is shown.
                                String body = ((HttpException) e).response().errorBody().string();
                                ErrorResponse error = new Gson().fromJson(body, ErrorResponse.class);
                                toast(error != null ? error.getFirstMessage() : getString(R.string.acc_login_failed));
                            } catch (IOException | RuntimeException e1) {
                                toast(getString(R.string.acc_login_failed));
                            }
                        } else {
                            // Anything that is not an HttpException, such as no network or a
                            // timeout, gets the fixed connection message.
                            e.printStackTrace();
                            toast("无法连接服务器，请检查网络");
                        }
                    }

                    @Override
                    public void onNext(UserInfo userInfo) {
                        SpUtil.put(LoginActivity.this, "user_info", new Gson().toJson(userInfo));
                        SpUtil.put(LoginActivity.this, "login_pwd", pwd);
                        // The token is written to the "data" prefs file with apply, which updates
                        // memory at once and disk in the background, so it can be read before
                        // goHome runs.
                        getSharedPreferences("data", MODE_PRIVATE).edit()
                                .putString("persistence_code", userInfo.getPersistence_code()).apply();
                        goHome();
                    }
                });
    }

    private void goHome() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    private void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    private void showProgress(boolean show) {
        if (show) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setMessage("等待服务响应...");
            mProgressDialog.show();
        } else if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
}
