/*
 * Starts and stops the app's services and presentations through tasks on the shared TaskScheduler,
 * mostly submitted with a fixed 100 ms delay. A restart is a stop task submitted before a start
 * task for the same service class. startCustomScreenService first stops all three presentation
 * services, then restarts the one named by the PRESENTATION_FACTORY preference;
 * startProviderService restarts the two data services. unlockSystemFunctions writes two setting
 * backup values through setIntBackup, which changes a value only from an expected one. The
 * broadcast entry point only sends the mock map broadcast, and USBBroadReceiver calls two of the
 * static methods.
 */
package com.selmevan.customscreen.lite.receivers;

import android.cluster.ClusterManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.core.AppUtils;
import app.core.CommonUtils;
import app.core.PresentationUtils;
import app.core.TaskScheduler;

import com.selmevan.customscreen.lite.factory.amap.AMapPresentationService;
import com.selmevan.customscreen.lite.factory.auto.AutoPresentationService;
import com.selmevan.customscreen.lite.factory.same.SamePresentationService;
import com.selmevan.customscreen.lite.provider.amap.AMapCartService;
import com.selmevan.customscreen.lite.provider.gaei.GaeiCarInfoService;
import com.selmevan.customscreen.lite.widget.WidgetRefreshService;

import gaei.thundersoft.backup.SettingBackup;

import java.util.concurrent.TimeUnit;

/**
 * 开机启动
 */
public class BootReceiver extends BroadcastReceiver {
    public BootReceiver() {
    }

    public static final String TAG = BootReceiver.class.getName();

    /**
     * 发送模拟广播，启动投屏服务，包括自定义投屏和高德地图
     *
     * @param context 上下文
     */
    public static void startCustomScreenService(Context context) {
        // First schedules the stop of the three presentation services and dismisses open presentations. The
        // factory preference below then picks which service gets the second task.
        AppUtils.logDebug("", "启动自定义投屏服务");
        stopPresentationServices(context);
        // The cluster service is looked up by name and may be null. With it, command 408 with
        // argument 2 is sent; without it, the mock map broadcast is sent instead.
        ClusterManager clusterManager = (ClusterManager) context.getSystemService("cluster");
        if (clusterManager != null) {
            clusterManager.sendCommand(408, 2);
        } else {
            sendMockAMapBroadcast(context);
        }
        // Defaults to AUTO when unset. A value other than SAME, AMAP or AUTO matches no case, so
        // no presentation service is started after the stops above.
        String factory = AppUtils.getStringPref("PRESENTATION_FACTORY", "AUTO");
        AppUtils.logDebug(BootReceiver.TAG, "startCustomScreenService: 当前投屏方式为:" + factory);
        switch (factory) {
            case "SAME":
                startSamePresentation(context);
                break;
            case "AMAP":
                startAMapPresentation(context);
                break;
            case "AUTO":
                // Each start is a pair of tasks on the same 100 ms delay, stop then start, for the
                // same class.
                TaskScheduler.InstanceHolder.instance.scheduler.schedule(() -> CommonUtils.INSTANCE.stopService(context, AutoPresentationService.class), 100, TimeUnit.MILLISECONDS);
                TaskScheduler.InstanceHolder.instance.scheduler.schedule(() -> CommonUtils.INSTANCE.startService(context, AutoPresentationService.class), 100, TimeUnit.MILLISECONDS);
                break;
        }
    }

    /**
     * 启动数据服务，包括高德数据服务和传祺数据服务
     *
     * @param context 上下文
     */
    public static void startProviderService(Context context) {
        AppUtils.logDebug(TAG, "startProviderService: 启动数据服务");
        // Each data service gets a stop task and then a start task, both due after 100 ms.
        // Restarting GaeiCarInfoService runs its onStartCommand, and so its startReading, again.
        TaskScheduler.InstanceHolder.instance.scheduler.schedule(() -> CommonUtils.INSTANCE.stopService(context, AMapCartService.class), 100, TimeUnit.MILLISECONDS);
        TaskScheduler.InstanceHolder.instance.scheduler.schedule(() -> {
            AppUtils.logDebug(TAG, "startAMapProviderService: 高德数据服务");
            CommonUtils.INSTANCE.startService(context, AMapCartService.class);
        }, 100, TimeUnit.MILLISECONDS);
        TaskScheduler.InstanceHolder.instance.scheduler.schedule(() -> CommonUtils.INSTANCE.stopService(context, GaeiCarInfoService.class), 100, TimeUnit.MILLISECONDS);
        TaskScheduler.InstanceHolder.instance.scheduler.schedule(() -> {
            AppUtils.logDebug(TAG, "startGaeiProviderService: 传祺数据服务");
            CommonUtils.INSTANCE.startService(context, GaeiCarInfoService.class);
        }, 100, TimeUnit.MILLISECONDS);
    }

    /**
     * 解锁Setting功能
     */
    public static void unlockSystemFunctions() {
        try {
            // SPEED_AUTOLOCK goes from 0 to 1 and VIDEO_ENABLE from 1 to 0, each only when it
            // holds that source value or reads as -1.
            setIntBackup(SettingBackup.BackupIndex.SPEED_AUTOLOCK, 0, 1);
            setIntBackup(SettingBackup.BackupIndex.VIDEO_ENABLE, 1, 0);
        } catch (Exception e) {
            AppUtils.logError(TAG, "unLockSystemFunc: 解锁系统功能失败", e);
        }
    }

    /**
     * 设置Setting参数：当前值等于 srcId 时写入 targetId，
     * 值为 -1 或读取失败时按 srcId 处理
     *
     * @param index    index
     * @param srcId    srcId
     * @param targetId targetId
     */
    public static void setIntBackup(SettingBackup.BackupIndex index, int srcId, int targetId) {
        int currentValue;
        try {
            // Example: SPEED_AUTOLOCK reading 0 is written as 1. A reading of 1 is left alone. A
            // reading of -1 counts as 0 and is written as 1.
            currentValue = SettingBackup.getInstance().readInt(index);
            if (currentValue == -1) currentValue = srcId;
        } catch (Exception | UnsatisfiedLinkError | NoClassDefFoundError e) {
            try {
                AppUtils.logError(TAG, "getIntBackup: 读取配置值失败", e);
            } catch (Exception logFailure) {
                return;
            }
            currentValue = srcId;
        }
        if (currentValue == srcId) {
            try {
                // A failing write is ignored, so callers cannot tell whether the value changed.
                SettingBackup.getInstance().writeInt(index, targetId);
            } catch (Exception | UnsatisfiedLinkError | NoClassDefFoundError ignored) {
            }
        }

    }

    /**
     * 自定义投屏方式启动
     *
     * @param context 上下文
     */
    public static void startSamePresentation(Context context) {
        TaskScheduler.InstanceHolder.instance.scheduler.schedule(() -> CommonUtils.INSTANCE.stopService(context, SamePresentationService.class), 100, TimeUnit.MILLISECONDS);
        TaskScheduler.InstanceHolder.instance.scheduler.schedule(() -> CommonUtils.INSTANCE.startService(context, SamePresentationService.class), 100, TimeUnit.MILLISECONDS);

    }

    /**
     * 高德投屏方式启动
     *
     * @param context 上下文
     */
    public static void startAMapPresentation(Context context) {
        TaskScheduler.InstanceHolder.instance.scheduler.schedule(() -> CommonUtils.INSTANCE.stopService(context, AMapPresentationService.class), 100, TimeUnit.MILLISECONDS);
        TaskScheduler.InstanceHolder.instance.scheduler.schedule(() -> CommonUtils.INSTANCE.startService(context, AMapPresentationService.class), 100, TimeUnit.MILLISECONDS);

    }

    /**
     * 启动自动刷新服务
     *
     * @param context 上下文
     */
    public static void startWidgetRefresh(Context context) {
        TaskScheduler.InstanceHolder.instance.scheduler.schedule(() -> {
            // The preference is read when the task runs, 100 ms later, not when it is scheduled;
            // with it off, nothing starts.
            if (AppUtils.getBooleanPref("WIDGET_REFRESH", false)) {
                CommonUtils.INSTANCE.startService(context, WidgetRefreshService.class);
            }
        }, 100, TimeUnit.MILLISECONDS);
    }

    /**
     * 发送模拟广播
     *
     * @param context 上下文
     */
    public static void sendMockAMapBroadcast(Context context) {
        Intent mapIntent = new Intent();
        // Being implicit, the broadcast reaches every registered receiver of this action, with
        // both extras sent as ints.
        mapIntent.setAction("AUTONAVI_STANDARD_BROADCAST_SEND");
        mapIntent.putExtra("KEY_TYPE", 10019);
        mapIntent.putExtra("EXTRA_STATE", 3);
        context.sendBroadcast(mapIntent);
        AppUtils.logDebug(TAG, "sendMockAMapReceiver: 发送模拟广播成功");
    }

    /**
     * 延迟调度自定义投屏服务
     *
     * @param context 上下文
     * @param delay   延迟（毫秒）
     */
    public static void stopSamePresentationDelayed(Context context, int delay) {
        // The delayed variants schedule only the stop, with no start task.
        TaskScheduler.InstanceHolder.instance.scheduler.schedule(() -> CommonUtils.INSTANCE.stopService(context, SamePresentationService.class), delay, TimeUnit.MILLISECONDS);
    }

    /**
     * 延迟调度高德投屏服务
     *
     * @param context 上下文
     * @param delay   延迟（毫秒）
     */
    public static void stopAMapPresentationDelayed(Context context, int delay) {
        // The delay goes straight to schedule in milliseconds; zero or a negative value makes the
        // stop due at once.
        TaskScheduler.InstanceHolder.instance.scheduler.schedule(() -> CommonUtils.INSTANCE.stopService(context, AMapPresentationService.class), delay, TimeUnit.MILLISECONDS);
    }

    /**
     * 调度三种投屏服务，并关闭主、副 Presentation
     *
     * @param context 上下文
     */
    public static void stopPresentationServices(Context context) {
        // All three stops are scheduled whichever presentation service is running.
        TaskScheduler.InstanceHolder.instance.scheduler.schedule(() -> CommonUtils.INSTANCE.stopService(context, AMapPresentationService.class), 100, TimeUnit.MILLISECONDS);
        TaskScheduler.InstanceHolder.instance.scheduler.schedule(() -> CommonUtils.INSTANCE.stopService(context, SamePresentationService.class), 100, TimeUnit.MILLISECONDS);
        TaskScheduler.InstanceHolder.instance.scheduler.schedule(() -> CommonUtils.INSTANCE.stopService(context, AutoPresentationService.class), 100, TimeUnit.MILLISECONDS);
        // The dismissals run on the main thread, the presentations' thread: at once from it, posted
        // from any other, while the three scheduled tasks wait 100 ms.
        Runnable dismissals = () -> {
            PresentationUtils.dismissPresentation(PresentationUtils.secondaryPresentation);
            PresentationUtils.dismissPresentation(PresentationUtils.primaryPresentation);
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dismissals.run();
        } else {
            new Handler(Looper.getMainLooper()).post(dismissals);
        }
    }

    /**
     * 调度小部件刷新服务
     *
     * @param context 上下文
     */
    public static void stopWidgetService(Context context) {
        // Only stops the service; startWidgetRefresh starts it again when the preference is on.
        TaskScheduler.InstanceHolder.instance.scheduler.schedule(() -> CommonUtils.INSTANCE.stopService(context, WidgetRefreshService.class), 100, TimeUnit.MILLISECONDS);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppUtils.logDebug("", "开机监听启动");
        // Boot handling only sends the mock broadcast and starts no service here.
        sendMockAMapBroadcast(context);
    }
}
