/*
 * Static holder for the SDK's context and app ID. The channel ID is read from the manifest
 * meta-data on each call.
 */
package com.ap.android.trunk.sdk.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Holds the SDK's context and the IDs that the app gives it. The channel is the manifest's
 * meta-data APPIC_CHANNEL.
 */
public class APCore {
    /**
     * Set by APApplication and again by APSDK.init, and the later call wins. getChannelID()
     * without an argument needs it to be set.
     */
    private static Context context;
    // Set by APSDK.init.
    static String appID;

    public static void setContext(Context value) {
        context = value;
    }

    public static Context getContext() {
        return context;
    }

    public static String getAppID() {
        return appID;
    }

    public static String getChannelID() {
        return getChannelID(context);
    }

    public static String getChannelID(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Null when the app has no meta-data, has no APPIC_CHANNEL entry, or that entry is not
            // a string.
            return metaData == null ? null : metaData.getString("APPIC_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
