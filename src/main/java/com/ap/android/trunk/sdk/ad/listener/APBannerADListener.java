/*
 * Receives a banner's load success or failure, with the reason, and its clicks. Each call carries
 * the banner and its slot ID.
 */
package com.ap.android.trunk.sdk.ad.listener;

import com.ap.android.trunk.sdk.ad.APBaseAD;

public interface APBannerADListener {
    void success(APBaseAD ad, String slotID);

    void fail(APBaseAD ad, String slotID, String reason);

    void click(APBaseAD ad, String slotID);
}
