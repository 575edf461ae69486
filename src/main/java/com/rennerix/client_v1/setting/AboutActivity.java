/*
 * Builds the about screen: binds the views, puts a back icon and the heading text on the toolbar,
 * then formats the about string with the app name and the installed version name. The back icon
 * closes the screen, and toast shows a short message.
 */
package com.rennerix.client_v1.setting;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rennerix.client_v1.R;

/**
 * Shows the about text with the app's version name.
 */
public class AboutActivity extends AppCompatActivity implements AboutContract.View {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_about)
    TextView mTvAbout;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_act);
        ButterKnife.bind(this);
        mToolbar.setNavigationIcon(R.drawable.back_btn);
        // The toolbar's own title is blanked so that only toolbar_title shows the heading.
        mToolbar.setTitle("");
        toolbar_title.setText(R.string.acc_about);
        setSupportActionBar(mToolbar);

        String version = "";
        // If the package info cannot be found, the version stays empty and the about text is still
        // shown.
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        mTvAbout.setText(getString(R.string.acc_about_text, getString(R.string.app_name), version));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Once the toolbar is the action bar, its navigation icon arrives here as
        // android.R.id.home.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setPresenter(AboutContract.Presenter presenter) {

    }

    @Override
    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
