/*
 * Static helpers that wrap XLog calls and read or write one SharedPreferences file,
 * com.example.customscreen.lite_preferences. Each preference method fetches that file from
 * appContext on every call and keeps it in the preferences field. setAppContext must run before
 * any of them, or the lookup throws NullPointerException. context is a separate field: initContext
 * sets it and getContext returns it.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.elvishew.xlog.XLog;

import java.util.Set;

public class AppUtils {
    public static Context appContext;
    public static Context context;
    public static SharedPreferences preferences;

    public static void logDebug(String tag, String message) {
        XLog.tag(tag).build().d(message);
    }

    public static void logError(String tag, String message, Throwable throwable) {
        // 6 为 ERROR 级别，低于配置级别时不输出
        // A non-empty message is joined to the throwable text with the line separator; an empty one
        // adds nothing.
        XLog.tag(tag).build().e(message, throwable);
    }

    public static boolean getBooleanPref(String key, boolean def) {
        preferences = appContext.getSharedPreferences("com.example.customscreen.lite_preferences", Context.MODE_PRIVATE);
        return preferences.getBoolean(key, def);
    }

    public static Context getContext() {
        return context;
    }

    /**
     * The number is stored as a string. A stored "42" returns 42. A stored "abc" makes parseInt
     * throw, and the catch returns def. A missing key parses String.valueOf(def) back into def.
     */
    public static int getIntPref(String key,int def) {
        preferences = appContext.getSharedPreferences("com.example.customscreen.lite_preferences", Context.MODE_PRIVATE);
        try {
            return Integer.parseInt(preferences.getString(key, String.valueOf(def)));
        }catch (Exception e){
            return def;
        }
    }

    public static String getStringPref(String preferenceName, String defaultValue) {
        try {
            preferences = appContext.getSharedPreferences("com.example.customscreen.lite_preferences", Context.MODE_PRIVATE);
            String value = preferences.getString(preferenceName,defaultValue);
            // An empty stored string counts as missing. If the key is absent and defaultValue is
            // null, value.length() throws, and the catch returns null.
            if (value.length() == 0){
                return defaultValue;
            }
            return value;
        }catch (Exception e){
            return defaultValue;
        }

    }

    /**
     * Returns null for a missing key, and also when getStringSet throws, for example on a key that
     * holds a plain string.
     */
    public static Set<String> getStringSetPref(String key){
        preferences = appContext.getSharedPreferences("com.example.customscreen.lite_preferences", Context.MODE_PRIVATE);
        try {
            return preferences.getStringSet(key,null);
        }catch (Exception e){
            return null;
        }
    }

    public static void logInfo(String tag,String message) {
        XLog.tag(tag).build().i(message);
    }

    /**
     * Keeps the first non-null context it is given; later calls leave it unchanged.
     */
    public static void initContext(Context context) {
        if (AppUtils.context == null){
            AppUtils.context = context;
        }
    }

    public static void setAppContext(Context context) {
        System.currentTimeMillis();
        appContext = context;
    }


    public static void putBooleanPref(String key, boolean value) {
        preferences = appContext.getSharedPreferences("com.example.customscreen.lite_preferences", Context.MODE_PRIVATE);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the new value.
        preferences.edit().putBoolean(key, value).apply();
    }

    public static void putStringPref(String key, String value) {
        preferences = appContext.getSharedPreferences("com.example.customscreen.lite_preferences", Context.MODE_PRIVATE);
        preferences.edit().putString(key, value).apply();
    }

    public static void putStringSetPref(String key, Set<String> values){
        preferences = appContext.getSharedPreferences("com.example.customscreen.lite_preferences", Context.MODE_PRIVATE);
        preferences.edit().putStringSet(key,values).apply();
    }

}
