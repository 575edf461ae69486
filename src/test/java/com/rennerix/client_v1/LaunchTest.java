/*
 * Resolves the launcher Activity from the package's launch Intent, drives it through create, start
 * and resume, then runs the pending main-looper work. It walks the decor view for visible texts
 * and draws the same view into a bitmap. Only afterwards does it check that the launcher is
 * LoginActivity showing the login string. A server started here is stopped in finally, even when
 * an assertion fails.
 */
package com.rennerix.client_v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubserver.StubServer;

/**
 * Starts the manifest's launcher Activity as the phone's launcher would, prints the texts on its
 * screen to target/screen.txt and writes target/screenshots/launcher.png. With -Dapp.start=true
 * (tools/start.sh) the app keeps its default server setting, where the start script runs the
 * stand-in server; otherwise the test starts one of its own.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

    @Test
    public void launcherShowsLoginScreen() throws Exception {
        // Boolean.getBoolean is true only when the system property is the text true.
        StubServer server = Boolean.getBoolean("app.start") ? null : TestSupport.startServer();
        try {
            Context app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // The class comes from the manifest by name rather than being named here, so the check
            // at the end shows which screen really launches.
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, launch).setup().get();
            TestSupport.idle();
            View root = activity.getWindow().getDecorView();
            StringBuilder texts = new StringBuilder();
            collectTexts(root, texts);
            Files.write(new File("target/screen.txt").toPath(), texts.toString().getBytes(StandardCharsets.UTF_8));
            // The bitmap takes the decor view's laid-out size, and NATIVE graphics mode makes the
            // drawing produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/screenshots/launcher.png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
            }
            // Both files are already written, so they are there to inspect when these checks fail.
            assertEquals("com.rennerix.client_v1.login.LoginActivity", type.getName());
            assertTrue(texts.toString(), texts.toString().contains(app.getString(R.string.acc_login)));
        } finally {
            if (server != null) {
                server.stop();
            }
        }
    }

    private static void collectTexts(View v, StringBuilder out) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // An empty field reports its hint, so blank inputs still appear in the text dump.
            CharSequence shown = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (shown != null && shown.length() > 0) {
                out.append(shown).append('\n');
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collectTexts(g.getChildAt(i), out);
            }
        }
    }
}
