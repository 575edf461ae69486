/*
 * Toggles a stored resolution preference between "low" and "high". initView reads the "resolution"
 * key from the "data" preferences, with "low" as the default, and checks the matching
 * CheckedTextView. Each press of the change button flips the value, both check marks and the
 * stored key together. mResolution mirrors the stored value so that the next click knows which way
 * to flip.
 */
package com.rennerix.client_v1.setting;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.CheckedTextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennerix.client_v1.R;

public class ResolutionActivity extends AppCompatActivity implements ResolutionContract.View {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.dpi_high)
    CheckedTextView mResolutionHigh;
    @BindView(R.id.dpi_low)
    CheckedTextView mResolutionLow;

    private String mResolution;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.resolution_act);
        // Must come before initView, which sets the check state on the bound views.
        ButterKnife.bind(this);
        
        initView();
    }

    private void initView() {
        mToolbar.setNavigationIcon(R.drawable.back_btn);
        mToolbar.setTitle(R.string.title_activity_resolution);
        setSupportActionBar(mToolbar);

        SharedPreferences mPref = getSharedPreferences("data", MODE_PRIVATE);
        mResolution = mPref.getString("resolution", "low");

        // Any stored value other than "low" is shown as high.
        if (mResolution.equals("low")){
            mResolutionHigh.setChecked(false);
            mResolutionLow.setChecked(true);
        } else {
            mResolutionHigh.setChecked(true);
            mResolutionLow.setChecked(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.change_dpi_button)
    public void onClick() {
        SharedPreferences.Editor editor = getSharedPreferences("data", MODE_PRIVATE).edit();

        // low becomes high, and anything else becomes low. For example, a stored "high" turns into
        // "low" and the low view becomes checked.
        if (mResolution.equals("low")){
            mResolutionHigh.setChecked(true);
            mResolutionLow.setChecked(false);
            mResolution = "high";
            editor.putString("resolution", "high");
        } else{
            mResolutionHigh.setChecked(false);
            mResolutionLow.setChecked(true);
            mResolution = "low";
            editor.putString("resolution", "low");
        }
        // apply writes in the background. mResolution is already updated, so rapid repeat clicks
        // do not wait on the write.
        editor.apply();
    }

    @Override
    public void setPresenter(ResolutionContract.Presenter presenter) {

    }

    @Override
    public void toast(String msg) {

    }
}
