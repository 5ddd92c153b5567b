/*
 * Settings screen: the activity hosts SettingsFragment in its content view, and the fragment
 * inflates root_preferences into a named SharedPreferences file. It fills the auto-switch white
 * list with launcher apps and, while resumed, reacts to each changed key. PRESENTATION_FACTORY and
 * WIDGET_REFRESH drive BootReceiver directly; other keys are looked up in EVENTS, and the matching
 * object is posted on the default EventBus. Keys found in neither place cause nothing beyond the
 * debug log.
 */
package com.selmevan.customscreen.lite.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.MultiSelectListPreference;
import androidx.preference.PreferenceFragmentCompat;

import com.selmevan.customscreen.lite.R;
import com.selmevan.customscreen.lite.receivers.BootReceiver;

import app.core.AppUtils;
import app.settings.config.ConfigTag;
import app.settings.config.ConfigText;
import app.settings.config.ConfigValue;
import app.settings.config.SettingsDefaults;
import app.settings.config.SettingsKeys;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // android.R.id.content lies below the action bar.
        if (savedInstanceState == null) {
            // Only on first creation: after a recreation the fragment manager restores the
            // fragment itself, and replacing it again would build a second instance.
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SettingsFragment())
                    .commit();
        }
    }

    /**
     * Edits the preferences file AppUtils reads; each change posts the event its subscriber waits
     * for. Keys not listed take effect the next time their screen or service starts.
     */
    public static class SettingsFragment extends PreferenceFragmentCompat
            implements SharedPreferences.OnSharedPreferenceChangeListener {
        public static final String TAG = SettingsFragment.class.getName();

        // key -> 事件
        public static final Map<String, Object> EVENTS = new HashMap<>();

        static {
            // 传祺数据服务：重新读取
            ConfigTag readTag = new ConfigTag("PRESENTATION_SAME_READ");
            // All five read keys share one ConfigTag instance, so changing any of them posts the
            // identical object.
            EVENTS.put("PRESENTATION_SAME_READ_MEDIA", readTag);
            EVENTS.put("PRESENTATION_SAME_READ_CAR_INFO", readTag);
            EVENTS.put("PRESENTATION_SAME_READ_CAR_INFO_EXT", readTag);
            EVENTS.put("PRESENTATION_SAME_READ_SPEED", readTag);
            EVENTS.put("PRESENTATION_SAME_READ_TYPE", readTag);
            // 自动切换
            EVENTS.put("PRESENTATION_AUTO_SWITCH_DEFAULT", new ConfigValue("SWITCH_DEFAULT"));
            EVENTS.put("PRESENTATION_AUTO_SWITCH_TO", new ConfigValue("SWITCH_TO"));
            EVENTS.put("PRESENTATION_AUTO_SWITCH_WHITE", new ConfigValue("SWITCH_WHITE"));
            // 自定义投屏：ImagePresentation 按名称处理
            EVENTS.put("PRESENTATION_FACTORY_SAME_GLIDE_SKIP_MEMORY_CACHE", new ConfigText("GLIDE_SKIP_MEMORY_CACHE"));
            EVENTS.put("PRESENTATION_FACTORY_SAME_GLIDE_QUALITY", new ConfigText("GLIDE_QUALITY"));
            EVENTS.put("PRESENTATION_FACTORY_SAME_GLIDE_OVERRIDE", new ConfigText("GLIDE_OVERRIDE"));
            EVENTS.put("PRESENTATION_FACTORY_SAME_BITMAP_ENCODE", new ConfigText("SAME_BITMAP_ENCODE"));
            EVENTS.put("PRESENTATION_FACTORY_SAME_STATUS_BAR_HEIGHT_HIDE", new ConfigText("BAR_HEIGHT_HIDE"));
            EVENTS.put("PRESENTATION_FACTORY_SAME_MEDIA_MARGIN_TOP", new ConfigText("MEDIA_MARGIN_TOP"));
            EVENTS.put("PRESENTATION_FACTORY_SAME_MEDIA_HEIGHT", new ConfigText("MEDIA_HEIGHT"));
            EVENTS.put("PRESENTATION_FACTORY_SAME_CONTAINER_WIDTH", new ConfigText("CONTAINER_WIDTH"));
            EVENTS.put("PRESENTATION_FACTORY_SAME_IMAGE_SCALE_TYPE", new ConfigText("IMAGE_SCALE_TYPE"));
            EVENTS.put("PRESENTATION_FACTORY_SAME_SCHEDULED_SPEED", new ConfigText("SCHEDULED_SPEED"));
            // 高德投屏：背景
            SettingsKeys background = new SettingsKeys();
            // Both background keys post the same SettingsKeys object, built with no argument, so
            // the event alone does not say which of the two changed.
            EVENTS.put("PRESENTATION_FACTORY_AMAP_BACKGROUND", background);
            EVENTS.put("PRESENTATION_FACTORY_AMAP_BACKGROUND_SDCARD_PATH", background);
            // 高德投屏：模块开关
            SettingsDefaults modules = new SettingsDefaults();
            for (String module : new String[]{"TURN", "LANE", "SECTION", "SAPA", "CAMERA",
                    "TRAFFIC_TEXT", "TRAFFIC_BAR", "ROAD", "EMAIN", "FUEL"}) {
                // Builds keys such as PRESENTATION_FACTORY_AMAP_TURN_ENABLE; all ten map to one
                // shared SettingsDefaults instance.
                EVENTS.put("PRESENTATION_FACTORY_AMAP_" + module + "_ENABLE", modules);
            }
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // Must run before setPreferencesFromResource, since the inflated preferences read and
            // write through the manager's file name from that point.
            getPreferenceManager().setSharedPreferencesName("com.example.customscreen.lite_preferences");
            setPreferencesFromResource(R.xml.root_preferences, rootKey);

            // 切换规则：可选已安装的应用
            PackageManager pm = requireContext().getPackageManager();
            // Lists launcher activities; an app with several of them appears several times with
            // the same package value.
            List<ResolveInfo> apps = pm.queryIntentActivities(
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
            // Parallel arrays: names[i] is shown to the user and packages[i] is what gets saved
            // for that entry.
            CharSequence[] names = new CharSequence[apps.size()];
            CharSequence[] packages = new CharSequence[apps.size()];
            for (int i = 0; i < apps.size(); i++) {
                names[i] = apps.get(i).loadLabel(pm);
                packages[i] = apps.get(i).activityInfo.packageName;
            }
            // root_preferences must declare this key as a MultiSelectListPreference; otherwise
            // findPreference gives null or the assignment's cast fails.
            MultiSelectListPreference white = findPreference("PRESENTATION_AUTO_SWITCH_WHITE");
            white.setEntries(names);
            white.setEntryValues(packages);
        }

        @Override
        public void onResume() {
            super.onResume();
            // Registered only while resumed and removed in onPause, so changes made while the
            // screen is in the background are not handled here.
            getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onPause() {
            getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
            super.onPause();
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            AppUtils.logDebug(TAG, "onSharedPreferenceChanged: 设置变更 " + key);
            // Application context, so the services started below hold no reference to this
            // fragment's activity.
            Context context = requireContext().getApplicationContext();
            switch (key) {
                case "PRESENTATION_FACTORY":
                    // 重启投屏
                    BootReceiver.startCustomScreenService(context);
                    break;
                case "WIDGET_REFRESH":
                    // startWidgetRefresh starts the service when the switch is on;
                    // stopWidgetService schedules its stop.
                    if (sharedPreferences.getBoolean(key, false)) {
                        BootReceiver.startWidgetRefresh(context);
                    } else {
                        BootReceiver.stopWidgetService(context);
                    }
                    break;
                default:
                    // Unknown keys give null and post nothing; EventBus delivers by the event's
                    // class, so every key sharing a class reaches the same subscribers.
                    Object event = EVENTS.get(key);
                    if (event != null) {
                        EventBus.getDefault().post(event);
                    }
                    break;
            }
        }
    }
}
