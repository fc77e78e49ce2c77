// Stand-in for Umeng's analytics SDK (com.umeng.commonsdk.UMConfigure), which can't be had here:
// it sends nothing and only logs its start.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean logEnabled;

    public static void setLogEnabled(boolean value) {
        logEnabled = value;
    }

    /**
     * Context and pushSecret go unused here, while Umeng's init needs them.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        if (logEnabled) {
            Log.i("UMConfigure", "init: app key " + appKey + ", channel " + channel + ", device type " + deviceType);
        }
    }
}
