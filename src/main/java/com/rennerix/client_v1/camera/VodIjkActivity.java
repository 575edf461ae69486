/*
 * Playback screen for recorded video. A chosen day is formatted as yyyy-MM-dd and passed to
 * VodIjkPresenter, which fills the timeline with that day's recordings. Dragging the timeline
 * queues a start time with the presenter, and the play button either replays, starts from the
 * timeline's time or stops. The presenter drives the player and timeline directly and reports
 * control states, loading, tips and the current date back through the View methods. Lifecycle
 * events are forwarded to the presenter so it can pause, stop and free the player.
 */
package com.rennerix.client_v1.camera;

import android.app.DatePickerDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennerix.client_v1.R;
import com.rennerix.client_v1.Utils;
import com.rennerix.client_v1.base.BaseActivity;
import com.rennerix.client_v1.util.DateUtils;
import com.rennerix.client_v1.view.RennerixVideoPlayer;
import com.rennerix.client_v1.view.TimeLineView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

/**
 * 录像回放: pick a day, the timeline shows its recordings, dragging the timeline plays from that
 * time; play/stop, replay after a failure and snapshot upload.
 */
public class VodIjkActivity extends BaseActivity implements VodIjkContract.View {

    private static final String TAG = "VodIjkActivity";

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    @BindView(R.id.vod_player)
    RennerixVideoPlayer player;

    @BindView(R.id.vod_loading)
    ProgressBar loading;

    @BindView(R.id.vod_tip)
    TextView tipView;

    @BindView(R.id.vod_date)
    TextView dateView;

    @BindView(R.id.vod_play)
    ImageView playView;

    @BindView(R.id.vod_audio)
    ImageView audioView;

    @BindView(R.id.vod_snap)
    ImageView snapView;

    @BindView(R.id.timeline)
    TimeLineView timeline;

    /**
     * Built directly in onCreate rather than handed over through setPresenter, which is left
     * empty, so this field is the only link to the presenter.
     */
    private VodIjkPresenter presenter;

    private long cameraId;

    /**
     * The time the timeline stands on; TimeLineView keeps this Date and drags move it.
     */
    private Date currentTime = new Date();

    /**
     * The day last asked for, as the server takes it (yyyy-MM-dd).
     */
    private String listDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vod_ijk_act);
        ButterKnife.bind(this);

        // A missing extra leaves -1, which goes into every presenter request as is.
        cameraId = getIntent().getLongExtra("camera_id", -1);
        toolbar.setNavigationIcon(R.drawable.back_btn);
        toolbar.setTitle("");
        toolbar_title.setText(getIntent().getStringExtra("camera_name"));
        setSupportActionBar(toolbar);

        // The presenter gets the player and timeline views themselves, not only this View
        // interface.
        presenter = new VodIjkPresenter(this, player, timeline);
        // Each drag on the timeline passes the time string it lands on to inqueue.
        timeline.setOnTimeLineTouchListener(new TimeLineView.TimeLineTouchListener() {
            @Override
            public void onTouch(String time) {
                presenter.inqueue(time);
            }
        });
        // The timeline is given the current time before the day's list is requested.
        setDate(currentTime);
        loadDay(currentTime);
    }

    /**
     * Keeps the formatted day in listDate so a tap on the tip can repeat the same request; it does
     * not move currentTime.
     */
    private void loadDay(Date day) {
        listDate = DateUtils.formatDate(day, "yyyy-MM-dd");
        dateView.setText(listDate);
        presenter.getPlayList(listDate, cameraId);
    }

    @OnClick({R.id.vod_date, R.id.vod_tip, R.id.vod_play, R.id.vod_snap})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.vod_date) {
            // The picker opens on currentTime's date; Calendar months and picker months both count
            // from zero, so the values pass through unchanged.
            Calendar c = Calendar.getInstance();
            c.setTime(currentTime);
            new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
                    Calendar day = Calendar.getInstance();
                    // set does not touch milliseconds, so the picked midnight keeps the
                    // millisecond value from getInstance; only the formatted day is used
                    // afterwards.
                    day.set(year, month, dayOfMonth, 0, 0, 0);
                    loadDay(day.getTime());
                }
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
        } else if (id == R.id.vod_tip) {
            // The tip offers a retry when the list could not be had.
            presenter.getPlayList(listDate, cameraId);
        } else if (id == R.id.vod_play) {
            // In the ready state a pending replay is tried first; if the status is still ready
            // afterwards, playback starts from the timeline's time with a null stream address. Any
            // other status stops playback.
            if (presenter.getStatus() == VodIjkPresenter.PLAY_STATUS_READY) {
                // Repeats a failed request; otherwise plays from the timeline's time.
                presenter.rePlay(cameraId);
                if (presenter.getStatus() == VodIjkPresenter.PLAY_STATUS_READY) {
                    presenter.playVod(null, Utils.stampToDate(currentTime.getTime()), cameraId);
                }
            } else {
                presenter.onStop();
            }
        } else if (id == R.id.vod_snap) {
            snapshot();
        }
    }

    /**
     * Draws the player's current frame into a JPEG file and uploads it; the presenter deletes it.
     */
    private void snapshot() {
        // A player that has not been laid out reports 0 by 0, and createBitmap rejects zero sizes,
        // so each side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(player.getWidth(), 1), Math.max(player.getHeight(), 1), Bitmap.Config.ARGB_8888);
        player.draw(new Canvas(bitmap));
        // The timestamp in the name gives every snapshot its own file in the app cache.
        File file = new File(getCacheDir(), "snap_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.e(TAG, "snapshot: " + e.getMessage());
            toast(getString(R.string.snap_failed));
            return;
        }
        presenter.snapUpdate(cameraId, file);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwarded after super so the presenter can pause the player when the screen is covered.
        presenter.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    protected void onDestroy() {
        // The presenter is torn down before super.onDestroy, while the bound views are still in
        // place.
        presenter.onDestory();
        super.onDestroy();
    }

    /**
     * Left empty because onCreate holds the presenter directly.
     */
    @Override
    public void setPresenter(VodIjkContract.Presenter presenter) {

    }

    @Override
    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setPlaySource(int resId, boolean enable) {
        playView.setImageResource(resId);
        playView.setEnabled(enable);
    }

    @Override
    public void setAudioSource(int resId, boolean enable) {
        audioView.setImageResource(resId);
        audioView.setEnabled(enable);
    }

    @Override
    public void setSnapSource(int resId, boolean enable) {
        snapView.setImageResource(resId);
        snapView.setEnabled(enable);
    }

    @Override
    public void showLoading(boolean show) {
        loading.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setVideoSourceTip(String tip) {
        tipView.setText(tip);
        // A null or empty tip hides the line rather than showing a blank row.
        tipView.setVisibility(tip == null || tip.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setDate(Date date) {
        // A copy is taken so that later changes to the caller's Date do not move the timeline; the
        // timeline then holds the same object as currentTime.
        currentTime = new Date(date.getTime());
        timeline.setCurrentTime(currentTime);
    }
}
