/*
 * Lets the user rename or unbind one camera, or open its push settings. The camera's serial
 * number, name and id, the user id and an update_info flag come from the launching Intent. Rename
 * and unbind requests go to UpdateCameraPresenter, which calls back through the view methods to
 * show or hide a blocking progress dialog, show toasts, or report success. On either success this
 * screen closes, HomeActivity is started with FLAG_ACTIVITY_CLEAR_TOP, and an Event(0) is posted
 * on the default EventBus. View fields are filled by ButterKnife.bind in onCreate, so they can be
 * used only after that call.
 */
package com.rennerix.client_v1.camera;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennerix.client_v1.R;
import com.rennerix.client_v1.base.BaseActivity;
import com.rennerix.client_v1.home.HomeActivity;
import com.rennerix.client_v1.new_p.Event;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改相机信息Activity
 */
public class UpdateCameraActivity extends BaseActivity implements UpdateCameraContract.View {

    private static final String TAG = "UpdateCameraActivity";

    @BindView(R.id.camera_name)
    EditText camera_name_edit;

    /**
     * Holds -1 when the launching Intent has no camera_id extra; it is passed unchanged both to
     * the rename request and to MsgPushSetting.
     */
    long cameraId;
    /**
     * Set from the serial_number extra and sent as-is on unbind; getStringExtra gives null when
     * the extra is absent.
     */
    private String serial_number;//序列号
    private String camera_name;//名称
    private String mName;
    private UpdateCameraPresenter mUpdateCameraPresenter;
    private ProgressDialog mProgressDialog;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.update_camera_button)
    Button modify_btn;
    @BindView(R.id.modify_name)
    TableRow modify_name;
    @BindView(R.id.push_row)
    TableRow push_row;
    /**
     * Stays -1 unless the user_id extra is present; it is only forwarded to MsgPushSetting.
     */
    private int user_id = -1;

    private static final List<String> timesFrom = new ArrayList<>();
    private static final List<String> timesEnd = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_camera_act);
        // Must follow setContentView, because the annotated views are looked up in the inflated
        // layout and initView dereferences them straight away.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mToolbar.setNavigationIcon(R.drawable.back_btn);
        mToolbar.setTitle("");
        toolbar_title.setText(R.string.title_activity_update_camera);
        setSupportActionBar(mToolbar);

        // The presenter constructor calls setPresenter on this view, which does nothing, so the
        // presenter is reached only through this field.
        mUpdateCameraPresenter = new UpdateCameraPresenter(this, this);
        Intent intent = getIntent();
        serial_number = intent.getStringExtra("serial_number");
        camera_name = intent.getStringExtra("camera_name");
        cameraId = intent.getLongExtra("camera_id", -1);
        user_id = intent.getIntExtra("user_id", -1);
        // A null or empty name leaves the field blank.
        camera_name_edit.setText(TextUtils.isEmpty(camera_name) ? "" : camera_name);
        boolean updateInfo = intent.getBooleanExtra("update_info", false);
        Log.e(TAG, "initView: isSuper =" + updateInfo);
        // Unless update_info is true, the rename button is disabled and greyed, while unbind and
        // push settings stay usable.
        if (!updateInfo) {
            modify_btn.setEnabled(false);
            modify_btn.setBackgroundColor(getResources().getColor(R.color.gray_clr));
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's navigation icon reports android.R.id.home because the toolbar was
        // installed as the support action bar.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    @OnClick({R.id.update_camera_button, R.id.unbind_camera_button, R.id.push_row})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.push_row:
                Intent intent = new Intent(this, MsgPushSetting.class);
                intent.putExtra("user_id", user_id);
                intent.putExtra("camera_id", cameraId);
                startActivity(intent);
                break;
            //修改相机
            case R.id.update_camera_button:
                // The name is trimmed both for the emptiness check and for the request, so "  cam
                // " is sent as "cam" and a whitespace-only name is rejected here without a
                // request.
                if (TextUtils.isEmpty(camera_name_edit.getText().toString().trim())) {
                    toast("相机名称不能为空");
                } else {
                    mUpdateCameraPresenter.updateDevice(camera_name_edit.getText().toString().trim(), cameraId);
                }
                break;
            //解绑相机
            case R.id.unbind_camera_button:
                // The unbind request is sent only from the positive button; the negative button
                // just closes the dialog.
                showDialog(this, R.string.confirm, R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mUpdateCameraPresenter.unbindDevice(serial_number);
                    }
                }, R.string.unbind_camera_msg, R.string.tips);
                break;
        }
    }

    /**
     * Every text argument is a string resource id, not literal text.
     */
    private void showDialog(Context context, int btnPositiveResId, int btnNegativeResId, DialogInterface.OnClickListener dialogOnClickListener, int msgResId, int titleResId) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context); // 创建构造器
        dialogBuilder.setPositiveButton(btnPositiveResId, dialogOnClickListener);
        dialogBuilder.setNegativeButton(btnNegativeResId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                return;
            }
        });
        dialogBuilder.setMessage(msgResId); // 用int类型作为参数的话，直接写string.xml里面的ID
        dialogBuilder.setTitle(titleResId);
        dialogBuilder.show();
    }

    @Override
    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void unbindSuccess() {
        // Screen closes first; FLAG_ACTIVITY_CLEAR_TOP makes an existing HomeActivity in the task
        // come forward with the activities above it removed, and the Event(0) goes to any EventBus
        // subscribers.
        finish();
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        Toast.makeText(this, "解绑成功", Toast.LENGTH_SHORT).show();
        EventBus.getDefault().post(new Event(0));
    }

    @Override
    public void setPresenter(UpdateCameraContract.Presenter presenter) {

    }

    @Override
    public void showProgress(boolean isShow) {
        if (isShow) {
            Log.e(TAG, "showProgress: ");
            // Each call with true builds a new dialog and replaces the reference; it is not
            // cancellable, so the user cannot dismiss it while the request runs.
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setMessage("等待服务响应...");
            mProgressDialog.show();
        } else {
            // The null check covers a hide request arriving when no dialog was ever shown.
            if (null != mProgressDialog && mProgressDialog.isShowing()) {
                Log.e(TAG, " dismiss the progress");
                mProgressDialog.hide();
                mProgressDialog.dismiss();
            }
        }
    }

    @Override
    public void updateSuccess() {
        // Same ending as a successful unbind, apart from the toast text.
        finish();
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
        EventBus.getDefault().post(new Event(0));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
