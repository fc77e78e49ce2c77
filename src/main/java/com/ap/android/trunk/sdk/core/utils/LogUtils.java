/*
 * Pass-throughs to android.util.Log at verbose, info and warning levels, keeping the caller's tag
 * unchanged.
 */
package com.ap.android.trunk.sdk.core.utils;

import android.util.Log;

/**
 * The SDK's log lines, on Android's log.
 */
public class LogUtils {
    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
