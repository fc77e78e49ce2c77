/*
 * Called from APInterstitial.handle, which maps each wrapper result code to one of these methods
 * and passes itself as the ad.
 */
package com.ap.android.trunk.sdk.ad.listener;

import com.ap.android.trunk.sdk.ad.APBaseAD;

/**
 * Load results (success, fail) and display results (show, showFailed, click, close) of an
 * interstitial. Each call carries the slot ID; the failures carry the reason too.
 */
public interface APInterstitialADListener {
    void success(APBaseAD ad, String slotID);

    void fail(APBaseAD ad, String slotID, String reason);

    void show(APBaseAD ad, String slotID);

    void showFailed(APBaseAD ad, String slotID, String reason);

    void click(APBaseAD ad, String slotID);

    void close(APBaseAD ad, String slotID);
}
