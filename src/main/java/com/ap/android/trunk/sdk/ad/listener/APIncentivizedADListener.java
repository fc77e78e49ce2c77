/*
 * Receives the load, play, click and skip results of the rewarded videos. Only the failures say
 * which slot.
 */
package com.ap.android.trunk.sdk.ad.listener;

/**
 * The rewarded videos' one listener, for all their slots.
 */
public interface APIncentivizedADListener {
    void loadFailed(String slotID);

    void loadSuccess();

    void showComplete();

    void clicked();

    void showFailed(String slotID);

    void showSkip();
}
