/*
 * Collects a camera's serial number and password, with an optional barcode scan to fill the
 * serial, and hands them to the presenter to bind the camera. The presenter reports back through
 * showProgress, toast and bindSuccess; on success an Event with action 0 is posted on the default
 * EventBus before the screen closes.
 */
package com.rennerix.client_v1.camera;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanIntentResult;
import com.journeyapps.barcodescanner.ScanOptions;
import com.rennerix.client_v1.R;
import com.rennerix.client_v1.base.BaseActivity;
import com.rennerix.client_v1.new_p.Event;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定摄像头：序列号（可扫码填入）和密码。
 */
public class CreateCameraActivity extends BaseActivity implements CreateCameraContract.View {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.number)
    EditText mNumber;
    @BindView(R.id.password)
    EditText mPassword;
    @BindView(R.id.bind_device_button)
    TextView submit;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    /**
     * Assigned only in setPresenter; the bind button uses it, so it has to be set before the user
     * taps.
     */
    private CreateCameraContract.Presenter mPresenter;
    private ProgressDialog mProgressDialog;

    /** ScanActivity (zxing) hands back the scanned text, which fills the serial number. */
    private final ActivityResultLauncher<ScanOptions> mScanLauncher = registerForActivityResult(new ScanContract(),
            new ActivityResultCallback<ScanIntentResult>() {
                @Override
                public void onActivityResult(ScanIntentResult result) {
                    // Registered in a field initializer, which puts it before the activity starts,
                    // as AndroidX requires. A cancelled scan gives null contents and leaves the
                    // field as it was; otherwise the scanned text is trimmed.
                    if (result.getContents() != null) {
                        mNumber.setText(result.getContents().trim());
                    }
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_camera_act);
        // Binding has to follow setContentView so the annotated views exist; the presenter is
        // created after the views are bound.
        ButterKnife.bind(this);
        mToolbar.setNavigationIcon(R.drawable.back_btn);
        // The toolbar's own title is blanked so that only toolbar_title shows; this happens before
        // setSupportActionBar takes the toolbar over.
        mToolbar.setTitle("");
        toolbar_title.setText(R.string.title_activity_create_camera);
        setSupportActionBar(mToolbar);
        new CreateCameraPresenter(this, this);
    }

    @OnClick({R.id.bind_device_button, R.id.scan_button, R.id.cancel_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bind_device_button:
                // The serial is trimmed, but the password is sent exactly as typed, spaces
                // included.
                mPresenter.bindDevice(mNumber.getText().toString().trim(), mPassword.getText().toString());
                break;
            case R.id.scan_button:
                // The result comes back to mScanLauncher's callback, which fills the serial field.
                mScanLauncher.launch(new ScanOptions().setCaptureActivity(ScanActivity.class)
                        .setPrompt(getString(R.string.scan_prompt)).setBeepEnabled(false));
                break;
            case R.id.cancel_button:
                finish();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The navigation icon arrives as android.R.id.home and closes the screen; the item is
            // still passed to super.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void bindSuccess() {
        Toast.makeText(this, R.string.bind_success, Toast.LENGTH_SHORT).show();
        // Action 0 reaches the handleEvent of every registered BaseActivity on the main thread,
        // this one included until it is destroyed.
        EventBus.getDefault().post(new Event(0));
        finish();
    }

    @Override
    public void showProgress(boolean active) {
        if (active) {
            // Each true call makes a new dialog that cannot be cancelled, and false dismisses only
            // the one made last.
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setMessage("等待服务响应...");
            mProgressDialog.show();
        } else if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void setPresenter(CreateCameraContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
