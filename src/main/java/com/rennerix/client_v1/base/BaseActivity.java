package com.rennerix.client_v1.base;

import androidx.appcompat.app.AppCompatActivity;

import com.rennerix.client_v1.new_p.Event;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers on EventBus.getDefault() in onStart, so a subclass may clear isRegisterEventBus after
 * super.onCreate; stays registered while stopped (a screen behind another still gets its events)
 * and unregisters in onDestroy.
 */
public class BaseActivity extends AppCompatActivity {
    protected boolean isRegisterEventBus = true;

    @Override
    protected void onStart() {
        super.onStart();
        if (isRegisterEventBus && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        handleEvent(event.getAction(), event.getData());
    }

    protected void handleEvent(int action, Object data) {
    }
}
