/*
 * One screen that edits either the password or the email and user name, chosen by the "type"
 * intent extra. initView reads the extras, shows the matching layout and creates a
 * PasswordPresenter. A submit click reads the inputs and hands them to the presenter, which
 * reports back through showProgress, toast and updateSuccess. After a success, the screen writes
 * the new values into local preferences and closes. The fields email, name and newPassword carry
 * the submitted values from onClick to updateSuccess, so they must hold the submitted input by the
 * time the request returns.
 */
package com.rennerix.client_v1.setting;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.rennerix.client_v1.R;
import com.rennerix.client_v1.base.BaseActivity;
import com.rennerix.client_v1.new_bean.UserInfo;
import com.rennerix.client_v1.new_p.UserModel;
import com.rennerix.client_v1.util.SpUtil;

public class PasswordActivity extends BaseActivity implements PasswordContract.View {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.new_pwd)
    TextView mNewPassword;
    @BindView(R.id.confirm_new_pwd)
    TextView mNewPasswordConfirm;
    @BindView(R.id.account_layout)
    LinearLayout account_layout;

    @BindView(R.id.password_layout)
    LinearLayout password_layout;
    @BindView(R.id.email_et)
    EditText email_et;

    @BindView(R.id.acount_et)
    EditText acount_et;

    @BindView(R.id.email_iv)
    TextView email_iv;

    @BindView(R.id.name_iv)
    TextView name_iv;

    private ProgressDialog mProgressDialog;
    private PasswordPresenter mPasswordPresenter;
    /**
     * Stays empty unless type is "password" or "account", since only those branches of initView
     * set a success message.
     */
    private String ok_tip = "";
    private String email = "";
    private String name = "";
    private String newPassword = "";

    String user_email = "";
    String user_name = "";

    /**
     * Only "password" and "account" are handled. Any other value, or a missing extra, leaves both
     * layouts as the layout file sets them, and the submit button then does nothing.
     */
    private String type;

    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    /**
     * Defaults to 0 when the caller passes no "user_id" extra. The value is sent as the id of the
     * user to update.
     */
    private int user_id;
    private String cell_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.password_act);
        isRegisterEventBus = false;
        // Must come after setContentView so the views exist, and before initView, which uses the
        // bound fields at once.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mToolbar.setNavigationIcon(R.drawable.back_btn);
        Intent intent = getIntent();

        // The toolbar's own title is blanked because the screen name goes into the separate
        // toolbar_title view.
        mToolbar.setTitle("");
        type = intent.getStringExtra("type");
        user_id = intent.getIntExtra("user_id", 0);
        cell_phone = intent.getStringExtra("cell_phone");
        user_email = intent.getStringExtra("email");
        user_name = intent.getStringExtra("name");
        if ("password".equals(type)){
            ok_tip = "密码修改成功";
            toolbar_title.setText(R.string.title_activity_password);
            password_layout.setVisibility(View.VISIBLE);
        } else if ("account".equals(type)){
            // The current email and name shown here come from the caller's extras, not from a
            // lookup.
            email_iv.setText("当前邮箱账号："+user_email);
            name_iv.setText("当前用户名："+user_name);
            ok_tip = "邮箱/用户名修改成功";
            toolbar_title.setText(R.string.title_activity_account);
            account_layout.setVisibility(View.VISIBLE);
        }




        setSupportActionBar(mToolbar);

        // The activity is passed both as the Context and as the view that the presenter reports
        // back to.
        mPasswordPresenter = new PasswordPresenter(this, this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.password_submit_button)
    public void onClick(View view) {
        if (view.getId() == R.id.password_submit_button) {
            if ("password".equals(type)){
                // Kept in a field so updateSuccess can store it once the server has accepted it.
                newPassword = mNewPassword.getText().toString();
                String confirmPwd = mNewPasswordConfirm.getText().toString();
                mPasswordPresenter.modifyPassword(this.cell_phone,newPassword,confirmPwd,user_id);

            } else if ("account".equals(type)){
                email = email_et.getText().toString().trim();
                name = acount_et.getText().toString().trim();
                if (TextUtils.isEmpty(name) && TextUtils.isEmpty(email)){
                    toast("邮箱或用户名不能为空");
                    return;
                }

                mPasswordPresenter.addEmailOrName(this.cell_phone,name,email,user_id);
            }


        }
    }

    @Override
    public void toast(String mgs) {
        Toast.makeText(this, mgs, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void updateSuccess() {
        // Patches the cached UserInfo with whichever of name and email was non-empty, shows them,
        // and saves the whole object back as JSON under "user_info". Other readers of that key
        // then see the change.
        if ("account".equals(this.type)){
            UserInfo userInfo = UserModel.getUser(this);
            if (!TextUtils.isEmpty(name)){
                userInfo.getUser().setName(name);
                name_iv.setText(name);
            }

            if (!TextUtils.isEmpty(email)){
                userInfo.getUser().setEmail(email);
                email_iv.setText(email);
            }

            SpUtil.put(this, "user_info", new Gson().toJson(userInfo));
            Log.e("Test", "updateSuccess: user =="+userInfo.toString());

        }

        if ("password".equals(this.type)){
            // An empty password is never written, so a stored "login_pwd" is kept in that case.
            if (!TextUtils.isEmpty(newPassword))
                SpUtil.put(this, "login_pwd",newPassword);

        }
        Toast.makeText(this, ok_tip, Toast.LENGTH_SHORT).show();
        // The screen leaves through onBackPressed only after the success toast has been queued.
        this.onBackPressed();
    }

    @Override
    public void showProgress(boolean flag) {

        // true builds a new non-cancelable dialog on each call, and false hides and dismisses the
        // last one built. A call with false therefore has to follow one with true.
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


    @Override
    public void setPresenter(PasswordContract.Presenter presenter) {

    }
}
