// Stand-in for the TT ad network's SDK (com.bytedance.sdk.openadsdk), which can't be had here.
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    private static final TTAdManager manager = new TTAdManager();

    public static TTAdManager getAdManager() {
        return manager;
    }
}
