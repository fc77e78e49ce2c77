/*
 * Loads a banner for a slot and, when loading succeeds, adds the wrapper's view to the caller's
 * container. It turns wrapper results into the banner listener's success, click and fail.
 * loadBanner must run before hide, show and onDestroy, because all three use the container it
 * stores.
 */
package com.ap.android.trunk.sdk.ad.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ap.android.trunk.sdk.ad.APBaseAD;
import com.ap.android.trunk.sdk.ad.listener.APBannerADListener;
import com.ap.android.trunk.sdk.core.base.ad.Ad;
import com.ap.android.trunk.sdk.core.base.ad.FallbackAdWrappers;

/**
 * A banner: once loaded, the wrapper's view goes into the container given to loadBanner.
 */
public class APBanner extends APBaseAD {
    private final APBannerADListener listener;
    /**
     * Set by loadBanner. handle adds the wrapper's view to it on success.
     */
    private ViewGroup container;

    public APBanner(Activity activity, String slotID, APBannerADListener listener) {
        super(activity, slotID);
        this.listener = listener;
    }

    public void loadBanner(ViewGroup container) {
        this.container = container;
        load("banner", new FallbackAdWrappers.NoWrapBannerAd());
    }

    public void hide() {
        container.setVisibility(View.GONE);
    }

    public void show() {
        container.setVisibility(View.VISIBLE);
    }

    public void onDestroy() {
        // The views are removed before the wrapper is destroyed, so the container holds no view of
        // a destroyed ad.
        container.removeAllViews();
        destroyAd();
    }

    @Override
    protected void handle(int code, String msg) {
        switch (code) {
            case Ad.AD_RESULT_SUCCESS:
                container.addView(ad.getView());
                listener.success(this, slotID);
                break;
            case Ad.AD_RESULT_CLICKED:
                listener.click(this, slotID);
                break;
            case Ad.AD_RESULT_ERROR:
            // All three error codes reach the listener as a single fail carrying the wrapper's
            // message. Codes that are not listed reach no listener method.
            case Ad.AD_RESULT_LOAD_ERROR:
            case Ad.AD_RESULT_GET_VIEW_ERROR:
                listener.fail(this, slotID, msg);
                break;
        }
    }
}
