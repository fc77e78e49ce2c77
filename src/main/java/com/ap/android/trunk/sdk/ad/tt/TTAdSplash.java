/*
 * Adapts the openadsdk library's splash ad to the AdSplash base. realCreate parses the placement
 * JSON, including waitTime, builds an AdSlot, configures the shared TTAdManager and creates the
 * TTAdNative. realLoadAd passes the slot, a listener and waitTime to loadSplashAd. On load it
 * stores the TTSplashAd, reports AD_RESULT_SUCCESS at once and attaches a listener that forwards
 * show, click, skip and time-over. realGetView hands out the stored ad's splash view, so it needs
 * a successful load first.
 */
package com.ap.android.trunk.sdk.ad.tt;

import android.app.Activity;
import android.view.View;

import com.ap.android.trunk.sdk.core.base.ad.AdSplash;
import com.ap.android.trunk.sdk.core.base.listener.AdListener;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.util.Map;

import org.json.JSONObject;


public class TTAdSplash extends AdSplash {

    private boolean isExpress;
    private com.bytedance.sdk.openadsdk.TTAdNative ttAdNative;

    private AdSlot slot;
    /**
     * Read from the JSON key waitTime and passed unchanged as the last argument of loadSplashAd.
     */
    private int splashWaitTime;
    /**
     * Assigned only in onSplashAdLoad, so it stays null until a load succeeds.
     */
    private TTSplashAd mTTSplashAd;
    private AdListener listener;

    @Override
    public void initPlugin() {
        LogUtils.v("AD_TT", "TTAdSplash::initPlugin()");
    }

    /**
     * placementName must hold a JSON object with appId, slotId, width, height, waitTime, express
     * and isMobileNetworkDirectlyDownload. A missing or mistyped key throws JSONException out of
     * this method. The listener is stored first, so it is set even when parsing fails.
     */
    @Override
    protected void realCreate(Activity activity, String placementName, AdListener listener) throws Exception {

        this.listener = listener;

        LogUtils.v("AD_TT", "TTAdSplash::create() -> info : " + placementName);

        JSONObject js = new JSONObject(placementName);
        String appID = js.getString("appId");
        final String slotID = js.getString("slotId");
        int preferWidth = js.getInt("width");
        int preferHeight = js.getInt("height");
        splashWaitTime = js.getInt("waitTime");
        isExpress = js.getBoolean("express");
        boolean isMobileNetworkDirectlyDownload = js.getBoolean("isMobileNetworkDirectlyDownload");

        // Unlike the banner and interstitial slots, no express view size is set; only the image
        // size uses the configured width and height.
        slot = new AdSlot.Builder()
                .setCodeId(slotID)
                .setImageAcceptedSize(preferWidth, preferHeight)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .build();


        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        // Four network-type values when the flag is true and only 4 when false, set on the manager
        // from TTAdSdk.getAdManager(), the same instance the other adapters configure.
        if (isMobileNetworkDirectlyDownload) {
            ttAdManager.setDirectDownloadNetworkType(2, 3, 5, 4);
        } else {
            ttAdManager.setDirectDownloadNetworkType(4);
        }
        ttAdManager.setAllowShowNotifiFromSDK(true);
        ttAdManager.setAppId(appID);
        ttAdManager.setName(CoreUtils.getAppName(activity));

        // Both ttAdNative and slot must be set before realLoadAd runs.
        ttAdNative = ttAdManager.createAdNative(activity);
    }

    @Override
    protected void realLoadAd(Map<String, Object> params) throws Exception {
        LogUtils.v("AD_TT", "TTAdSplash::loadAd()");

        // A failed load can end in either onError or onTimeout. Both report AD_RESULT_ERROR,
        // distinguished only by the message.
        ttAdNative.loadSplashAd(slot, new com.bytedance.sdk.openadsdk.TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {

                LogUtils.v("AD_TT", "TTAdSplash::loadAd() -> onError:" + message + code);

                // This format uses an ASCII comma: code 5 with message "bad" gives
                // "code:5,msg:bad".
                listener.onCallback(AD_RESULT_ERROR, "code:" + code + ",msg:" + message);
            }

            @Override
            public void onTimeout() {
                LogUtils.v("AD_TT", "TTAdSplash::loadAd() -> onTimeout");

                listener.onCallback(AD_RESULT_ERROR, "timeout");
            }


            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                // Stored before success is reported, so realGetView works for a caller that reacts
                // to AD_RESULT_SUCCESS.
                mTTSplashAd = ttSplashAd;

                // Success is reported before the interaction listener is attached. Show
                // (AD_RESULT_SHOW) and click (AD_RESULT_CLICKED) come later from that listener.
                listener.onCallback(AD_RESULT_SUCCESS, null);

                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        // Every interaction callback logs the same text, so only the result code
                        // and message sent to the listener tell the events apart.
                        LogUtils.v("AD_TT", "TTAdSplash::loadAd()");

                        listener.onCallback(AD_RESULT_CLICKED, null);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        LogUtils.v("AD_TT", "TTAdSplash::loadAd()");
                        listener.onCallback(AD_RESULT_SHOW, null);
                    }

                    @Override
                    public void onAdSkip() {
                        LogUtils.v("AD_TT", "TTAdSplash::loadAd()");
                        // Skip and time-over both report AD_RESULT_CLOSE. Only the message
                        // ("skip" or "time_over") tells them apart.
                        listener.onCallback(AD_RESULT_CLOSE, "skip");
                    }

                    @Override
                    public void onAdTimeOver() {
                        LogUtils.v("AD_TT", "TTAdSplash::loadAd()");
                        listener.onCallback(AD_RESULT_CLOSE, "time_over");
                    }
                });


            }
        }, splashWaitTime);

    }

    @Override
    protected View realGetView() throws Exception {
        LogUtils.v("AD_TT", "TTAdSplash::getView()");
        // mTTSplashAd is null until a load succeeds, so calling this earlier throws.
        return mTTSplashAd.getSplashView();
    }



}
