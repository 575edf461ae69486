package com.rennerix.client_v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Bundle;

import com.rennerix.client_v1.base.BaseActivity;
import com.rennerix.client_v1.new_p.Event;
import com.rennerix.client_v1.util.DateUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    /** TimeLineView hands stampToDate's text to playback, which parses it back with timeToDate. */
    @Test
    public void timelineTimeSurvivesTheTripToPlayback() throws Exception {
        long stamp = 1714530645000L; // whole seconds, as the timeline moves
        String text = Utils.stampToDate(stamp);
        assertEquals(DateUtils.formatDate(new Date(stamp), "yyyy-MM-dd HH:mm:ss"), text);
        assertEquals(stamp, Utils.timeToDate(text).getTime());
    }

    public static class Screen extends BaseActivity {
        boolean optOut;
        int action = -1;
        Object data;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            if (optOut) isRegisterEventBus = false;
        }

        @Override
        protected void handleEvent(int action, Object data) {
            this.action = action;
            this.data = data;
        }
    }

    @Test
    public void screensGetEventsOnlyWhileRegistered() {
        ActivityController<Screen> c = Robolectric.buildActivity(Screen.class).create();
        Screen s = c.get();
        assertFalse(EventBus.getDefault().isRegistered(s));
        c.start().resume();
        Event<String> event = new Event<>(5);
        event.setData("period");
        EventBus.getDefault().post(event);
        assertEquals(5, s.action);
        assertEquals("period", s.data);
        c.pause().stop();
        EventBus.getDefault().post(new Event<>(0)); // a screen behind another still hears it
        assertEquals(0, s.action);
        c.destroy();
        assertFalse(EventBus.getDefault().isRegistered(s));

        ActivityController<Screen> c2 = Robolectric.buildActivity(Screen.class);
        c2.get().optOut = true; // cleared after super.onCreate, as ActMsgList does
        c2.setup();
        assertFalse(EventBus.getDefault().isRegistered(c2.get()));
        EventBus.getDefault().post(new Event<>(3));
        assertEquals(-1, c2.get().action);
        c2.destroy();
    }
}
