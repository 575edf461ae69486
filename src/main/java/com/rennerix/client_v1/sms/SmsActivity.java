/*
 * Collects a phone number and an image captcha and asks for an SMS code, for either registration
 * or password reset as chosen by the activity extra. SmsPresenter loads the captcha image, which
 * this screen renders. On success this screen opens RegisterActivity or ForgetPasswordActivity
 * with the phone, the keys and the captcha text, then closes itself.
 */
package com.rennerix.client_v1.sms;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennerix.client_v1.GlideApp;
import com.rennerix.client_v1.R;
import com.rennerix.client_v1.base.BaseActivity;
import com.rennerix.client_v1.forget_password.ForgetPasswordActivity;
import com.rennerix.client_v1.register.RegisterActivity;

public class SmsActivity extends BaseActivity implements SmsContract.View {


    private SmsPresenter mSmsPresenter;
    @BindView(R.id.imgCaptcha)
    ImageView imgCaptcha;
    @BindView(R.id.captcha)
    EditText captcha;
    @BindView(R.id.mobile)
    EditText mobile;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private ProgressDialog mProgressDialog;
    /**
     * Holds the activity extra; requestSuccess reads it again to pick the next screen.
     */
    private String mActivity;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    private String mTitle;
    /**
     * Passed unchanged as the type argument of every submit.
     */
    private String smsType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sms_act);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        // "register" maps to the server action "reg" and "forget_password" maps to "reset". Any
        // other value leaves mTitle and smsType null.
        mActivity = getIntent().getStringExtra("activity");
        if ("register".equals(mActivity)) {
            mTitle = "注册";
            smsType = "reg";
        } else if ("forget_password".equals(mActivity)) {
            mTitle = "忘记密码";
            smsType = "reset";
        }
        toolbar.setTitle("");
        toolbar_title.setText(mTitle);
        toolbar.setNavigationIcon(R.drawable.back_btn);
        // Once the toolbar is the action bar, its navigation icon arrives in onOptionsItemSelected
        // as android.R.id.home, where it is handled as back.
        setSupportActionBar(toolbar);
        // The presenter's constructor calls setPresenter, which is empty here, so the activity
        // keeps its own reference instead.
        mSmsPresenter = new SmsPresenter(this);
        // A captcha image is requested as soon as the screen opens, and tapping the image requests
        // a new one.
        mSmsPresenter.captcha();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setPresenter(SmsContract.Presenter presenter) {

    }

    @OnClick({R.id.submit, R.id.imgCaptcha})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgCaptcha:
                mSmsPresenter.captcha();
                break;
            case R.id.submit:
                // The raw field text is passed on; the presenter checks the phone format and skips
                // an empty captcha.
                mSmsPresenter.request(mobile.getText().toString(),
                        captcha.getText().toString(), smsType);
                break;
            default:
                break;
        }
    }

    @Override
    public void renderCaptcha(byte[] byteArray) {

        // Scales the decoded image bytes to 640 by 160 pixels before showing them.
        GlideApp.with(SmsActivity.this)
                .load(byteArray)
                .override(640, 160)
                .into(imgCaptcha);
    }

    @Override
    public void requestSuccess(String codeKey, String smsKey, String code) {
        Intent intent;
        // Any value other than register, including forget_password, leads to
        // ForgetPasswordActivity.
        if (mActivity.equals("register")) {
            intent = new Intent(this, RegisterActivity.class);
            intent.putExtra("title", "注册");
        } else {
            intent = new Intent(this, ForgetPasswordActivity.class);
            intent.putExtra("title", "忘记密码");
        }
        intent.putExtra("mobile", mobile.getText().toString());
        intent.putExtra("codeKey", codeKey);
        intent.putExtra("smsKey", smsKey);
        intent.putExtra("imageCode", code);
        startActivity(intent);
        // Finishing removes this screen, so pressing back on the next screen does not return here.
        finish();
    }

    @Override
    public void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgress(boolean progressShow) {
        if (progressShow) {
            // Each true call makes a new non-cancelable dialog, and a false call closes the one
            // made last, so calls should come in pairs.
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
