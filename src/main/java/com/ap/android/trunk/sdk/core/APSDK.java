/*
 * Starts the SDK: it stores the application context and the app ID in APCore, then calls the ad
 * module's static init(Context) by reflection when that class is present.
 */
package com.ap.android.trunk.sdk.core;

import android.app.Activity;
import android.content.Context;

import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;

/**
 * The SDK's entry: keeps the app ID and context, then starts each module that is present.
 */
public class APSDK {
    private static final String TAG = "APSDK";
    private static final String AD_MODULE = "com.ap.android.trunk.sdk.ad.APAD";

    /**
     * @param appInfo the app ID that the game was given
     */
    public static void init(Activity activity, String appInfo) {
        // The application context is kept here, while the ad module's init gets the activity
        // itself.
        APCore.setContext(activity.getApplicationContext());
        APCore.appID = appInfo;
        // Modules are found by class presence, as the debug screen finds them.
        if (CoreUtils.isClassExist(AD_MODULE)) {
            try {
                Class.forName(AD_MODULE).getMethod("init", Context.class).invoke(null, activity);
            } catch (Exception e) {
                // A failing module start is only logged, so init returns normally either way.
                LogUtils.w(TAG, "ad module failed to start: " + e);
            }
        }
    }
}
