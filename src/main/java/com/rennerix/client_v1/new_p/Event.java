package com.rennerix.client_v1.new_p;

/**
 * Posted on EventBus.getDefault(); BaseActivity hands it to handleEvent(action, data).
 * Actions: 0 device list changed, 2 all messages read, 3 unread message / new notification,
 * 5 a no-disturb period added (data: the NoDisturbTime).
 */
public class Event<T> {
    private int action;
    private T data;

    public Event(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
