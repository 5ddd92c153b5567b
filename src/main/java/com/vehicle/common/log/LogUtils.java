/*
 * Static helpers for log text: concat and newBuilder build strings, while logValue and log both
 * write msg with the int appended, no separator, at debug level under tag.
 */
package com.vehicle.common.log;

import android.util.Log;

/**
 * String helpers for log texts, and logging of one value under a tag.
 */
public class LogUtils {

    public static String concat(String a, String b) {
        return a + b;
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    /**
     * Logs msg followed by value, e.g. "getPlatformBackup=2".
     */
    public static void logValue(String msg, int value, String tag) {
        Log.d(tag, msg + value);
    }

    public static void log(String msg, int value, String tag) {
        Log.d(tag, msg + value);
    }
}
