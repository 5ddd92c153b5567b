/*
 * Started service that only logs when started and returns START_STICKY, so the system recreates
 * it, with a null intent, after killing it; onBind returns null, refusing binding.
 */
package com.selmevan.customscreen.lite.widget;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.core.AppUtils;

/**
 * 小部件刷新服务，由 BootReceiver 按 WIDGET_REFRESH 启动和停止
 */
public class WidgetRefreshService extends Service {

    public static final String TAG = WidgetRefreshService.class.getSimpleName();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppUtils.logDebug(TAG, "小部件刷新服务启动");
        return START_STICKY;
    }
}
