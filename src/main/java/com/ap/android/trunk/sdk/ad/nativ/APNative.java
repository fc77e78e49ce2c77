/*
 * Loads a native ad for a slot through APBaseAD and lets the app place it. getExposureView hands
 * back the wrapper's view for a container, and handle maps wrapper results to the listener's
 * success, click, close and fail. getExposureView and show need loadNative to have built the
 * wrapper first. The cast in getExposureView needs the wrapper built for "native" to be an
 * AdNative.
 */
package com.ap.android.trunk.sdk.ad.nativ;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ap.android.trunk.sdk.ad.APBaseAD;
import com.ap.android.trunk.sdk.ad.listener.APNativeADListener;
import com.ap.android.trunk.sdk.core.base.ad.Ad;
import com.ap.android.trunk.sdk.core.base.ad.AdNative;
import com.ap.android.trunk.sdk.core.base.ad.FallbackAdWrappers;

import java.util.HashMap;
import java.util.Map;

public class APNative extends APBaseAD {
    private final APNativeADListener listener;

    public APNative(Activity activity, String slotID, APNativeADListener listener) {
        super(activity, slotID);
        this.listener = listener;
    }

    public void loadNative() {
        load("native", new FallbackAdWrappers.NoWrapNativeAd());
    }

    /**
     * Returns the loaded ad's view for the container, the wrapper getting both as the params
     * "container" and "width", and registering the container for the ad's clicks. A view still in
     * the container of an earlier show is taken out of it, so the ad can be shown again.
     */
    public View getExposureView(ViewGroup container, int width) {
        Map<String, Object> params = new HashMap<>();
        params.put("container", container);
        params.put("width", width);
        AdNative nativeAd = (AdNative) ad;
        // Registration runs before the view is fetched, and it runs whether or not a view comes
        // back.
        nativeAd.doRegisterViewForInteraction(container);
        View view = nativeAd.doGetExposureView(params);
        // A view with no parent, or whose parent is not a ViewGroup, is returned as it is. With
        // TTAdNative it is the same rendered view on every call.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    public void show() {
        ad.showAd();
    }

    public void destroy() {
        destroyAd();
    }

    @Override
    protected void handle(int code, String msg) {
        switch (code) {
            case Ad.AD_RESULT_SUCCESS:
                listener.success(this, slotID);
                break;
            case Ad.AD_RESULT_CLICKED:
                listener.click(this, slotID);
                break;
            case Ad.AD_RESULT_CLOSE:
                listener.close(this, slotID);
                break;
            case Ad.AD_RESULT_ERROR:
            // Only these error codes reach fail. Codes not listed here, such as
            // AD_RESULT_SHOW_ERROR, reach no listener method.
            case Ad.AD_RESULT_LOAD_ERROR:
                listener.fail(this, slotID, msg);
                break;
        }
    }
}
