package com.rennerix.client_v1;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.rennerix.client_v1.api.HttpClient;
import com.rennerix.client_v1.new_bean.CodeImage;
import com.rennerix.client_v1.new_bean.UserInfo;
import com.rennerix.client_v1.util.SpUtil;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Shared steps of the screen tests: the stand-in server, a signed-in user, the main looper. */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * A new server on a free port; the app's HttpClient is pointed at it. Stop it in @After.
     * Also forgets FileProvider's static cache of roots: each Robolectric test has new directories.
     */
    public static StubServer startServer() {
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        StubServer server = StubServer.start(0);
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("data", Context.MODE_PRIVATE).edit()
                .putString("server_url", server.baseUrl()).commit();
        HttpClient.init(app);
        return server;
    }

    /** Registers phone/password on s (captcha, SMS, register) and logs in as LoginActivity does. */
    public static void signIn(StubServer s, String phone, String password) {
        HttpClient api = HttpClient.getInstance();
        CodeImage image = api.captcha().toBlocking().first();
        String key = image.getUrl().getKey();
        String smsKey = api.sms(phone, "register", key, s.captchaCode(key)).toBlocking().first().getSms_key();
        HashMap<String, String> map = new HashMap<>();
        map.put("cell_phone", phone);
        map.put("type", "reg");
        map.put("sms_code", s.lastSms(phone));
        map.put("sms_key", smsKey);
        map.put("password", password);
        api.register(map).toBlocking().first();
        UserInfo userInfo = api.login(phone, password).toBlocking().first();
        Application app = RuntimeEnvironment.getApplication();
        SpUtil.put(app, "user_info", new Gson().toJson(userInfo));
        SpUtil.put(app, "login_pwd", password);
        app.getSharedPreferences("data", Context.MODE_PRIVATE).edit()
                .putString("persistence_code", userInfo.getPersistence_code()).commit();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until cond holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void click(View v) {
        v.performClick();
        idle();
    }
}
