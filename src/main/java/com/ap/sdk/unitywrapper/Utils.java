/*
 * Screen and unit helpers: the display's real size in pixels, and dp-pixel conversions that round
 * to nearest by adding 0.5 before truncating.
 */
package com.ap.sdk.unitywrapper;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class Utils {
    /**
     * Returns the whole screen's width and height, in pixels.
     */
    public static int[] getScreenSize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * At density 2, 25 dp gives (int) 50.5 = 50 px; in px2dip, 75 px gives (int) 38.0 = 38 dp.
     */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
