/*
 * Sets up process-wide services once, when the app process starts. Multidex is installed first, in
 * attachBaseContext. onCreate then sets up analytics, logging, crash handling, the shared app
 * context and the default EventBus with a generated subscriber index, in that order. Last, it
 * starts the background services and the widget refresh through static BootReceiver helpers. The
 * memory callbacks only log and then defer to the base class.
 */
package com.selmevan.customscreen.lite;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import androidx.multidex.MultiDex;

import com.selmevan.customscreen.lite.receivers.BootReceiver;
import com.custom.app.base.EventSubscriber;
import app.core.AppLogger;
import app.core.AppUtils;
import app.core.CrashHandler;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;

public class SelmevanApplication extends Application {

    public final String TAG = SelmevanApplication.class.getName();

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install has to run in attachBaseContext, before onCreate, so that classes from
        // secondary dex files can be loaded by everything that follows.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        UMConfigure.preInit(this, "YOUR_UMENG_APPKEY", Build.MODEL);
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", Build.MODEL, UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        AppLogger.getInstance().init(getApplicationContext());
        AppUtils.logDebug(TAG, String.format("Version:%s  Release:%s", "2.3.346.220415.41bba51", "2022/04/15 12:53:29"));
        CrashHandler.getInstance().init(getApplicationContext());
        AppUtils.initContext(getApplicationContext());
        AppUtils.setAppContext(getApplicationContext());
        // installDefaultEventBus makes this configured bus the one EventBus.getDefault() returns.
        // It throws if a default bus already exists, so it must run before any getDefault() call
        // in the process.
        EventBusBuilder eventBusBuilder = EventBus.builder();
        eventBusBuilder.addIndex(new EventSubscriber());
        eventBusBuilder.installDefaultEventBus();

        // Started last, after the logger, crash handler and shared app context above are
        // initialised.
        BootReceiver.startCustomScreenService(getApplicationContext());
        BootReceiver.startProviderService(getApplicationContext());
        BootReceiver.startWidgetRefresh(getApplicationContext());
        BootReceiver.unlockSystemFunctions();
    }

    @Override
    public void onLowMemory() {
        AppUtils.logDebug(TAG, "低内存警告，已被清理");
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        AppUtils.logDebug(TAG, "低内存警告 :" + level);
        super.onTrimMemory(level);
    }
}
