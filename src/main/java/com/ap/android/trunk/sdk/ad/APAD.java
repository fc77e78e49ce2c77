/*
 * Loads the ad configuration JSON from the app's assets into one static field and answers slot,
 * wrapper-class and rewarded-slot lookups from it. getSlot and getIncentivizedSlotIDs go through
 * getConfig, which runs init on first use. createWrapper reads config directly, so it needs one of
 * those lookups or init to have run first, as APBaseAD.load does with getSlot. A read or parse
 * failure leaves an empty object, so later lookups find nothing instead of throwing.
 */
package com.ap.android.trunk.sdk.ad;

import android.content.Context;

import com.ap.android.trunk.sdk.core.base.ad.Ad;
import com.ap.android.trunk.sdk.core.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The ad module's entry. It reads assets/ad_config.appic, a JSON object: "sdks" gives, for each SDK
 * name, the wrapper class of each ad type (banner, interstitial, splash, native, video); "slots"
 * gives, for each slot ID, its "sdk" name and the "placement" JSON that the wrapper's create
 * parses; "incentivized" lists the slot IDs of the rewarded videos.
 */
public class APAD {
    private static final String TAG = "APAD";

    /**
     * Null until init runs. Every lookup shares it, so a later init replaces what all of them see.
     */
    static JSONObject config;

    /**
     * Called by APSDK.init, found there by its name. Reads ad_config.appic anew.
     */
    public static void init(Context context) {
        try {
            InputStream in = context.getAssets().open("ad_config.appic");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies 4096-byte chunks until read returns -1 at end of stream. The text is decoded
            // as UTF-8 only after all the bytes are in, so a multi-byte character split across two
            // chunks stays whole.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            config = new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            LogUtils.w(TAG, "ad_config.appic could not be read: " + e);
            // An empty object rather than null, so getConfig does not retry init on every call and
            // each optJSONObject lookup returns null.
            config = new JSONObject();
        }
    }

    private static JSONObject getConfig(Context context) {
        if (config == null) {
            init(context);
        }
        return config;
    }

    /**
     * Returns the slot's entry, or null when ad_config.appic has no such slot.
     */
    static JSONObject getSlot(Context context, String slotID) {
        JSONObject slots = getConfig(context).optJSONObject("slots");
        return slots == null ? null : slots.optJSONObject(slotID);
    }

    /**
     * Makes the wrapper that the SDK declares for the ad type, or the fallback when it declares
     * none or the class is missing.
     */
    static Ad createWrapper(String sdkName, String adType, Ad fallback) {
        JSONObject sdks = config.optJSONObject("sdks");
        JSONObject wrappers = sdks == null ? null : sdks.optJSONObject(sdkName);
        Ad ad = fallback;
        try {
            // With no wrappers entry the class name is empty and forName throws; a missing class
            // or one that is not an Ad throws too, so the fallback is kept and a warning is
            // logged. Example: sdks {"tt":{"native":"com.ap.android.trunk.sdk.ad.tt.TTAdNative"}}
            // with sdkName "tt" and adType "native" builds that class through its no-argument
            // constructor.
            ad = (Ad) Class.forName(wrappers == null ? "" : wrappers.optString(adType))
                    .getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            LogUtils.w(TAG, "no " + adType + " wrapper for sdk " + sdkName + ": " + e);
        }
        // The built wrapper and the fallback both get initPlugin and the SDK name, so callers
        // treat them alike.
        ad.initPlugin();
        return ad.setWrappedSdkName(sdkName);
    }

    public static List<String> getIncentivizedSlotIDs(Context context) {
        List<String> slotIDs = new ArrayList<>();
        JSONArray array = getConfig(context).optJSONArray("incentivized");
        // A missing or non-array "incentivized" gives an empty list. Each entry is added in
        // optString's string form.
        for (int i = 0; array != null && i < array.length(); i++) {
            slotIDs.add(array.optString(i));
        }
        return slotIDs;
    }
}
