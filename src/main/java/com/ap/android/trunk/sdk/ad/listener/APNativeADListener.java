/*
 * Receives a native ad's load success or failure, clicks and close from APNative.handle. Each call
 * carries the ad and its slot ID, and fail also carries the reason.
 */
package com.ap.android.trunk.sdk.ad.listener;

import com.ap.android.trunk.sdk.ad.APBaseAD;

public interface APNativeADListener {
    void success(APBaseAD ad, String slotID);

    void fail(APBaseAD ad, String slotID, String reason);

    void gotoDownload(APBaseAD ad);

    void gotoDeeplink(APBaseAD ad);

    void click(APBaseAD ad, String slotID);

    void videoShowFailed(APBaseAD ad, String reason);

    void videoShowCountDown(APBaseAD ad, int countDown);

    void videoShowCompleted(APBaseAD ad);

    void close(APBaseAD ad, String slotID);
}
