/*
 * Registers an AMapCartReceiver for three broadcast actions, then sends two broadcasts with the
 * action AUTONAVI_STANDARD_BROADCAST_SEND, carrying KEY_TYPE values 10062 and 10061. The receiver
 * is kept in a field, so the next start or onDestroy can unregister it.
 */
package com.selmevan.customscreen.lite.provider.amap;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import app.amap.cart.AMapCartReceiver;
import app.core.AppUtils;

public class AMapCartService extends Service {
    public static final String amapCartTag = AMapCartService.class.getName();
    /**
     * 广播接收器
     */
    public AMapCartReceiver broadcastReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * 生命周期 - 销毁
     */
    @Override
    public void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; that and any other exception is ignored here.
        try {
            if (broadcastReceiver != null) {
                unregisterReceiver(broadcastReceiver);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 生命周期 - 启动
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppUtils.logDebug(amapCartTag, "onStartCommand: 启动高德广播服务");
        IntentFilter filter = new IntentFilter();
        // 添加广播内容
        filter.addAction("AUTONAVI_STANDARD_BROADCAST_SEND");
        filter.addAction("AUTONAVI_STANDARD_BROADCAST_RECV");
        filter.addAction("GAEI_STANDARD_BROADCAST_SEND");
        // The receiver of an earlier start is unregistered first, so a new start replaces it
        // instead of adding a second one.
        try {
            if (broadcastReceiver != null) {
                // 注销广播接收器
                unregisterReceiver(broadcastReceiver);
            }
        } catch (Exception ignored) {
        }
        // 创建广播接收器
        broadcastReceiver = new AMapCartReceiver();
        // Registration comes before the sends, and the SEND action is in the filter, so this
        // receiver also gets the two broadcasts sent below.
        registerReceiver(broadcastReceiver, filter);
        Intent intentAmap = new Intent();
        intentAmap.setAction("AUTONAVI_STANDARD_BROADCAST_SEND");
        intentAmap.putExtra("KEY_TYPE", 10062);
        sendBroadcast(intentAmap);
        Intent intentImage = new Intent();
        intentImage.setAction("AUTONAVI_STANDARD_BROADCAST_SEND");
        intentImage.putExtra("KEY_TYPE", 10061);
        sendBroadcast(intentImage);
        // Returns the platform's default restart behaviour for started services.
        return super.onStartCommand(intent, flags, startId);
    }
}
