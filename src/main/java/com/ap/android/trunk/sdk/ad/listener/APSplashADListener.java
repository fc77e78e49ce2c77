/*
 * Receives a splash's present, its failure with the reason, its dismiss and its clicks. Each call
 * carries the ad and its slot ID.
 */
package com.ap.android.trunk.sdk.ad.listener;

import com.ap.android.trunk.sdk.ad.APBaseAD;

public interface APSplashADListener {
    void present(APBaseAD ad, String slotID);

    void failed(APBaseAD ad, String slotID, String reason);

    void dismiss(APBaseAD ad, String slotID);

    void clicked(APBaseAD ad, String slotID);
}
