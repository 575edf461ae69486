package com.rennerix.client_v1;

import android.app.Application;

import com.alibaba.sdk.android.push.PushServiceFactory;
import com.rennerix.client_v1.adapter.GalleryAdapter;
import com.rennerix.client_v1.adapter.MsgListAdapter;
import com.rennerix.client_v1.ali_push.RennerixPush;
import com.rennerix.client_v1.api.HttpClient;
import com.rennerix.client_v1.util.SpUtil;

public class ClientApplication extends Application {
    /* the gallery's adapter, shared with PhotoActivity */
    private static GalleryAdapter photoCache;
    /* the message list's adapter, shared with the message detail screen */
    private static MsgListAdapter shareCache;

    @Override
    public void onCreate() {
        super.onCreate();
        HttpClient.init(this);
        initCloudChannel();
        RennerixPush.register(this);
    }

    /**
     * Registers with the push service and keeps its device id under SpUtil "apli_device_id"
     * (HomePresenter.initAliPush sends it to the server).
     */
    private void initCloudChannel() {
        PushServiceFactory.init(this);
        SpUtil.put(this, "apli_device_id", PushServiceFactory.getCloudPushService().getDeviceId());
    }

    public static void setPhotoCache(GalleryAdapter adapter) {
        photoCache = adapter;
    }

    public static GalleryAdapter getPhotoCache() {
        return photoCache;
    }

    public static void clearPhotoCache() {
        photoCache = null;
    }

    public static void setShareCache(MsgListAdapter adapter) {
        shareCache = adapter;
    }

    public static MsgListAdapter getShareCache() {
        return shareCache;
    }

    public static void clearShareCache() {
        shareCache = null;
    }
}
