/*
 * Robolectric tests for the message list, the message detail pager and push handling, run against
 * a StubServer. Before each test, setUp signs in, binds RX0001 through HttpClient, and registers
 * this instance on EventBus; onEvent then records the action of each Event into events, and tests
 * assert on the last one. The helpers account for the list's time header at position 0, and they
 * replay touches and picker turns so the screens' listeners fire. The detail screen is built from
 * Intents that the list, the push receiver or the relay screen started.
 */
package com.rennerix.client_v1.msg;

import static com.rennerix.client_v1.TestSupport.click;
import static com.rennerix.client_v1.TestSupport.idle;
import static com.rennerix.client_v1.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.rennerix.client_v1.R;
import com.rennerix.client_v1.TestSupport;
import com.rennerix.client_v1.api.HttpClient;
import com.rennerix.client_v1.home.HomeActivity;
import com.rennerix.client_v1.new_bean.NotificationRes;
import com.rennerix.client_v1.new_p.Event;
import com.weiying.frefreshrecyclerview.FamiliarRefreshRecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** Message list, message detail, push; RX0001 brings 25 messages (10 a page). */
@RunWith(RobolectricTestRunner.class)
public class MsgJobsTest {
    /**
     * Account that the messages, unread counts and push records are looked up under.
     */
    private static final String PHONE = "13900000016";
    private StubServer server;
    /**
     * Actions of the posted Events, in the order received; tests read only the last one.
     */
    private final List<Integer> events = new ArrayList<>();

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.signIn(server, PHONE, "secret16");
        HttpClient.getInstance().bindDevice("RX0001", RequestBody.create(
                MediaType.parse("application/json"), "{\"password\":\"123456\"}")).toBlocking().first();
        // Registered after binding, so events posted synchronously while binding are not recorded.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistered before the server stops, so a finished test instance no longer receives
        // events.
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Subscribe
    public void onEvent(Event<?> e) {
        events.add(e.getAction());
    }

    @Test
    public void messageList() {
        ActMsgList a = openList();
        RecyclerView rv = list(a);
        View row = row(rv, 0);
        // The first message starts unread (red point shown), and opening the list leaves action 3
        // as the last event.
        assertTrue(((TextView) row.findViewById(R.id.tv_title)).getText().toString().startsWith("摘要:检测到"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.red_point).getVisibility());
        assertEquals(3, (int) events.get(events.size() - 1));

        // Each long scroll loads one more page of 10: 10 to 20, then 20 to 25.
        rv.scrollBy(0, 100_000);                              // load more: pages 2 and 3
        waitFor(() -> rows(a) == 20);
        rv.scrollBy(0, 100_000);
        waitFor(() -> rows(a) == 25);

        // Pull-to-refresh reloads only page 1, dropping the list back to 10 rows.
        rv.scrollToPosition(0);                               // pull down: page 1 again
        idle();
        pull(a.findViewById(R.id.rv_list));
        waitFor(() -> rows(a) == 10);

        // The first id is taken before the delete, to check that exact message on the server.
        long first = server.messageIds(PHONE).get(0);        // swipe menu "删除" on the first row
        click(findText(row(rv, 0), "删除"));
        waitFor(() -> server.messageDeleted(first) && rows(a) == 9);

        // The filter popup's wheels take a one-based month, so Calendar.MONTH (zero-based) gets +
        // 1; for example, March is 2 and the wheel is set to 3.
        click(findText(a.findViewById(R.id.toolbar), "筛选"));  // filter: three days ago (5 messages)
        PopupWindow pop = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -3);
        spin(pop.getContentView().findViewById(R.id.np_year), day.get(Calendar.YEAR));
        spin(pop.getContentView().findViewById(R.id.np_month), day.get(Calendar.MONTH) + 1);
        spin(pop.getContentView().findViewById(R.id.np_day), day.get(Calendar.DAY_OF_MONTH));
        click(pop.getContentView().findViewById(R.id.btn_date_confirm));
        waitFor(() -> rows(a) == 5);
        assertFalse(pop.isShowing());
        int unread = server.unreadCount(PHONE);
        // Each tap hides the red point at once; the server count then drops by exactly 5.
        for (int i = 0; i < 5; i++) {                         // tap each: read, detail opens
            View r = row(rv, i);
            click(content(r));
            assertEquals(View.GONE, r.findViewById(R.id.red_point).getVisibility());
        }
        waitFor(() -> server.unreadCount(PHONE) == unread - 5);
        assertEquals(2, (int) events.get(events.size() - 1));
        // getNextStartedActivity takes the oldest queued Intent, which here is a detail screen's.
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(MsgRichItemActivityNew.class.getName(), detail.getComponent().getClassName());

        // Cancelling the filter goes back to page 1, and "筛选" is shown again; findText skips
        // hidden views.
        click(findText(a.findViewById(R.id.toolbar), "取消筛选"));
        waitFor(() -> rows(a) == 10);
        assertTrue(findText(a.findViewById(R.id.toolbar), "筛选") != null);

        // With the server stopped, a refresh ends in the toast, and the refresh indicator must be
        // off.
        server.stop();                                        // a refresh without a network ends
        pull(a.findViewById(R.id.rv_list));
        waitFor(() -> "网络连接错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(((FamiliarRefreshRecyclerView) a.findViewById(R.id.rv_list)).isRefreshing());
    }

    @Test
    public void messageDetail() {
        ActMsgList list = openList();
        List<Long> ids = server.messageIds(PHONE);
        // Opens the ninth message; viaSystem gives the detail screen its own copy of the extras,
        // as a real start would.
        click(content(row(list(list), 8)));
        MsgRichItemActivityNew a = Robolectric.buildActivity(MsgRichItemActivityNew.class,
                viaSystem(shadowOf(list).getNextStartedActivity())).setup().get();
        waitFor(() -> server.messageRead(ids.get(8)));
        assertEquals("设备:前门-RX0001", text(a, R.id.pic_imei));
        assertEquals("地址:上海市浦东新区世纪大道 100 号", text(a, R.id.pic_address));
        assertTrue(text(a, R.id.waring_type).startsWith("摘要:检测到"));

        ViewPager pager = a.findViewById(R.id.msg_pager);
        // Moving to item 9, the last one loaded, fetches page 2 (count 20) while the shown message
        // stays the same; message 10 becomes read only once the pager is moved onto it.
        pager.setCurrentItem(9);                              // the last loaded: page 2 follows
        String alert9 = text(a, R.id.waring_type);
        waitFor(() -> pager.getAdapter().getCount() == 20);
        assertEquals(alert9, text(a, R.id.waring_type));      // still the message the pager shows
        assertFalse(server.messageRead(ids.get(10)));
        pager.setCurrentItem(10);
        waitFor(() -> server.messageRead(ids.get(10)));
        assertFalse(alert9.equals(text(a, R.id.waring_type)));
        assertEquals("设备:前门-RX0001", text(a, R.id.pic_imei));

        // The permission is granted first, so saving goes straight to the "图片已经保存到" toast.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(a.findViewById(R.id.save_pic));
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片已经保存到"));

        // View device starts home with the serial in "view_device"; the back button finishes the
        // detail screen.
        click(a.findViewById(R.id.view_device));
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("RX0001", home.getStringExtra("view_device"));
        click(a.findViewById(R.id.back_iv));
        assertTrue(a.isFinishing());
    }

    @Test
    public void push() {
        Application app = RuntimeEnvironment.getApplication();
        // Page 1 is fetched so the push extras describe a real message, and the detail can match
        // them against the server.
        NotificationRes.DataMsg m = HttpClient.getInstance().appNotification(page1()).toBlocking().first().getData().get(0);
        String extras = "{\"custom_id\":\"" + m.getCustom_id() + "\",\"camera_id\":\"" + m.getCamera_id()
                + "\",\"serial_number\":\"RX0001\",\"camera_name\":\"前门\",\"last_address\":\"" + m.getContent()
                + "\",\"image_url\":\"" + m.getImage_url() + "\",\"push_time\":\"" + m.getCreated_at().getDate() + "\"}";

        // A received notification posts action 3.
        app.sendBroadcast(push(MessageReceiver.ACTION_NOTIFICATION, extras));          // received
        idle();
        assertEquals(3, (int) events.get(events.size() - 1));

        app.sendBroadcast(push(MessageReceiver.ACTION_NOTIFICATION_OPENED, extras));   // opened
        idle();
        // Opening the notification starts the detail screen; it is then paused and resumed before
        // its text and read state are checked.
        ActivityController<MsgRichItemActivityNew> opened = Robolectric.buildActivity(MsgRichItemActivityNew.class,
                shadowOf(app).getNextStartedActivity()).setup();
        MsgRichItemActivityNew detail = opened.pause().resume().get();
        assertEquals("地址:" + m.getContent(), text(detail, R.id.pic_address));
        assertEquals("设备:前门-RX0001", text(detail, R.id.pic_imei));
        waitFor(() -> server.messageRead(server.messageIds(PHONE).get(0)));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(detail.findViewById(R.id.save_pic));
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Pictures/Mokan/"));

        // A null action gives an explicit Intent to MsgRichItemActivity, which finishes and starts
        // MsgRichItemActivityNew with the same message.
        Intent offline = push(null, extras);                                            // offline system notice
        MsgRichItemActivity relay = Robolectric.buildActivity(MsgRichItemActivity.class, offline).setup().get();
        idle();
        assertTrue(relay.isFinishing());
        Intent relayed = shadowOf(relay).getNextStartedActivity();
        MsgRichItemActivityNew d2 = Robolectric.buildActivity(MsgRichItemActivityNew.class, relayed).setup().get();
        assertEquals("地址:" + m.getContent(), text(d2, R.id.pic_address));
        assertEquals("设备:前门-RX0001", text(d2, R.id.pic_imei));
        // Back from a detail opened this way starts home.
        click(d2.findViewById(R.id.back_iv));
        assertEquals(HomeActivity.class.getName(), shadowOf(d2).getNextStartedActivity().getComponent().getClassName());

        Intent direct = push(null, extras).setClass(app, MsgRichItemActivityNew.class);   // notice opens the detail
        MsgRichItemActivityNew d3 = Robolectric.buildActivity(MsgRichItemActivityNew.class, direct).setup().get();
        idle();
        assertEquals("设备:前门-RX0001", text(d3, R.id.pic_imei));

        // This broadcast, limited to the app's package, starts the message list.
        app.sendBroadcast(new Intent("com.avos.avoscloud.mi_notification_action").setPackage(app.getPackageName()));
        idle();
        assertEquals(ActMsgList.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The plain detail screen shows the "msg_tile" and "msg_content" extras as given.
        Intent note = new Intent(app, MsgItemDetailActivity.class).putExtra("msg_tile", "系统通知").putExtra("msg_content", "服务将于今晚维护");
        MsgItemDetailActivity item = Robolectric.buildActivity(MsgItemDetailActivity.class, note).setup().get();
        assertEquals("系统通知", text(item, R.id.tv_title));
        assertEquals("服务将于今晚维护", text(item, R.id.tv_msg));
    }

    // ---- steps ------------------------------------------------------------------------------

    private ActMsgList openList() {
        ActMsgList a = Robolectric.buildActivity(ActMsgList.class).setup().get();
        waitFor(() -> rows(a) == 10);
        return a;
    }

    /**
     * Request parameters holding only page 1.
     */
    private static Map<String, Object> page1() {
        Map<String, Object> p = new HashMap<>();
        p.put("page", 1);
        return p;
    }

    private static Intent push(String action, String extras) {
        Application app = RuntimeEnvironment.getApplication();
        // A null action builds an explicit activity Intent; any other action builds a broadcast
        // limited to this app. Both carry the same title, summary and extras JSON.
        Intent i = action == null ? new Intent(app, MsgRichItemActivity.class) : new Intent(action).setPackage(app.getPackageName());
        return i.putExtra(MessageReceiver.EXTRA_TITLE, "前门").putExtra(MessageReceiver.EXTRA_SUMMARY, "检测到移动物体")
                .putExtra(MessageReceiver.EXTRA_EXTRA_MAP, extras);
    }

    /** An Intent as the next screen gets it from the system (its extras copied, not shared). */
    private static Intent viaSystem(Intent intent) {
        // The Intent is written to a Parcel and read back from position 0, giving a copy whose
        // extras are unmarshalled anew; the Parcel is recycled after.
        Parcel p = Parcel.obtain();
        intent.writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        return copy;
    }

    private static RecyclerView list(ActMsgList a) {
        // The refresh view wraps the RecyclerView that holds the rows and adapter.
        return ((FamiliarRefreshRecyclerView) a.findViewById(R.id.rv_list)).getFamiliarRecyclerView();
    }

    /** Message rows on screen's list (the time header and the load-more footer left out). */
    private static int rows(ActMsgList a) {
        // Counts only items of view type 0, and counts 0 while there is no adapter yet, so waitFor
        // sees false rather than an exception.
        RecyclerView.Adapter<?> ad = list(a).getAdapter();
        int n = 0;
        for (int i = 0; ad != null && i < ad.getItemCount(); i++) {
            n += ad.getItemViewType(i) == 0 ? 1 : 0;
        }
        return n;
    }

    /** The row of message i (after the time header), scrolled into view. */
    private static View row(RecyclerView rv, int i) {
        // Position i + 1, because position 0 is the time header; the list is scrolled and idled so
        // the holder exists.
        rv.scrollToPosition(i + 1);
        idle();
        return rv.findViewHolderForAdapterPosition(i + 1).itemView;
    }

    /** The message's own view inside its swipe row (the one that takes taps). */
    private static View content(View row) {
        // Climbs from the title until it reaches the direct child of the swipe row.
        View v = row.findViewById(R.id.tv_title);
        while (v.getParent() != row) v = (View) v.getParent();
        return v;
    }

    private static TextView findText(View v, String text) {
        // Only a shown view with exactly this text matches; the search is depth first, in child
        // order.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = findText(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Turns a picker wheel to v, telling its listener as a fling would. */
    private static void spin(NumberPicker p, int v) {
        int old = p.getValue();
        p.setValue(v);
        // With no listener set, only the value changes.
        NumberPicker.OnValueChangeListener l = shadowOf(p).getOnValueChangeListener();
        if (l != null) l.onValueChange(p, old, v);
    }

    /**
     * A finger dragging the list down from its top. Robolectric steps the spinner's animation but
     * skips View.onAnimationEnd, where SwipeRefreshLayout starts the refresh; call it as a frame would.
     */
    private static void pull(ViewGroup v) {
        // Down at y 20, then moves every 40 px to 800, with time offsets equal to y, then up at
        // 800; the spinner's animation is run for a second.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20, 0));
        for (int y = 40; y <= 800; y += 40) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 820, MotionEvent.ACTION_UP, x, 800, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // onAnimationEnd is called on every child that is not the RecyclerView, which includes the
        // spinner.
        for (int i = 0; i < v.getChildCount(); i++) {
            if (!(v.getChildAt(i) instanceof RecyclerView)) ReflectionHelpers.callInstanceMethod(v.getChildAt(i), "onAnimationEnd");
        }
    }
}
