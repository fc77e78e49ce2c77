// Stand-in for the TT ad network's SDK (com.bytedance.sdk.openadsdk), which can't be had here:
// the settings are taken and have no effect on the placeholder ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdManager setDirectDownloadNetworkType(int... types) {
        return this;
    }

    public TTAdManager setAllowShowNotifiFromSDK(boolean value) {
        return this;
    }

    public TTAdManager setAppId(String value) {
        return this;
    }

    public TTAdManager setName(String value) {
        return this;
    }

    public TTAdNative createAdNative(Context context) {
        return new PlaceholderAdNative(context);
    }
}
