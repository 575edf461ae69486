/*
 * Walks the live view and playback screens for camera RX0001 against the stub server, signing in
 * again for each test. The live test starts before the camera is bound, to see the stream refused
 * and the retry offered. It then binds and checks streaming, a pan-tilt command and an audio
 * message through the server's records. The playback tests bind first and load recordings onto the
 * timeline. They pick a day and a time by dragging and check the requested start, a snapshot
 * upload and stopping. The last test checks that leaving mid-request starts nothing.
 */
package com.rennerix.client_v1.video;

import static com.rennerix.client_v1.TestSupport.click;
import static com.rennerix.client_v1.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rennerix.client_v1.R;
import com.rennerix.client_v1.TestSupport;
import com.rennerix.client_v1.Utils;
import com.rennerix.client_v1.api.HttpClient;
import com.rennerix.client_v1.camera.PlayActivity;
import com.rennerix.client_v1.camera.VodIjkActivity;
import com.rennerix.client_v1.util.ConvertUtils;
import com.rennerix.client_v1.util.DateUtils;
import com.rennerix.client_v1.view.RennerixVideoPlayer;
import com.rennerix.client_v1.view.TimeLineView;

import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Live view and playback of seed camera RX0001, through the screens. */
@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest {
    /**
     * Used both for the screens' intent extras and for every lookup on the stub server.
     */
    private static final String SERIAL = "RX0001";
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.signIn(server, "13800000014", "secret1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void liveViewRetriesPlaysAndSendsPtzAndAudio() {
        PlayActivity a = open(PlayActivity.class);
        TextView tip = a.findViewById(R.id.pro_tip);
        // Not yet bound to this user: the stream address is refused and a retry is offered.
        waitFor(() -> "获取直播资源失败，点击重试".equals(tip.getText().toString()));
        click(a.findViewById(R.id.pro_btn));                 // a retry that fails offers the retry again
        waitFor(() -> "获取直播资源失败，点击重试".equals(tip.getText().toString()));
        // With the camera now bound, the next retry gets a stream address.
        bind();
        click(a.findViewById(R.id.pro_btn));
        // The player's first child is a TextView showing the stream address, expected to end in
        // port 1935 and the live path for this serial.
        TextView address = (TextView) ((RennerixVideoPlayer) a.findViewById(R.id.live_player)).getChildAt(0);
        waitFor(() -> address.getText().toString().endsWith(":1935/live/" + SERIAL));
        assertEquals(View.GONE, a.findViewById(R.id.live_progress).getVisibility());
        assertTrue(server.cameraStreaming(SERIAL));

        View up = a.findViewById(R.id.ptz_up);
        click(up);
        // The wait is for both the server to record "up" and the button to be enabled again. One
        // step up leaves the camera at position {0, 1}.
        waitFor(() -> server.cameraCommands(SERIAL).contains("up") && up.isEnabled());
        assertArrayEquals(new int[]{0, 1}, server.cameraPosition(SERIAL));

        ((EditText) a.findViewById(R.id.audio_text)).setText("请离开");
        click(a.findViewById(R.id.audio_send));
        // The server must hold exactly this one audio message.
        waitFor(() -> server.cameraAudio(SERIAL).equals(Collections.singletonList("请离开")));
    }

    @Test
    public void playbackPicksDayPlaysFromTimelineAndUploadsSnapshot() throws Exception {
        bind();
        VodIjkActivity a = open(VodIjkActivity.class);
        TimeLineView timeline = a.findViewById(R.id.timeline);
        String today = DateUtils.formatDate(new Date(), "yyyy-MM-dd");
        // Today's first recording on the seeded camera starts at 08:00.
        waitFor(() -> firstStart(timeline) == at(today + " 08:00:00"));

        click(a.findViewById(R.id.vod_date));
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -1);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // The picker is set to yesterday and confirmed with its positive button. The date label
        // and the timeline then switch to that day.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        String day = DateUtils.formatDate(c.getTime(), "yyyy-MM-dd");
        assertEquals(day, ((TextView) a.findViewById(R.id.vod_date)).getText().toString());
        // Yesterday has two recordings, the first starting at 10:00.
        waitFor(() -> firstStart(timeline) == at(day + " 10:00:00") && timeline.getVideoInfos().size() == 2);

        // Drag left by 30 minutes from the first recording's start (48 min per 12 dp tick).
        float px = ConvertUtils.dp2px(a, 12) * 1800f / (48 * 60);
        timeline.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 40, 0));
        // Moving from x=200 to 200 - px drags the timeline left, so the chosen time moves 30
        // minutes later: 10:00 becomes 10:30.
        timeline.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 200 - px, 40, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView address = (TextView) ((RennerixVideoPlayer) a.findViewById(R.id.vod_player)).getChildAt(0);
        View snap = a.findViewById(R.id.vod_snap);
        // The playback address carries the day without dashes followed by 103000. The snapshot
        // button is enabled only once playback is under way.
        waitFor(() -> address.getText().toString().contains("?start=" + day.replace("-", "") + "103000") && snap.isEnabled());
        assertEquals(day + " 10:30:00", server.lastVodStart(SERIAL));

        click(snap);
        // The server counts one uploaded snapshot before the success toast is checked.
        waitFor(() -> server.uploadedSnapshotCount(SERIAL) == 1);
        waitFor(() -> "快照保存成功".equals(ShadowToast.getTextOfLatestToast()));

        click(a.findViewById(R.id.vod_play));        // the play/stop control stops playback
        assertFalse(((RennerixVideoPlayer) a.findViewById(R.id.vod_player)).getGSYVideoManager().isPlaying());
        // Stopping playback also disables the snapshot button.
        assertFalse(snap.isEnabled());
    }

    @Test
    public void leavingWhilePlaybackIsRequestedStartsNothing() throws Exception {
        bind();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VodIjkActivity.class)
                .putExtra("camera_id", server.cameraId(SERIAL));
        // The controller is kept so the test can pause and stop the screen right after asking for
        // playback.
        ActivityController<VodIjkActivity> c = Robolectric.buildActivity(VodIjkActivity.class, intent);
        VodIjkActivity a = c.setup().get();
        TimeLineView timeline = a.findViewById(R.id.timeline);
        View play = a.findViewById(R.id.vod_play);
        // Recordings must be on the timeline and play enabled before the click, or no request
        // would go out.
        waitFor(() -> !timeline.getVideoInfos().isEmpty() && play.isEnabled());
        click(play);                                         // plays from the day's first recording
        c.pause().stop();
        Thread.sleep(500);                                   // an answer would arrive meanwhile
        // Runs the work queued while the thread slept, so any late answer is handled before the
        // checks.
        TestSupport.idle();
        RennerixVideoPlayer player = a.findViewById(R.id.vod_player);
        assertFalse(player.getGSYVideoManager().isPlaying());
        assertEquals(View.GONE, a.findViewById(R.id.vod_loading).getVisibility());
    }

    /**
     * Builds a screen with the camera id, serial and display name as extras, and runs it through
     * setup.
     */
    private <T extends Activity> T open(Class<T> cls) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls)
                .putExtra("camera_id", server.cameraId(SERIAL))
                .putExtra("serial_number", SERIAL)
                .putExtra("camera_name", "前门");
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private void bind() {
        // The password travels as a raw JSON body; the blocking call returns only once the server
        // has answered.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{\"password\":\"123456\"}");
        HttpClient.getInstance().bindDevice(SERIAL, body).toBlocking().first();
    }

    private static long firstStart(TimeLineView timeline) {
        // Gives -1 while no recordings are loaded, so the waits comparing against a real start
        // time keep waiting.
        return timeline.getVideoInfos().isEmpty() ? -1 : timeline.getVideoInfos().get(0).getStart();
    }

    private static long at(String time) {
        try {
            return Utils.timeToDate(time).getTime();
        } catch (java.text.ParseException e) {
            // Turns the checked parse failure into an AssertionError so at() can be called inside
            // waitFor lambdas.
            throw new AssertionError(e);
        }
    }
}
