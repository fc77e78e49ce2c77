// Stand-in for Umeng's analytics SDK (com.umeng.analytics.MobclickAgent), which can't be had here:
// it collects no pages and only logs the mode it is given.
package com.umeng.analytics;

import android.util.Log;

public class MobclickAgent {
    /**
     * Umeng's enum also has AUTO, MANUAL and LEGACY_MANUAL.
     */
    public enum PageMode {
        LEGACY_AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
        Log.i("MobclickAgent", "page collection mode " + mode);
    }
}
