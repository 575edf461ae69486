/*
 * Drives the gallery and photo viewer under Robolectric against a stub server whose camera RX0001
 * is seeded with dated snapshots. setUp signs in, binds the camera, opens the gallery and waits
 * until it shows 16 adapter items: today's date header plus the first page of 15 thumbnails. Tests
 * trigger load-more and refresh with synthetic touch drags on the refresh layout. They change the
 * date range through the filter screen's result, and follow a thumbnail into the photo viewer.
 * There they check paging, saving and sharing.
 */
package com.rennerix.client_v1.snapshot;

import static com.rennerix.client_v1.TestSupport.click;
import static com.rennerix.client_v1.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.rennerix.client_v1.ClientApplication;
import com.rennerix.client_v1.R;
import com.rennerix.client_v1.TestSupport;
import com.rennerix.client_v1.api.HttpClient;
import com.rennerix.client_v1.camera.GalleryActivity;
import com.rennerix.client_v1.camera.GalleryFilterActivity;
import com.rennerix.client_v1.camera.PhotoActivity;
import com.rennerix.client_v1.new_bean.BindReq;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Gallery (pages, date filter, empty state) and photo viewer (paging, save, share). */
@RunWith(RobolectricTestRunner.class)
public class SnapshotJobsTest {
    private StubServer server;
    private Application app;
    private GalleryActivity gallery;
    /**
     * The gallery's RecyclerView. Its adapter count (date headers plus thumbnails) is the main
     * value the tests watch.
     */
    private RecyclerView grid;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        TestSupport.signIn(server, "13800000012", "secret1");
        BindReq req = new BindReq();
        req.setPassword("123456");   // seeded RX0001: 15 snapshots today, 15 yesterday, 10 two days ago
        // The bind call is blocking, so the camera belongs to this user before the gallery asks
        // for its snapshots.
        HttpClient.getInstance().bindDevice("RX0001", RequestBody.create(
                MediaType.parse("application/json"), new Gson().toJson(req))).toBlocking().first();
        Intent i = new Intent(app, GalleryActivity.class).putExtra("cameraId", server.cameraId("RX0001"));
        gallery = Robolectric.buildActivity(GalleryActivity.class, i).setup().get();
        grid = gallery.findViewById(R.id.snapshots);
        waitFor(() -> grid.getAdapter().getItemCount() == 16);   // today's header + page 1 (15)
        // Forces a measure and layout pass so getChildAt returns laid-out rows with real widths.
        layout();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void galleryPagesAndFiltersByDateRange() {
        assertEquals(day(0), ((TextView) grid.getChildAt(0)).getText().toString());
        assertEquals(grid.getWidth(), grid.getChildAt(0).getWidth());          // header spans the row
        assertEquals(grid.getWidth() / 4, grid.getChildAt(1).getWidth(), 1);   // four thumbnails a row

        View refresh = gallery.findViewById(R.id.gallery_refresh);             // drag up at the end
        // Touch down at y=300, then up at y=100, is an upward drag at the end of the list, which
        // loads the next page. Page 2 is yesterday's 15 snapshots plus their header, so the count
        // goes from 16 to 32.
        drag(refresh, 300, 300, 100);
        waitFor(() -> grid.getAdapter().getItemCount() == 32);
        // Down at 100, moves to 120, 400 and 700, up at 700: a long pull down that refreshes. The
        // two idle seconds let the refresh finish before the count returns to page 1's 16.
        drag(refresh, 100, 120, 400, 700, 700);                                // pull down: page 1 again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> grid.getAdapter().getItemCount() == 16);

        // One day, two days back: 10 snapshots plus one header give 11 items.
        filter(day(-2), day(-2));                                              // a range replaces the list
        waitFor(() -> grid.getAdapter().getItemCount() == 11);
        layout();
        assertEquals(day(-2), ((TextView) grid.getChildAt(0)).getText().toString());

        filter(day(1), day(3));
        waitFor(() -> grid.getAdapter().getItemCount() == 0);
        // A range with no snapshots leaves the adapter empty and shows the empty-state view.
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.ll_empty_msg).getVisibility());

        // Yesterday through today: 30 snapshots under 2 headers give 32.
        filter(day(-1), day(0));
        waitFor(() -> grid.getAdapter().getItemCount() == 32);                 // 2 headers + 30
        assertEquals(View.GONE, gallery.findViewById(R.id.ll_empty_msg).getVisibility());
        SmartRefreshLayout srl = (SmartRefreshLayout) refresh;                 // load more: the range's page 2
        // Scrolling to the last item puts the list at its end so the upward drag counts as
        // load-more.
        grid.scrollToPosition(31);
        layout();
        drag(refresh, 300, 300, 100);
        // This waits for loading to stop rather than for a new count, because the range has no
        // further page and the count must stay 32 with the empty view still hidden.
        waitFor(() -> !srl.isLoading());
        assertEquals(32, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, gallery.findViewById(R.id.ll_empty_msg).getVisibility());
        drag(refresh, 100, 120, 400, 700, 700);                                // pull down drops the range
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> grid.getAdapter().getItemCount() == 16);
        // Position 15 is the last item of the unfiltered first page. A load-more from here must
        // fetch page 2 again, which shows that paging restarted when the range was dropped.
        grid.scrollToPosition(15);
        layout();
        drag(refresh, 300, 300, 100);
        waitFor(() -> grid.getAdapter().getItemCount() == 32);
    }

    @Test
    public void loadMoreAfterANetworkFailureLoadsTheMissedPage() {
        SmartRefreshLayout refresh = gallery.findViewById(R.id.gallery_refresh);
        // Port 1 on loopback refuses the connection, so this load-more fails while the 16 items
        // already shown stay in place.
        serverUrl("http://127.0.0.1:1/");                                     // no server answers there
        drag(refresh, 300, 300, 100);
        waitFor(() -> !refresh.isLoading());
        assertEquals(16, grid.getAdapter().getItemCount());
        serverUrl(server.baseUrl());
        drag(refresh, 300, 300, 100);
        // Had the failed attempt still advanced the page, this load would fetch page 3: 10
        // snapshots plus a header, giving 16 + 11 = 27.
        waitFor(() -> grid.getAdapter().getItemCount() == 32);                 // page 2, not page 3 (27)
    }

    @Test
    public void photoViewerPagesSavesAndShares() throws Exception {
        // Adapter position 14 is the 14th snapshot because position 0 is the header. The viewer
        // receives index 13, counted over snapshots only, and its pager holds just the 15 of page
        // 1.
        click(grid.findViewHolderForAdapterPosition(14).itemView);             // 14th snapshot
        Intent open = shadowOf(gallery).getNextStartedActivity();
        assertEquals(13, open.getIntExtra("current", -1));
        ActivityController<PhotoActivity> c = Robolectric.buildActivity(PhotoActivity.class, open).setup();
        PhotoActivity photo = c.get();
        ViewPager pager = photo.findViewById(R.id.pager);
        assertEquals(15, pager.getAdapter().getCount());

        pager.setCurrentItem(14);                                              // the last one loads page 2
        waitFor(() -> pager.getAdapter().getCount() == 30);
        // The photo cache is shared with the gallery: 30 snapshots plus 2 date headers give 32
        // items there.
        assertEquals(32, ClientApplication.getPhotoCache().getItemCount());   // gallery gets it too

        // Write permission is granted before saving, so the save reaches the external Pictures
        // folder.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = new File(Environment.getExternalStorageDirectory(), "Pictures/Mokan");
        click(photo.findViewById(R.id.btn_save_photo));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        File saved = dir.listFiles()[0];
        // The toast names the saved file's absolute path, and the file must start with the two
        // JPEG marker bytes.
        assertTrue(ShadowToast.getTextOfLatestToast().contains(saved.getAbsolutePath()));
        try (InputStream in = new FileInputStream(saved)) {
            assertEquals(0xFF, in.read());                                     // JPEG magic
            assertEquals(0xD8, in.read());
        }

        click(photo.findViewById(R.id.btn_share_photo));
        ShadowActivity sp = shadowOf(photo);
        waitFor(() -> sp.peekNextStartedActivity() != null);
        // The started activity is a chooser; the ACTION_SEND intent travels inside it as
        // EXTRA_INTENT.
        Intent send = sp.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.rennerix.morecan.fileprovider", uri.getAuthority());
        // The content URI's path begins with "/external/"; stripping that prefix gives the file's
        // path under external storage.
        File shared = new File(Environment.getExternalStorageDirectory(), uri.getPath().replaceFirst("^/external/", ""));
        assertTrue(shared.exists());
        // Returning from the chooser deletes the temporary shared copy but keeps the saved photo.
        c.pause().stop().restart();                                            // back from the chooser
        assertFalse(shared.exists());
        assertTrue(saved.exists());
    }

    /**
     * Stores a new base URL and calls HttpClient.init again. commit() writes synchronously, so the
     * value is in place before init runs.
     */
    private void serverUrl(String url) {
        app.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putString("server_url", url).commit();
        HttpClient.init(app);
    }

    /**
     * Opens the filter screen from the menu, fills both dates and submits. It then hands the
     * filter's result code and intent back to the gallery, as the system would after the filter
     * finishes.
     */
    private void filter(String start, String end) {
        ShadowActivity s = shadowOf(gallery);
        s.clickMenuItem(R.id.gallery_filter);
        ShadowActivity.IntentForResult req = s.getNextStartedActivityForResult();
        GalleryFilterActivity f = Robolectric.buildActivity(GalleryFilterActivity.class, req.intent).setup().get();
        ((EditText) f.findViewById(R.id.start_date)).setText(start);
        ((EditText) f.findViewById(R.id.end_date)).setText(end);
        click(f.findViewById(R.id.btn_submit));
        assertTrue(f.isFinishing());
        s.receiveResult(req.intent, shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(f).getResultCode());
    }

    /**
     * Each y value becomes one touch event at x=100, 50 ms apart: the first is DOWN, the last is
     * UP and any in between are MOVE. Two values give a drag with no moves.
     */
    private static void drag(View v, float... ys) {
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(0, i * 50, action, 100, ys[i], 0));
        }
    }

    /**
     * Re-measures with EXACTLY at the grid's current size and keeps its bounds, so only its
     * children are laid out again.
     */
    private void layout() {
        grid.measure(View.MeasureSpec.makeMeasureSpec(grid.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(grid.getHeight(), View.MeasureSpec.EXACTLY));
        grid.layout(grid.getLeft(), grid.getTop(), grid.getRight(), grid.getBottom());
    }

    private static String day(int offset) {
        // Formats today shifted by offset whole days as yyyy-MM-dd in the default time zone. The L
        // suffix keeps offset times 86400000 in long arithmetic; day(-2) is the date two days ago.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() + offset * 86400000L));
    }
}
