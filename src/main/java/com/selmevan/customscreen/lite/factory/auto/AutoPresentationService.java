/*
 * Keeps one of two presentation modes running, picked by which app is in the foreground. On start
 * it registers on the EventBus, loads the default mode, the switch target mode and the package
 * whitelist from preferences, and applies the default mode. It then enables
 * CustomAccessibilityService through secure settings, or asks the user to enable it. LabelHolder
 * events from that service switch to the target mode for a whitelisted package and back to the
 * default for any other. ConfigValue events reload the three shared fields, and loadConfig must
 * run before applyMode so the mode fields are set.
 */
package com.selmevan.customscreen.lite.factory.auto;

import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.IBinder;
import android.provider.Settings;

import app.core.AppUtils;
import app.core.CommonUtils;
import app.presentation.data.LabelHolder;
import app.settings.config.ConfigValue;

import com.selmevan.customscreen.lite.factory.amap.AMapPresentationService;
import com.selmevan.customscreen.lite.factory.same.SamePresentationService;
import com.selmevan.customscreen.lite.receivers.BootReceiver;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 自动切换模式服务
 */
public class AutoPresentationService extends Service {
    public static final String autoServiceTag = AutoPresentationService.class.getName();
    /**
     * Packages that trigger switchTargetMode; after loadConfig it is never empty, because it falls
     * back to a set holding one built-in package name.
     */
    public Set<String> whitePackages;
    /**
     * Mode strings are matched against "AMAP" and "SAME" in applyMode; any other value matches no
     * case and changes nothing.
     */
    public String defaultMode;
    public String switchTargetMode;

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * 生命周期 - 销毁
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering window events to this destroyed instance.
        unregister();
    }

    private void unregister() {
        // 取消注册事件总线
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 生命周期 - 启动
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppUtils.logDebug(autoServiceTag, "自动模式服务启动");
        // 注册事件总线
        register();
        // 加载配置
        loadConfig();
        // 应用默认模式
        applyDefaultMode();
        // 点击打开无障碍设置的按钮监听
        DialogInterface.OnClickListener okListener = (dialog, which) -> {
            // FLAG_ACTIVITY_NEW_TASK is needed because startActivity is called from a Service
            // context, which has no activity task of its own.
            Intent enableServiceIntent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
            // 新开一个Task
            enableServiceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(enableServiceIntent);
        };
        // 点击取消的按钮监听
        DialogInterface.OnClickListener cancelListener = (dialog, which) -> {
        };
        // 启动无障碍服务
        try {
            // Component name in "package/class" form, the format the enabled-services setting
            // stores and the enabled check is given.
            String name = getPackageName() + "/" + CustomAccessibilityService.class.getCanonicalName();
            AppUtils.logDebug(autoServiceTag, "startAccessibilityService: " + name);
            boolean serviceEnabled = CommonUtils.INSTANCE.isAccessibilityServiceEnabled(name, this);
            // 是否自动开启无障碍服务
            boolean autoStartAccessibilityService = AppUtils.getBooleanPref("AUTO_START_ACCESSIBILITY_SERVICE", true);
            // When the service is already enabled, nothing further happens here.
            if (!serviceEnabled) {
                // Writing secure settings needs WRITE_SECURE_SETTINGS. Without it putInt throws
                // SecurityException, and the catch shows the manual-enable dialog instead. The
                // component name is added to the services the setting already lists.
                if (autoStartAccessibilityService) {
                    // 开启手机无障碍服务
                    Settings.Secure.putInt(
                            getContentResolver(),
                            Settings.Secure.ACCESSIBILITY_ENABLED, 1);
                    // 指定要开启的无障碍服务
                    String enabled = Settings.Secure.getString(getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
                    Settings.Secure.putString(
                            getContentResolver(),
                            Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                            enabled == null || enabled.isEmpty() ? name : enabled + ":" + name);
                    AppUtils.logDebug(autoServiceTag, "startAccessibilityService: 无障碍服务开启成功");
                }
                //如果自动开启无障碍提醒被关闭则每次开启提醒用户手动开启
                if (!autoStartAccessibilityService) {
                    AppUtils.logDebug(autoServiceTag, "startAccessibilityService: 请手动开启无障碍服务");
                    CommonUtils.INSTANCE.showToast(this, "无障碍服务未开启，将无法执行自动切换，请手动开启");
                    CommonUtils.INSTANCE.showDialog(this, "提示", "无障碍服务未开启，将无法执行自动切换，请手动开启", "确定", okListener, "取消", cancelListener);
                }
            }
        } catch (Exception e) {
            AppUtils.logError(autoServiceTag, "startAccessibilityService: 无障碍服务开启失败", e);
            CommonUtils.INSTANCE.showDialog(this, "提示", "无障碍服务开启失败，将无法执行自动切换，请手动开启", "确定", okListener, "取消", cancelListener);
        }
        // Returns the platform's default restart behaviour for started services.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 注册事件总线
     */
    private void register() {
        // onStartCommand can run many times on one instance, and EventBus throws if the same
        // subscriber registers twice, so it registers only once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 加载配置
     */
    public final void loadConfig() {
        // Preference keys and defaults: the default mode falls back to "AMAP" and the target mode
        // to "SAME".
        defaultMode = AppUtils.getStringPref("PRESENTATION_AUTO_SWITCH_DEFAULT", "AMAP");
        switchTargetMode = AppUtils.getStringPref("PRESENTATION_AUTO_SWITCH_TO", "SAME");
        whitePackages = AppUtils.getStringSetPref("PRESENTATION_AUTO_SWITCH_WHITE");
        // A missing or empty stored set is replaced, so the whitelist check in
        // onWindowStateChangedMessageEvent always passes after loading.
        if (whitePackages == null || whitePackages.isEmpty()) {
            whitePackages = new HashSet<>();
            whitePackages.add("com.autonavi.amapauto");
            AppUtils.logDebug(autoServiceTag, "添加默认规则");
        }
    }

    /**
     * 应用默认模式
     */
    public final void applyDefaultMode() {
        AppUtils.logDebug(autoServiceTag, "启动默认投屏模式：" + defaultMode);
        applyMode(defaultMode);
    }

    /**
     * 应用模式
     *
     * @param targetMode 目标模式
     */
    public final void applyMode(String targetMode) {
        // Each branch starts the wanted mode's service only if it is not already running, then
        // asks BootReceiver to stop the other mode after 500 ms; the stop is requested every time,
        // even when the other mode was not running, and a null mode makes the string switch throw
        // NullPointerException.
        switch (targetMode) {
            case "AMAP":
                // 启动高德
                if (!CommonUtils.INSTANCE.isServiceRunning(AMapPresentationService.class.getName(), AppUtils.context)) {
                    BootReceiver.startAMapPresentation(AppUtils.context);
                }
                BootReceiver.stopSamePresentationDelayed(AppUtils.context, 500);
                break;
            case "SAME":
                // 启动普通
                if (!CommonUtils.INSTANCE.isServiceRunning(SamePresentationService.class.getName(), AppUtils.context)) {
                    BootReceiver.startSamePresentation(AppUtils.context);
                }
                BootReceiver.stopAMapPresentationDelayed(AppUtils.context, 500);
                break;
        }
    }

    /**
     * 无障碍服务流检测变化事件总线
     *
     * @param message 应用变化事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWindowStateChangedMessageEvent(LabelHolder message) {
        // text carries the package name that CustomAccessibilityService posts.
        String packageName = message.text;
        // Example: with whitelist {"p"}, a window change from "p" applies switchTargetMode, and
        // one from any other package, this app's own screens included, applies defaultMode; every
        // window change calls applyMode again.
        if (whitePackages != null && !whitePackages.isEmpty()) {
            if (whitePackages.contains(packageName)) {
                AppUtils.logDebug(autoServiceTag, "switchPresentation: 规则命中 "
                        + "规则：" + packageName
                        + " 切换目标：" + switchTargetMode
                );
                applyMode(switchTargetMode);
            } else {
                AppUtils.logDebug(autoServiceTag, "switchPresentation: 规则无命中 "
                        + "规则：" + packageName
                        + " 原：" + defaultMode
                );
                applyMode(defaultMode);
            }
        }
    }

    /**
     * "SWITCH_DEFAULT" reloads and applies the new default at once; "SWITCH_TO" and "SWITCH_WHITE"
     * only reload, so their values take effect on the next window change; other values are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAutoSettingsChangeMessageEvent(ConfigValue message) {
        switch (message.value) {
            case "SWITCH_DEFAULT" -> {
                loadConfig();
                applyDefaultMode();
            }
            case "SWITCH_TO", "SWITCH_WHITE" -> loadConfig();
        }
    }
}
