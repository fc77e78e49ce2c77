/*
 * Drives one ad's load for every ad kind. load looks up the slot, builds the wrapper, calls create
 * and then loadAd, and every wrapper callback passes through onCallback into the subclass's
 * handle. Subclasses share the fields activity, slotID, ad and loadParams: they fill loadParams
 * before calling load and read ad in their handlers.
 */
package com.ap.android.trunk.sdk.ad;

import android.app.Activity;

import com.ap.android.trunk.sdk.core.base.ad.Ad;
import com.ap.android.trunk.sdk.core.base.listener.AdListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Base of the ad kinds. It finds the slot in ad_config.appic, has APAD make the wrapper that the
 * slot's SDK declares, creates and loads it, and hands the wrapper's Ad.AD_RESULT_* callbacks to
 * the kind's handle method, which calls the kind's listener.
 */
public abstract class APBaseAD implements AdListener {
    protected final Activity activity;
    protected final String slotID;
    protected Ad ad;
    protected final Map<String, Object> loadParams = new HashMap<>();
    /**
     * Set by onCallback when a callback during create reports AD_RESULT_ERROR, so that load can
     * tell whether to go on to loadAd.
     */
    private boolean errorReported;

    protected APBaseAD(Activity activity, String slotID) {
        this.activity = activity;
        this.slotID = slotID;
    }

    /**
     * Passed to the wrapper's loadAd as the params "width" and "height".
     */
    public void setPreferImageSize(int width, int height) {
        loadParams.put("width", width);
        loadParams.put("height", height);
    }

    protected void load(String adType, Ad fallback) {
        JSONObject slot = APAD.getSlot(activity, slotID);
        if (slot == null) {
            handle(Ad.AD_RESULT_LOAD_ERROR, "slot " + slotID + " is not in 'ad_config.appic'");
            return;
        }
        ad = APAD.createWrapper(slot.optString("sdk"), adType, fallback);
        // Cleared before each create, so an error from an earlier load does not block this one.
        errorReported = false;
        // A slot without a "placement" object is passed as the text "null", which the wrapper's
        // create then receives to parse.
        ad.create(activity, String.valueOf(slot.optJSONObject("placement")), this);
        // A wrapper that failed to create has reported its error already and has nothing to load.
        if (!errorReported) {
            ad.loadAd(loadParams);
        }
    }

    protected void destroyAd() {
        if (ad != null) {
            ad.destroyAd();
        }
    }

    @Override
    public void onCallback(int code, String msg) {
        if (code == Ad.AD_RESULT_ERROR) {
            errorReported = true;
        }
        handle(code, msg);
    }

    protected abstract void handle(int code, String msg);
}
