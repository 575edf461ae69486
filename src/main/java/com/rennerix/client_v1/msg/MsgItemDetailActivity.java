/*
 * Shows a notification title and body taken from intent extras under a fixed toolbar heading, with
 * no network access. The toolbar's home button finishes the activity.
 */
package com.rennerix.client_v1.msg;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rennerix.client_v1.R;

public class MsgItemDetailActivity extends AppCompatActivity {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.tv_msg) TextView tv_msg;

    private static final String TAG = "MsgItemDetailActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_item_detail);
        // bind must run before initView, which uses the bound toolbar.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        toolbar.setNavigationIcon(R.drawable.back_btn);
        toolbar.setTitle("通知详情");
        setSupportActionBar(toolbar);
    }

    /**
     * Reads the "msg_tile" and "msg_content" extras; a null or empty value leaves the matching
     * TextView with its layout text.
     */
    private void initData() {
        if (getIntent() != null) {
            String strTitle = getIntent().getStringExtra("msg_tile");
            String strMsg = getIntent().getStringExtra("msg_content");
            if (!TextUtils.isEmpty(strTitle)) {
                tv_title.setText(strTitle);
            }

            if (!TextUtils.isEmpty(strMsg)) {
                tv_msg.setText(strMsg);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Returns to the previous screen instead of opening a new one.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
