/*
 * Reads an installed app's version name through the package manager, turning a missing package
 * into null rather than an exception.
 */
package com.ap.android.trunk.sdk.core.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtils {
    /**
     * Returns the version name of an installed package, or null if it is not installed.
     */
    public static String getVersionName(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
