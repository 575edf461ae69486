/*
 * Drives the account screens end to end. Each test gets its own StubServer in setUp, builds real
 * activities, types into their fields, clicks, and idles the main looper until the screen finishes
 * or shows a toast. Outcomes are checked on both sides: on screen through the next started Intent
 * and the latest toast, and on the server through its stored password, email, user id and session
 * count. The private helpers wrap these steps, and get and set reach private fields such as a
 * presenter's captcha key or the retry countdown by reflection.
 */
package com.rennerix.client_v1.account;

import static com.rennerix.client_v1.TestSupport.click;
import static com.rennerix.client_v1.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.rennerix.client_v1.R;
import com.rennerix.client_v1.TestSupport;
import com.rennerix.client_v1.forget_password.ForgetPasswordActivity;
import com.rennerix.client_v1.home.HomeActivity;
import com.rennerix.client_v1.login.LoginActivity;
import com.rennerix.client_v1.new_p.UserModel;
import com.rennerix.client_v1.register.RegisterActivity;
import com.rennerix.client_v1.setting.AboutActivity;
import com.rennerix.client_v1.setting.PasswordActivity;
import com.rennerix.client_v1.setting.ResolutionActivity;
import com.rennerix.client_v1.setting.SettingActivity;
import com.rennerix.client_v1.sms.SmsActivity;
import com.rennerix.client_v1.util.SpUtil;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Log in, register, reset password, settings, about/resolution, through the screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private static final String PHONE = "13800000001";
    private StubServer server;
    private Application app;

    @Before
    public void setUp() {
        // The server is started before any activity is built, so every screen's requests go to it.
        server = TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // @After runs even when the test fails, so no server outlives its test.
        server.stop();
    }

    @Test
    public void loginRefusesWrongPasswordThenOpensHome() {
        TestSupport.signIn(server, PHONE, "secret1");
        LoginActivity stored = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertStarted(stored, HomeActivity.class);           // a stored user skips the form
        // Forgetting the stored user makes the next LoginActivity show the form instead of jumping
        // to Home.
        SpUtil.clear(app);

        LoginActivity a = login(PHONE, "wrong99");
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // A refused login stores no user.
        assertNull(UserModel.getUser(app));

        assertStarted(login(PHONE, "secret1"), HomeActivity.class);
        assertEquals(PHONE, UserModel.getUser(app).getUser().getCell_phone());
        assertEquals("secret1", SpUtil.get(app, "login_pwd", ""));
        // Two sessions: one from signIn's login and one from this form; the refused attempt adds
        // none.
        assertEquals(2, server.sessionCount(PHONE));
        // The persistence code stored in the data preferences must be the one of the stored user.
        assertEquals(UserModel.getUser(app).getPersistence_code(),
                app.getSharedPreferences("data", Context.MODE_PRIVATE).getString("persistence_code", ""));
    }

    @Test
    public void registerWithCaptchaAndResentSmsThenLogIn() throws Exception {
        RegisterActivity r = open(RegisterActivity.class, smsStep("register", PHONE));
        assertEquals(PHONE, text(r, R.id.mobile));
        Button retry = r.findViewById(R.id.retry);
        // Retry stays disabled while the countdown runs.
        assertFalse(retry.isEnabled());
        set(r, "mSeconds", 1);                              // the 60 s countdown, shortened
        // waitFor idles the looper and polls for up to 10 s until the shortened countdown
        // re-enables the button.
        waitFor(retry::isEnabled);
        click(retry);
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));   // a new code and sms_key

        // lastSms returns the code from the resend, the latest one sent to this phone.
        type(r, R.id.verifyCode, server.lastSms(PHONE));
        type(r, R.id.password, "secret1");
        click(r.findViewById(R.id.submit));
        assertStarted(r, LoginActivity.class);
        // A registered phone has a positive user id; an unknown one gives -1, as
        // unavailableServerToldOnEachStep checks.
        assertTrue(server.userId(PHONE) > 0);
        assertEquals("secret1", server.password(PHONE));

        assertStarted(login(PHONE, "secret1"), HomeActivity.class);
    }

    @Test
    public void badPhoneRefusedBeforeAnySms() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.register));
        SmsActivity sms = open(SmsActivity.class, shadowOf(login).getNextStartedActivity());
        // A number whose second digit is 2 is refused by the screen itself: no SMS reaches the
        // server and no next screen starts.
        type(sms, R.id.mobile, "12912345678");
        type(sms, R.id.captcha, "ABCD");
        click(sms.findViewById(R.id.submit));
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastSms("12912345678"));
        assertNull(shadowOf(sms).getNextStartedActivity());
    }

    @Test
    public void unavailableServerToldOnEachStep() throws Exception {
        RegisterActivity r = open(RegisterActivity.class, smsStep("register", PHONE));
        server.setUnavailable(true);                        // answers 503 with a plain-text page
        set(r, "mSeconds", 1);
        waitFor(r.findViewById(R.id.retry)::isEnabled);
        click(r.findViewById(R.id.retry));
        waitFor(() -> "无法连接服务器，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the last toast makes the next wait see a new toast, not the identical one left
        // by the retry.
        ShadowToast.reset();
        type(r, R.id.verifyCode, server.lastSms(PHONE));
        type(r, R.id.password, "secret1");
        click(r.findViewById(R.id.submit));
        waitFor(() -> "无法连接服务器，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        // Registration never reached the server, so the phone stays unknown.
        assertEquals(-1, server.userId(PHONE));
        ShadowToast.reset();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.register));
        open(SmsActivity.class, shadowOf(login).getNextStartedActivity());     // fetches the captcha
        waitFor(() -> "无法连接服务器，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void resendCodeToPhoneWithSecondDigitSix() throws Exception {
        // The phone must exist before a password can be reset; its second digit is 6, which the
        // phone check must accept.
        TestSupport.signIn(server, "16012345678", "oldpass1");
        // Clearing the stored settings lets smsStep's LoginActivity show its buttons instead of
        // moving on to Home.
        SpUtil.clear(app);
        ForgetPasswordActivity f = open(ForgetPasswordActivity.class, smsStep("forget_password", "16012345678"));
        set(f, "mSeconds", 1);
        waitFor(f.findViewById(R.id.retry)::isEnabled);
        click(f.findViewById(R.id.retry));
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void resetForgottenPassword() throws Exception {
        TestSupport.signIn(server, PHONE, "oldpass1");
        SpUtil.clear(app);
        ForgetPasswordActivity f = open(ForgetPasswordActivity.class, smsStep("forget_password", PHONE));
        type(f, R.id.verifyCode, server.lastSms(PHONE));
        type(f, R.id.password, "newpass1");
        type(f, R.id.passwordConfirm, "newpass2");
        click(f.findViewById(R.id.submit));
        // A confirmation that differs is refused with a toast, and the screen stays open.
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        type(f, R.id.passwordConfirm, "newpass1");
        click(f.findViewById(R.id.submit));
        assertStarted(f, LoginActivity.class);
        assertEquals("newpass1", server.password(PHONE));

        // After the reset, the old password is refused and the new one logs in.
        login(PHONE, "oldpass1");
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertStarted(login(PHONE, "newpass1"), HomeActivity.class);
    }

    @Test
    public void settingsAccountPasswordAndLogout() {
        TestSupport.signIn(server, PHONE, "secret1");
        // A device id is stored before logout and checked at the end to be kept.
        SpUtil.put(app, "apli_device_id", "dev-1");
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Settings fill the phone field from the stored user; waiting makes sure it has loaded.
        waitFor(() -> PHONE.equals(text(s, R.id.mobile)));

        click(s.findViewById(R.id.user_setting));
        PasswordActivity acc = open(PasswordActivity.class, shadowOf(s).getNextStartedActivity());
        type(acc, R.id.email_et, "not-an-email");
        click(acc.findViewById(R.id.password_submit_button));
        assertEquals("请输入正确的邮箱", ShadowToast.getTextOfLatestToast());
        // The invalid email is refused on screen, so the server's email stays unset.
        assertEquals("", server.userEmail(PHONE));
        type(acc, R.id.email_et, "tom@example.com");
        type(acc, R.id.acount_et, "Tom");
        click(acc.findViewById(R.id.password_submit_button));
        waitFor(acc::isFinishing);
        assertEquals("tom@example.com", server.userEmail(PHONE));
        assertEquals("Tom", server.userName(PHONE));
        // A saved edit updates both the server and the stored user.
        assertEquals("tom@example.com", UserModel.getUser(app).getUser().getEmail());

        click(s.findViewById(R.id.change_password_button));
        PasswordActivity pwd = open(PasswordActivity.class, shadowOf(s).getNextStartedActivity());
        // newpassword123 has 14 characters, outside the 6 to 12 allowed; newpw12 has 7 and passes.
        type(pwd, R.id.new_pwd, "newpassword123");
        type(pwd, R.id.confirm_new_pwd, "newpassword123");
        click(pwd.findViewById(R.id.password_submit_button));
        assertEquals("密码长度为6-12位", ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.new_pwd, "newpw12");
        type(pwd, R.id.confirm_new_pwd, "newpw13");
        click(pwd.findViewById(R.id.password_submit_button));
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.confirm_new_pwd, "newpw12");
        click(pwd.findViewById(R.id.password_submit_button));
        waitFor(pwd::isFinishing);
        assertEquals("newpw12", server.password(PHONE));

        click(s.findViewById(R.id.logout_button));
        assertStarted(s, LoginActivity.class);
        // Logout ended signIn's session on the server and removed the stored user, but kept the
        // device id.
        assertEquals(0, server.sessionCount(PHONE));
        assertNull(UserModel.getUser(app));
        assertEquals("dev-1", SpUtil.get(app, "apli_device_id", ""));
    }

    @Test
    public void logoutWithServerDownIsReported() {
        TestSupport.signIn(server, PHONE, "secret1");
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        waitFor(() -> PHONE.equals(text(s, R.id.mobile)));
        // Stopping the server before the click makes the logout request fail; the screen stays
        // open with a toast.
        server.stop();
        click(s.findViewById(R.id.logout_button));
        waitFor(() -> "退出登录失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(s.isFinishing());
    }

    @Test
    public void aboutAndResolution() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The about text carries the installed version name.
        assertTrue(text(about, R.id.tv_about).contains("2.1.1"));

        TestSupport.signIn(server, PHONE, "secret1");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.resolution));                       // the drawer's 分辨率
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ResolutionActivity.class.getName(), next.getComponent().getClassName());
        ResolutionActivity r = open(ResolutionActivity.class, next);
        // With no stored resolution the screen starts on low; each press of the button switches to
        // the other value and stores it.
        assertTrue(((CheckedTextView) r.findViewById(R.id.dpi_low)).isChecked());
        click(r.findViewById(R.id.change_dpi_button));
        assertTrue(((CheckedTextView) r.findViewById(R.id.dpi_high)).isChecked());
        assertEquals("high", app.getSharedPreferences("data", Context.MODE_PRIVATE).getString("resolution", ""));
        // A new screen reads the stored value back, so the choice survives leaving the screen.
        ResolutionActivity again = Robolectric.buildActivity(ResolutionActivity.class).setup().get();
        assertTrue(((CheckedTextView) again.findViewById(R.id.dpi_high)).isChecked());
        click(again.findViewById(R.id.change_dpi_button));
        assertEquals("low", app.getSharedPreferences("data", Context.MODE_PRIVATE).getString("resolution", ""));
    }

    /** Login → SmsActivity(which) → captcha typed as read off the image → SMS sent; the next screen's Intent. */
    private Intent smsStep(String which, String phone) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The value register opens the register flow; any other value takes the forgotten-password
        // button.
        click(login.findViewById("register".equals(which) ? R.id.register : R.id.forget_password));
        Intent i = shadowOf(login).getNextStartedActivity();
        // The started Intent carries the flow name in its activity extra.
        assertEquals(which, i.getStringExtra("activity"));
        SmsActivity sms = open(SmsActivity.class, i);
        Object presenter = get(sms, "mSmsPresenter");
        // codeKey is filled once the captcha has loaded, and captchaCode gives the answer the
        // server holds for that key.
        waitFor(() -> !"".equals(get(presenter, "codeKey")));   // the key behind the shown captcha
        type(sms, R.id.mobile, phone);
        type(sms, R.id.captcha, server.captchaCode((String) get(presenter, "codeKey")));
        click(sms.findViewById(R.id.submit));
        // SmsActivity finishes once the SMS is sent; the Intent it started leads to
        // RegisterActivity or ForgetPasswordActivity.
        waitFor(sms::isFinishing);
        return shadowOf(sms).getNextStartedActivity();
    }

    /** A fresh LoginActivity with phone and password typed and submitted; waits for the outcome. */
    private LoginActivity login(String phone, String password) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Reset before typing, so the wait below reacts only to a toast from this attempt.
        ShadowToast.reset();
        type(a, R.id.mobile, phone);
        type(a, R.id.password, password);
        click(a.findViewById(R.id.login_button));
        // Ends on either outcome: finishing for success, a toast for refusal; the caller checks
        // which one happened.
        waitFor(() -> a.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        return a;
    }

    private static void assertStarted(Activity from, Class<?> target) {
        // getNextStartedActivity hands out each started Intent once, so a second check on the same
        // activity sees the next one.
        waitFor(from::isFinishing);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(target.getName(), next.getComponent().getClassName());
    }

    private static <T extends Activity> T open(Class<T> c, Intent i) {
        // setup runs create, start, resume and visible, and the Intent's extras reach the screen.
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /**
     * setText changes the field directly, without key events.
     */
    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Object get(Object o, String name) {
        try {
            // Only fields declared on the object's own class are found, not inherited ones.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test with the reflection error as its cause.
            throw new AssertionError(e);
        }
    }

    private static void set(Object o, String name, Object value) throws Exception {
        // Same lookup as get; the value must fit the field, so an int field takes the boxed
        // Integer passed in.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }
}
