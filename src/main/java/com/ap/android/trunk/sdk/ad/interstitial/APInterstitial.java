/*
 * Loads an interstitial for a slot through APBaseAD and lets the app show it once it is ready.
 * Each wrapper result maps to one listener call: load success or failure, show, show failure,
 * click and close. Codes it does not list are dropped.
 */
package com.ap.android.trunk.sdk.ad.interstitial;

import android.app.Activity;

import com.ap.android.trunk.sdk.ad.APBaseAD;
import com.ap.android.trunk.sdk.ad.listener.APInterstitialADListener;
import com.ap.android.trunk.sdk.core.base.ad.Ad;
import com.ap.android.trunk.sdk.core.base.ad.FallbackAdWrappers;

public class APInterstitial extends APBaseAD {
    private final APInterstitialADListener listener;

    public APInterstitial(Activity activity, String slotID, APInterstitialADListener listener) {
        super(activity, slotID);
        this.listener = listener;
    }

    public void loadInterstitial() {
        load("interstitial", new FallbackAdWrappers.NoWrapInterstitialAd());
    }

    public boolean isReady() {
        // False before loadInterstitial has built a wrapper. After that, the wrapper decides.
        return ad != null && ad.isReady();
    }

    public void show() {
        // Needs loadInterstitial to have run, because ad is null before then. isReady tells the
        // app whether the wrapper has something to show.
        ad.showAd();
    }

    public void onDestroy() {
        destroyAd();
    }

    @Override
    protected void handle(int code, String msg) {
        switch (code) {
            case Ad.AD_RESULT_SUCCESS:
                listener.success(this, slotID);
                break;
            case Ad.AD_RESULT_SHOW:
                listener.show(this, slotID);
                break;
            case Ad.AD_RESULT_SHOW_ERROR:
                listener.showFailed(this, slotID, msg);
                break;
            case Ad.AD_RESULT_CLICKED:
                listener.click(this, slotID);
                break;
            case Ad.AD_RESULT_CLOSE:
                listener.close(this, slotID);
                break;
            case Ad.AD_RESULT_ERROR:
            // A missing slot and a wrapper error both arrive as fail, with the message as the
            // reason.
            case Ad.AD_RESULT_LOAD_ERROR:
                listener.fail(this, slotID, msg);
                break;
        }
    }
}
