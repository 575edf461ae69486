/*
 * Robolectric tests that drive the camera screens against a StubServer, which is started and
 * signed in as PHONE before each test and stopped after it. Each test builds activities, acts
 * through views, dialogs, toolbar menus and synthetic touch events, and then checks both what the
 * screens show and what the server recorded. When a tap opens a screen, the test calls start,
 * which takes the Intent that the tapping activity sent and builds the target screen from it, so
 * every such tap must be followed by its start before the next one. Cameras are bound through
 * HttpClient directly, not through the bind screen, whenever a test only needs them to exist.
 */
package com.rennerix.client_v1.camera_jobs;

import static com.rennerix.client_v1.TestSupport.click;
import static com.rennerix.client_v1.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.rennerix.client_v1.R;
import com.rennerix.client_v1.TestSupport;
import com.rennerix.client_v1.api.HttpClient;
import com.rennerix.client_v1.camera.CreateCameraActivity;
import com.rennerix.client_v1.camera.MsgPushSetting;
import com.rennerix.client_v1.camera.ScanActivity;
import com.rennerix.client_v1.camera.TimeAddActivity;
import com.rennerix.client_v1.camera.TimeSettingActivity;
import com.rennerix.client_v1.camera.UpdateCameraActivity;
import com.rennerix.client_v1.home.HomeActivity;
import com.rennerix.client_v1.msg.ActMsgList;
import com.rennerix.client_v1.setting.AboutActivity;
import com.rennerix.client_v1.setting.SettingActivity;
import com.rennerix.client_v1.util.SpUtil;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Camera list, bind, rename/unbind, push settings, app update, push registration. */
@RunWith(RobolectricTestRunner.class)
public class CameraJobsTest {
    /**
     * Account signed in for every test; the server lookups (cameraOwner, boundSerials,
     * noDisturbSwitch, noDisturbPeriods, pushDeviceId) are keyed by it, so it must match the
     * number given to signIn.
     */
    private static final String PHONE = "13900000007";
    private StubServer server;

    @Before
    public void setUp() {
        // A fresh server per test, so cameras bound in one test never show up in another; tearDown
        // stops it.
        server = TestSupport.startServer();
        TestSupport.signIn(server, PHONE, "secret7");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listRefreshLoadMoreFilterClearSortEmpty() {
        // Home is built before anything is bound, so the empty-list message has to appear first.
        HomeActivity home = home();
        waitFor(() -> home.findViewById(R.id.ll_empty_msg).getVisibility() == View.VISIBLE);
        // Binds RX0001 to RX0008: i 1 and 2 use "123456", i 3 uses "654321", and the rest use
        // "888888", so RX0005 gets "888888".
        for (int i = 1; i <= 8; i++) {
            bind("RX000" + i, i <= 2 ? "123456" : i == 3 ? "654321" : "888888");
        }
        RecyclerView list = home.findViewById(R.id.cameras);
        View refresh = home.findViewById(R.id.swipe_container);
        // A downward drag from y 5 to 400 pulls to refresh; only the first 5 of the 8 bound
        // cameras load, with "前门" on top.
        drag(refresh, 160, 160, 5, 400);                                   // pull down
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        assertEquals(View.GONE, home.findViewById(R.id.ll_empty_msg).getVisibility());
        assertEquals("前门", rowName(list, 0));
        // An upward drag from the bottom edge to the top reaches the list's end, which loads the
        // remaining 3 rows (5 + 3 = 8).
        drag(refresh, 160, 160, refresh.getHeight() - 5, 5);               // pull up to the end
        waitFor(() -> list.getAdapter().getItemCount() == 8);

        ((EditText) home.findViewById(R.id.et_keyword)).setText("仓库");
        // Typing alone filters the list, with no submit step; waitFor covers the asynchronous
        // reload.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && "仓库".equals(rowName(list, 0)));
        // Clear empties the keyword, and the list falls back to the same first page of 5 with "前门"
        // on top.
        click(home.findViewById(R.id.clear));
        assertEquals("", ((EditText) home.findViewById(R.id.et_keyword)).getText().toString());
        waitFor(() -> list.getAdapter().getItemCount() == 5 && "前门".equals(rowName(list, 0)));

        click(home.findViewById(R.id.btn_filter));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);   // 名称 (en_name)
        waitFor(() -> "后院".equals(rowName(list, 0)));                       // Backyard first

        // Each tap is paired with its start, which consumes that tap's Intent; reordering these
        // pairs would make start check the wrong screen.
        click(home.findViewById(R.id.account_set));                           // drawer and menu ways
        start(home, SettingActivity.class);
        click(home.findViewById(R.id.about));
        start(home, AboutActivity.class);
        assertTrue(shadowOf(home).clickMenuItem(R.id.home_msg));
        start(home, ActMsgList.class);
        // The view_device extra makes a second home screen list only that serial, so it shows
        // exactly one row.
        Intent show = new Intent(home, HomeActivity.class).putExtra("view_device", "RX0002");
        RecyclerView one = Robolectric.buildActivity(HomeActivity.class, show).setup().get().findViewById(R.id.cameras);
        waitFor(() -> one.getAdapter().getItemCount() == 1 && "仓库".equals(rowName(one, 0)));
    }

    @Test
    public void bindRefusedThenScannedSerialBinds() {
        HomeActivity home = home();
        // The add action is reached through the options menu, not through a button.
        assertTrue(shadowOf(home).clickMenuItem(R.id.add_camera));
        CreateCameraActivity a = start(home, CreateCameraActivity.class);
        ((EditText) a.findViewById(R.id.password)).setText("654321");       // no serial yet
        // Binding with an empty serial field is refused with the "设备序列号不存在" toast.
        click(a.findViewById(R.id.bind_device_button));
        waitFor(() -> "设备序列号不存在".equals(ShadowToast.getTextOfLatestToast()));
        click(a.findViewById(R.id.scan_button));
        // Scan is started for a result; receiveResult hands back "SCAN_RESULT", and idle lets it
        // land in the serial field.
        Intent scan = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "RX0003"));
        TestSupport.idle();
        assertEquals("RX0003", ((EditText) a.findViewById(R.id.number)).getText().toString());

        ((EditText) a.findViewById(R.id.password)).setText("000000");
        // With a wrong password the screen stays open and the server records no owner for RX0003.
        click(a.findViewById(R.id.bind_device_button));
        waitFor(() -> "设备密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertNull(server.cameraOwner("RX0003"));

        ((EditText) a.findViewById(R.id.password)).setText("654321");
        click(a.findViewById(R.id.bind_device_button));
        // With the right password the screen finishes and the server now names PHONE as owner.
        waitFor(a::isFinishing);
        assertEquals(PHONE, server.cameraOwner("RX0003"));
        RecyclerView list = home.findViewById(R.id.cameras);               // Event 0 reloads home
        waitFor(() -> "后院".equals(rowName(list, 0)));
    }

    @Test
    public void renameRefusesEmptyAndLongNamesThenUnbinds() {
        // Bound before home is built, so the first load already holds the row.
        bind("RX0001", "123456");
        HomeActivity home = home();
        RecyclerView list = home.findViewById(R.id.cameras);
        waitFor(() -> "前门".equals(rowName(list, 0)));
        UpdateCameraActivity a = openSetting(home, list);
        EditText name = a.findViewById(R.id.camera_name);
        assertEquals("前门", name.getText().toString());
        // A name of only spaces is refused; the toast is read right after the click, so this check
        // runs without a server round trip.
        name.setText("  ");
        click(a.findViewById(R.id.update_camera_button));
        assertEquals("相机名称不能为空", ShadowToast.getTextOfLatestToast());
        // The string here is 33 characters, one more than the 32 allowed, and the server name
        // stays "前门".
        name.setText("123456789012345678901234567890123");
        click(a.findViewById(R.id.update_camera_button));
        assertEquals("名称长度必须在 32 字符内", ShadowToast.getTextOfLatestToast());
        assertEquals("前门", server.cameraName("RX0001"));
        // A valid name finishes the screen, reaches the server, and shows up in the home list
        // behind it.
        name.setText("大门口");
        click(a.findViewById(R.id.update_camera_button));
        waitFor(a::isFinishing);
        assertEquals("大门口", server.cameraName("RX0001"));
        waitFor(() -> "大门口".equals(rowName(list, 0)));

        UpdateCameraActivity b = openSetting(home, list);
        click(b.findViewById(R.id.unbind_camera_button));
        // Unbinding happens only after the confirm dialog's positive button is pressed.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(b::isFinishing);
        assertTrue(server.boundSerials(PHONE).isEmpty());
        waitFor(() -> home.findViewById(R.id.ll_empty_msg).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void noDisturbSwitchAndPeriodsAddRefusedAddDelete() {
        bind("RX0001", "123456");
        // Builds the setting screen straight from the extras that identify the camera and user,
        // taking the ids from the server, with no home screen involved.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateCameraActivity.class)
                .putExtra("camera_id", server.cameraId("RX0001")).putExtra("serial_number", "RX0001")
                .putExtra("user_id", server.userId(PHONE)).putExtra("update_info", true);
        UpdateCameraActivity update = Robolectric.buildActivity(UpdateCameraActivity.class, intent).setup().get();
        click(update.findViewById(R.id.push_row));
        MsgPushSetting push = start(update, MsgPushSetting.class);
        // The switch is read only after the progress view hides, which means the loaded setting
        // has been applied.
        waitFor(() -> push.findViewById(R.id.time_progress).getVisibility() == View.GONE);
        TextView sw = push.findViewById(R.id.no_disturb_switch);
        assertFalse(((android.widget.Switch) sw).isChecked());
        // One tap turns the switch on and the server stores "Y".
        click(sw);
        waitFor(() -> "Y".equals(server.noDisturbSwitch(PHONE, "RX0001")));
        click(push.findViewById(R.id.time_setting_ll));
        TimeSettingActivity times = start(push, TimeSettingActivity.class);
        RecyclerView rows = times.findViewById(R.id.time_list);
        waitFor(() -> times.findViewById(R.id.time_progress).getVisibility() == View.GONE);
        assertEquals(0, rows.getAdapter().getItemCount());

        menu(times, R.id.time_add);
        TimeAddActivity add = start(times, TimeAddActivity.class);
        // The hour wheel is found by position (child 0 of child 1 of the picker), so this depends
        // on that layout.
        NumberPicker hour = (NumberPicker) ((android.view.ViewGroup) ((android.view.ViewGroup)
                add.findViewById(R.id.picker)).getChildAt(1)).getChildAt(0);
        // Start is selected by default: hour 22 gives "从22:00"; once end is selected, hour 7 gives
        // "到07:59", so an end keeps minute 59.
        turn(hour, 22);
        assertEquals("从22:00", ((TextView) add.findViewById(R.id.start_rb)).getText().toString());
        click(add.findViewById(R.id.end_rb));
        turn(hour, 7);
        assertEquals("到07:59", ((TextView) add.findViewById(R.id.end_rb)).getText().toString());
        // A period from 22:00 to 07:59 is refused and nothing is stored.
        menu(add, R.id.time_add);
        waitFor(() -> "开始时间不能晚于结束时间".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.noDisturbPeriods(PHONE, "RX0001").isEmpty());
        // Moving the end to 23 gives a stored period of "[22:00:00~23:59:00]".
        turn(hour, 23);
        menu(add, R.id.time_add);
        waitFor(add::isFinishing);
        assertEquals("[22:00:00~23:59:00]", server.noDisturbPeriods(PHONE, "RX0001").toString());
        waitFor(() -> rows.getAdapter().getItemCount() == 1);        // Event 5

        // A right-to-left drag through the row's vertical centre scrolls it sideways to reveal the
        // delete item.
        View row = rows.getChildAt(0);
        float y = row.getTop() + row.getHeight() / 2f;
        drag(rows, rows.getWidth() - 5, 5, y, y);
        assertTrue(row.getScrollX() > 0);                             // ll_hidden revealed
        click(row.findViewById(R.id.tv_item_delete));
        waitFor(() -> rows.getAdapter().getItemCount() == 0);
        assertTrue(server.noDisturbPeriods(PHONE, "RX0001").isEmpty());
        // A new setting screen built from the same Intent reloads from the server, so a checked
        // switch here proves the "Y" was kept.
        MsgPushSetting again = Robolectric.buildActivity(MsgPushSetting.class, push.getIntent()).setup().get();
        waitFor(() -> ((android.widget.Switch) again.findViewById(R.id.no_disturb_switch)).isChecked());
    }

    @Test
    public void updateDialogDownloadsAndAsksToInstall() throws Exception {
        // Starting home alone brings up the update dialog; confirming it downloads the package and
        // starts an ACTION_VIEW install Intent.
        HomeActivity home = home();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // Peeking does not consume the Intent, so getNextStartedActivity below still returns it.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null
                && Intent.ACTION_VIEW.equals(shadowOf(home).peekNextStartedActivity().getAction()));
        Intent install = shadowOf(home).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.rennerix.morecan.fileprovider", install.getData().getAuthority());
        assertTrue(new File(home.getExternalCacheDir(), "morecan.apk").length() > 0);
        assertEquals(1, server.appDownloads());
    }

    @Test
    public void pushDeviceIdAndImSignatureSentAtStart() {
        // The push device id must already be in preferences before home starts; home then sends it
        // to the server.
        String deviceId = (String) SpUtil.get(RuntimeEnvironment.getApplication(), "apli_device_id", "");
        assertFalse(deviceId.isEmpty());
        home();
        waitFor(() -> deviceId.equals(server.pushDeviceId(PHONE)));
        // The signature is checked in the "data" preferences, where it is written after start.
        waitFor(() -> RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE)
                .getString("signature", "").contains("signature"));
    }

    // ---- steps ----

    private HomeActivity home() {
        // setup runs create, start and resume, so the screen's first load is already requested on
        // return.
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * Binds through the signed-in HttpClient with a JSON body of the form {"password":"…"};
     * toBlocking().first() waits for the reply and throws if the call emits an error.
     */
    private void bind(String serial, String password) {
        HttpClient.getInstance().bindDevice(serial, RequestBody.create(MediaType.parse("application/json"),
                "{\"password\":\"" + password + "\"}")).toBlocking().first();
    }

    /** Builds the screen that from just started, with the Intent it sent. */
    private static <T extends Activity> T start(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the Intent from the queue; building with that same Intent
        // passes the caller's extras on.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static UpdateCameraActivity openSetting(HomeActivity home, RecyclerView list) {
        // Always opens the settings of row 0.
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_setting));
        return start(home, UpdateCameraActivity.class);
    }

    private static String rowName(RecyclerView list, int pos) {
        // Returns null while the row is not laid out, so a waitFor condition stays false instead
        // of throwing.
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(pos);
        return h == null ? null : ((TextView) h.itemView.findViewById(R.id.tv_camera_name)).getText().toString();
    }

    /** Taps a toolbar action item (these screens listen on the toolbar itself). */
    private static void menu(Activity a, int id) {
        // Idling before makes sure the toolbar menu is in place; idling after runs whatever the
        // action posted.
        TestSupport.idle();
        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        TestSupport.idle();
    }

    /** Turns a wheel to value, as NumberPicker reports a turn. */
    private static void turn(NumberPicker wheel, int value) {
        // NumberPicker.setValue does not notify its listener, so the listener is called by hand
        // with the old and new values.
        int old = wheel.getValue();
        wheel.setValue(value);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, value);
        TestSupport.idle();
    }

    private static void drag(View v, float fromX, float toX, float fromY, float toY) {
        // One down event, ten moves in equal steps 10 ms apart, and an up at 110 ms; for example,
        // fromY 5 to toY 400 puts the first move at y 44.5.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 10, fromY + (toY - fromY) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, toX, toY, 0));
        TestSupport.idle();
    }
}
