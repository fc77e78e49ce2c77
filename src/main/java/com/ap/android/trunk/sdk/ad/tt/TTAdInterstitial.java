/*
 * Adapts the openadsdk library's express interstitial to the AdInterstitial base, used in the
 * order create, load, show. realCreate parses the placement JSON, builds the AdSlot and
 * TTAdNative, and keeps the Activity and AdListener. realLoadAd requests one ad and renders it.
 * The callbacks from bindAdListener set isRendered, which realIsReady returns, and turn render,
 * click and dismiss events into AD_RESULT_* callbacks. realShowAd displays the stored ad on the
 * kept Activity, and destroyAd releases it.
 */
package com.ap.android.trunk.sdk.ad.tt;

import android.app.Activity;
import android.view.View;

import com.ap.android.trunk.sdk.core.base.ad.AdInterstitial;
import com.ap.android.trunk.sdk.core.base.listener.AdListener;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;


public class TTAdInterstitial extends AdInterstitial {

    private com.bytedance.sdk.openadsdk.TTAdNative ttAdNative;
    private AdSlot slot;
    /**
     * First ad of the latest non-empty load, used by realShowAd and destroyAd.
     */
    private TTNativeExpressAd mTTNativeExpressAd;
    /**
     * Kept from realCreate because showInteractionExpressAd needs an Activity at show time, and
     * realShowAd receives none.
     */
    private Activity activity;
    private boolean isExpress;
    private AdListener listener;
    /**
     * Set true only in onRenderSuccess, so it stays false from construction until the first
     * successful render.
     */
    private boolean isRendered;

    @Override
    public void initPlugin() {
        LogUtils.v("AD_TT", "TTAdInterstitial::initPlugin()");
    }


    /**
     * Runs the base show logic first, then shows the ad. mTTNativeExpressAd is null until a load
     * returns an ad, so calling this earlier throws a NullPointerException.
     */
    @Override
    protected void realShowAd() throws Exception {
        super.realShowAd();

        LogUtils.v("AD_TT", "TTAdInterstitial::showAd()");

        mTTNativeExpressAd.showInteractionExpressAd(activity);
    }


    /**
     * Expects placementName to hold a JSON object with appId, slotId, express, width, height and
     * isMobileNetworkDirectlyDownload. A missing or mistyped key throws JSONException and stops
     * creation before slot and ttAdNative are set. activity and listener are stored first, so they
     * are set even then.
     */
    @Override
    protected void realCreate(Activity activity, String placementName, AdListener listener) throws Exception {

        this.activity = activity;
        this.listener = listener;

        LogUtils.v("AD_TT", "TTAdInterstitial::create() -> info:" + placementName);
        JSONObject js = new JSONObject(placementName);
        String appID = js.getString("appId");
        final String slotID = js.getString("slotId");
        isExpress = js.getBoolean("express");
        int preferWidth = js.getInt("width");
        int preferHeight = js.getInt("height");
        boolean isMobileNetworkDirectlyDownload = js.getBoolean("isMobileNetworkDirectlyDownload");

        // Unlike the banner, the express view size gets both configured values; a config with
        // width 600 and height 900 passes 600 and 900.
        slot = new AdSlot.Builder()
                .setCodeId(slotID)
                .setImageAcceptedSize(preferWidth, preferHeight)
                .setExpressViewAcceptedSize(preferWidth, preferHeight)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .build();

        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        // Four network-type values when the flag is true and only 4 when false, set on the same
        // shared manager instance that the other adapters configure.
        if (isMobileNetworkDirectlyDownload) {
            ttAdManager.setDirectDownloadNetworkType(2, 3, 5, 4);
        } else {
            ttAdManager.setDirectDownloadNetworkType(4);
        }
        ttAdManager.setAppId(appID);
        ttAdManager.setAllowShowNotifiFromSDK(true);
        ttAdManager.setName(CoreUtils.getAppName(activity));
        ttAdNative = ttAdManager.createAdNative(activity);
    }

    @Override
    protected void realLoadAd(Map<String, Object> params) throws Exception {
        LogUtils.v("AD_TT", "TTAdInterstitial::loadAd()");

        // Uses the interaction express loader; slot and ttAdNative must already have been set by
        // realCreate.
        ttAdNative.loadInteractionExpressAd(slot, new com.bytedance.sdk.openadsdk.TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {

                LogUtils.v("AD_TT", "TTAdInterstitial::loadAd() --> onError(i,s) : " + code + ", " + message);

                // Load errors read like "code:5，msg:bad" for code 5 and message "bad", with a
                // full-width comma.
                listener.onCallback(AD_RESULT_ERROR, "code:" + code + "，" + "msg:" + message);

            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty list is reported with AD_RESULT_ERROR, the same code as a load
                // error.
                if (list == null || list.isEmpty()) {
                    listener.onCallback(AD_RESULT_ERROR, "ads is empty.");

                } else {
                    mTTNativeExpressAd = list.get(0);

                    // The listener is bound before render() so render success or failure is
                    // delivered. Load success (AD_RESULT_SUCCESS) is reported only after rendering,
                    // not when the list arrives.
                    bindAdListener(mTTNativeExpressAd);

                    mTTNativeExpressAd.render();

                }
            }
        });
    }


    /**
     * Forwards the ad's events to the stored AdListener. It is called once for each loaded ad,
     * before render().
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        // The AdInteractionListener variant is used because it adds onAdDismiss, which is reported
        // as AD_RESULT_CLOSE.
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                LogUtils.v("AD_TT", "TTAdInterstitial::setExpressInteractionListener() --> onAdDismiss()");

                listener.onCallback(AD_RESULT_CLOSE, null);

            }

            @Override
            public void onAdClicked(View view, int type) {
                LogUtils.v("AD_TT", "TTAdInterstitial::setExpressInteractionListener() --> onAdClicked()");

                listener.onCallback(AD_RESULT_CLICKED, null);
            }

            @Override
            public void onAdShow(View view, int type) {
                // Show is only logged; no AD_RESULT_SHOW callback is sent.
                LogUtils.v("AD_TT", "TTAdInterstitial::setExpressInteractionListener() --> onAdShow()");

            }

            @Override
            public void onRenderFail(View view, String message, int code) {

                LogUtils.v("AD_TT", "TTAdInterstitial::setExpressInteractionListener() --> onRenderFail(s,i) : " + message + ", " + code);

                // Render failures use a different text layout from load errors: message "bad" with
                // code 5 gives "bad , 5".
                listener.onCallback(AD_RESULT_ERROR, message + " , " + code);

            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {

                LogUtils.v("AD_TT", "TTAdInterstitial::setExpressInteractionListener() --> onRenderSuccess()");
                // isRendered is set before the success callback, so realIsReady already returns
                // true for a caller that reacts to AD_RESULT_SUCCESS.
                isRendered = true;
                listener.onCallback(AD_RESULT_SUCCESS, null);

            }
        });
    }

    /**
     * Ready once the loaded ad has rendered.
     */
    @Override
    protected boolean realIsReady() {
        return isRendered;
    }

    @Override
    public void destroyAd() {
        super.destroyAd();

        // The ad is null if no load ever returned one, hence the check.
        if (mTTNativeExpressAd != null)
            mTTNativeExpressAd.destroy();
    }

}
