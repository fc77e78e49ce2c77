/*
 * Loads a splash ad for a slot and puts the wrapper's view into the container as soon as loading
 * succeeds. The listener hears that the splash is presented from the wrapper's show callback, not
 * from the load. All four error codes end in a single failed call.
 */
package com.ap.android.trunk.sdk.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.ap.android.trunk.sdk.ad.APBaseAD;
import com.ap.android.trunk.sdk.ad.listener.APSplashADListener;
import com.ap.android.trunk.sdk.core.base.ad.Ad;
import com.ap.android.trunk.sdk.core.base.ad.FallbackAdWrappers;

/**
 * A splash: loaded and, once loaded, shown at once, filling the container.
 */
public class APSplash extends APBaseAD {
    private final APSplashADListener listener;
    /**
     * Set by loadAndPresent before load starts, because a success callback, even one made during
     * load, adds the view to it.
     */
    private ViewGroup container;

    public APSplash(Activity activity, String slotID, APSplashADListener listener) {
        super(activity, slotID);
        this.listener = listener;
    }

    /**
     * @param timeout passed to the wrapper's loadAd as the param "timeout"; -1 leaves the wait time
     *                that the placement gives
     */
    public void loadAndPresent(ViewGroup container, int timeout) {
        this.container = container;
        // Stays in loadParams for later loads of this object. It goes to the wrapper together with
        // any width and height set by setPreferImageSize.
        loadParams.put("timeout", timeout);
        load("splash", new FallbackAdWrappers.NoWrapSplashAd());
    }

    public void onDestroy() {
        destroyAd();
    }

    @Override
    protected void handle(int code, String msg) {
        switch (code) {
            case Ad.AD_RESULT_SUCCESS:
                // The view fills the container in both directions. present is not called here; it
                // is called on AD_RESULT_SHOW, which the wrapper reports separately.
                container.addView(ad.getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                break;
            case Ad.AD_RESULT_SHOW:
                listener.present(this, slotID);
                break;
            case Ad.AD_RESULT_CLICKED:
                listener.clicked(this, slotID);
                break;
            case Ad.AD_RESULT_CLOSE:
                listener.dismiss(this, slotID);
                break;
            case Ad.AD_RESULT_ERROR:
            case Ad.AD_RESULT_LOAD_ERROR:
            case Ad.AD_RESULT_SHOW_ERROR:
            case Ad.AD_RESULT_GET_VIEW_ERROR:
                listener.failed(this, slotID, msg);
                break;
        }
    }
}
