/*
 * Collects a start date and an end date typed by the user and returns them to the calling screen.
 * The back arrow finishes without setting a result. The submit button packs both trimmed texts
 * into an Intent and finishes with RESULT_OK.
 */
package com.rennerix.client_v1.camera;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rennerix.client_v1.R;
import com.rennerix.client_v1.base.BaseActivity;

/**
 * Asks for a start and an end date (yyyy-MM-dd) and returns them to GalleryActivity as the
 * "start" and "end" extras of an OK result.
 */
public class GalleryFilterActivity extends BaseActivity {

  @BindView(R.id.toolbar)
  Toolbar mToolbar;
  @BindView(R.id.start_date)
  EditText mStartDate;
  @BindView(R.id.end_date)
  EditText mEndDate;
  @BindView(R.id.btn_submit)
  Button mSubmit;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.gallery_filter_act);
    ButterKnife.bind(this);
    mToolbar.setNavigationIcon(R.drawable.back_btn);
    mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // With no setResult call the result stays RESULT_CANCELED, which tells the caller to
        // ignore this screen.
        finish();
      }
    });
    mSubmit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The texts are only trimmed, not parsed or checked, so an empty field comes back as an
        // empty string and a malformed date reaches the caller as typed.
        Intent data = new Intent();
        data.putExtra("start", mStartDate.getText().toString().trim());
        data.putExtra("end", mEndDate.getText().toString().trim());
        setResult(RESULT_OK, data);
        finish();
      }
    });
  }
}
