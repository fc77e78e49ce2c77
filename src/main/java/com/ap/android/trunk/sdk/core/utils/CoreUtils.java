/*
 * Static helpers over Context and Activity: app label, class lookup, device ID, game exit and
 * drawables by name.
 */
package com.ap.android.trunk.sdk.core.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Process;
import android.telephony.TelephonyManager;

public class CoreUtils {
    public static String getAppName(Context context) {
        // The label comes from the app's manifest entry, resolved through the package manager.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static boolean isClassExist(String className) {
        try {
            // Only ClassNotFoundException is caught; a class that is found but fails while
            // initialising throws out of this method.
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns the device ID, or "" when the app may not read it (no READ_PHONE_STATE permission,
     * or Android 10 and later).
     */
    public static String getIMEI(Context context) {
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * Finishes the game's activity and ends its process.
     */
    public static void exitGame(Activity activity) {
        activity.finish();
        // The process is killed right after finish is requested, so the app ends even with other
        // activities open.
        Process.killProcess(Process.myPid());
    }

    public static int getDrawableIdentifier(Context context, String name) {
        return IdentifierGetter.getIdentifier(context, name, "drawable");
    }
}
