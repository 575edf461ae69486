/*
 * Live view screen for one camera. It asks PlayPresenter to notify the device, then plays the
 * stream address the presenter passes back through liveStart. RennerixProgressBar covers the
 * player while loading and turns into a tap-to-retry prompt on failure. PTZ buttons and the audio
 * text field forward their input to the presenter. The player is released when the screen is
 * destroyed.
 */
package com.rennerix.client_v1.camera;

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

import com.rennerix.client_v1.R;
import com.rennerix.client_v1.base.BaseActivity;
import com.rennerix.client_v1.new_p.RennerixProgressBar;
import com.rennerix.client_v1.view.RennerixVideoPlayer;

/**
 * 直播: notifies the camera, plays its stream address, offers a retry on failure, sends PTZ moves
 * and audio text.
 */
public class PlayActivity extends BaseActivity implements PlayContract.View {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    @BindView(R.id.live_player)
    RennerixVideoPlayer player;

    @BindView(R.id.live_progress)
    RennerixProgressBar progressBar;

    @BindView(R.id.audio_text)
    EditText audioText;

    @BindView(R.id.audio_send)
    ImageView audioSend;

    private PlayContract.Presenter presenter;

    private long cameraId;
    private String serialNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_act);
        ButterKnife.bind(this);

        // A missing extra leaves -1, which is passed on to every presenter call unchanged.
        cameraId = getIntent().getLongExtra("camera_id", -1);
        serialNumber = getIntent().getStringExtra("serial_number");

        toolbar.setNavigationIcon(R.drawable.back_btn);
        toolbar.setTitle("");
        toolbar_title.setText(getIntent().getStringExtra("camera_name"));
        setSupportActionBar(toolbar);

        // The presenter hands itself to setPresenter from its constructor.
        new PlayPresenter(this, this);
        // A retry notifies the device again with true as the second argument, where the first
        // attempt passes false.
        progressBar.setRetryListener(new RennerixProgressBar.RetryListener() {
            @Override
            public void retry() {
                presenter.notifyDeviceLive(cameraId, true, serialNumber);
            }
        });
        // Must follow the PlayPresenter construction, because presenter is only set by the
        // setPresenter call made from that constructor.
        presenter.notifyDeviceLive(cameraId, false, serialNumber);
    }

    /**
     * Each PTZ button sends a direction word together with the pressed view; send passes the
     * trimmed text and clears the field straight away, whatever the request's outcome.
     */
    @OnClick({R.id.ptz_up, R.id.ptz_down, R.id.ptz_left, R.id.ptz_right, R.id.audio_send})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ptz_up) {
            presenter.ptz("up", view);
        } else if (id == R.id.ptz_down) {
            presenter.ptz("down", view);
        } else if (id == R.id.ptz_left) {
            presenter.ptz("left", view);
        } else if (id == R.id.ptz_right) {
            presenter.ptz("right", view);
        } else if (id == R.id.audio_send) {
            presenter.sendAudio(audioText.getText().toString().trim(), cameraId);
            audioText.setText("");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The player is released before super.onDestroy so its resources are freed while the
        // activity is still intact.
        player.release();
        super.onDestroy();
    }

    @Override
    public void setPresenter(PlayContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void live() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void liveStart(String url) {
        // Stops the spin before hiding the bar, then prepares the player with the address, false
        // and the camera name as title, and starts playback.
        progressBar.animation(false);
        live();
        player.setUp(url, false, getIntent().getStringExtra("camera_name"));
        player.startPlayLogic();
    }

    @Override
    public void liveFailure() {
        // A failure reuses the manual-retry layout with the live_failure string as its tip.
        manualRetryLive(getString(R.string.live_failure));
    }

    @Override
    public void manualRetryLive(String msg) {
        // Stopping the spin re-enables the image, whose tap reaches the retry listener.
        progressBar.setVisibility(View.VISIBLE);
        progressBar.animation(false);
        progressBar.setTip(msg);
    }

    @Override
    public void loadingLive(boolean showProgress, int state, String msg) {
        // One flag drives both visibility and spin, so false hides the bar together with its tip.
        progressBar.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        progressBar.animation(showProgress);
        progressBar.setTip(msg);
    }
}
