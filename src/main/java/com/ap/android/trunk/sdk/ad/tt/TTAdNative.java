/*
 * Adapts the TT SDK's express native ad to AdNative. realCreate parses the placement JSON, builds
 * an AdSlot for a single ad and configures the TT ad manager. realLoadAd then requests the ad,
 * renders it and reports through the AdListener given to create. Load and render failures both
 * report AD_RESULT_ERROR, and clicks report AD_RESULT_CLICKED. Success is reported only after
 * rendering, once the view is stored for doGetExposureView. realCreate must run before realLoadAd,
 * which uses the slot, the TT loader and the listener that realCreate sets.
 */
package com.ap.android.trunk.sdk.ad.tt;

import android.app.Activity;
import android.view.View;

import com.ap.android.trunk.sdk.core.base.ad.AdNative;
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


/**
 * Wraps a TT express native ad. The express view draws its own content, so the asset getters
 * return null and the exposure view is the rendered view.
 */
public class TTAdNative extends AdNative {
    private boolean isExpress;
    private com.bytedance.sdk.openadsdk.TTAdNative ttAdNative;
    private AdSlot slot;
    private TTNativeExpressAd mTTNativeExpressAd;
    /**
     * Null until rendering succeeds. doGetExposureView returns it as it is, so a call before
     * success gets null.
     */
    private View nativeView;
    private AdListener listener;


    @Override
    public void initPlugin() {
        LogUtils.v("AD_TT", "TTAdNative::initPlugin()");
    }

    @Override
    protected void realCreate(Activity activity, String placementName, AdListener listener) throws Exception {
        LogUtils.v("AD_TT", "TTAdNative::create() -> info : " + placementName);
        // Requires the banner's keys: appId, slotId, width, height, express and
        // isMobileNetworkDirectlyDownload.
        JSONObject js = new JSONObject(placementName);
        String appID = js.getString("appId");
        final String slotID = js.getString("slotId");
        // Every key is required. A missing or mistyped key makes its getter throw, so create fails
        // before anything is set on the manager.
        int preferWidth = js.getInt("width");
        int preferHeight = js.getInt("height");
        this.isExpress = js.getBoolean("express");
        boolean isMobileNetworkDirectlyDownload = js.getBoolean("isMobileNetworkDirectlyDownload");
        this.listener = listener;

        // The same width and height serve as both the accepted image size and the express view
        // size. Only one ad is asked for, which is why the load callback keeps just the first list
        // entry.
        slot = new AdSlot.Builder()
                .setCodeId(slotID)
                .setImageAcceptedSize(preferWidth, preferHeight)
                .setExpressViewAcceptedSize(preferWidth, preferHeight)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .build();

        // The settings go to the manager returned by TTAdSdk's static getter, and TTAdVideo
        // applies the same settings in the same way.
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        // When the placement allows direct download on mobile networks, four network types are
        // passed; otherwise only type 4 is passed, which also appears in the first list.
        if (isMobileNetworkDirectlyDownload) {
            ttAdManager.setDirectDownloadNetworkType(2, 3, 5, 4);
        } else {
            ttAdManager.setDirectDownloadNetworkType(4);
        }
        ttAdManager.setAllowShowNotifiFromSDK(true);
        ttAdManager.setAppId(appID);
        ttAdManager.setName(CoreUtils.getAppName(activity));
        // The loader is built from this activity and is what realLoadAd calls.
        ttAdNative = ttAdManager.createAdNative(activity);
    }

    @Override
    protected void realLoadAd(Map<String, Object> params) throws Exception {
        LogUtils.v("AD_TT", "TTAdNative::loadAd()");

        ttAdNative.loadNativeExpressAd(slot, new com.bytedance.sdk.openadsdk.TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.v("AD_TT", "TTAdNative::loadAd() --> onError(i,s) : " + code + " , " + message);
                // The code and message are joined into one message string. For example, code 5 and
                // message "timeout" give "code:5，msg:timeout".
                listener.onCallback(AD_RESULT_ERROR, "code:" + code + "，" + "msg:" + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty list is reported as a load error, so the caller hears of it
                // instead of waiting for a render that never starts.
                if (list == null || list.isEmpty()) {
                    listener.onCallback(AD_RESULT_ERROR, "ads is empty.");
                } else {
                    // Only the first ad is kept, matching the slot's ad count of one. Its
                    // interaction listener is set before render is called, so the render results
                    // have a receiver.
                    mTTNativeExpressAd = list.get(0);
                    mTTNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            LogUtils.v("AD_TT", "TTAdNative::setExpressInteractionListener() --> onAdClicked()");
                            listener.onCallback(AD_RESULT_CLICKED, null);
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            // Showing is only logged; no result code is sent.
                            LogUtils.v("AD_TT", "TTAdNative::setExpressInteractionListener() --> onAdShow()");
                        }

                        @Override
                        public void onRenderFail(View view, String message, int code) {
                            LogUtils.v("AD_TT", "TTAdNative::setExpressInteractionListener() --> onRenderFail(s,i) : " + message + ", " + code);
                            // A render failure uses the same code and message form as a load
                            // failure, so the app sees both as fail.
                            listener.onCallback(AD_RESULT_ERROR, "code:" + code + "，" + "msg:" + message);
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            LogUtils.v("AD_TT", "TTAdNative::setExpressInteractionListener() --> onRenderSuccess() : " + view);
                            // Set before the success callback, so the exposure view is there
                            // when the listener reacts.
                            nativeView = view;
                            listener.onCallback(AD_RESULT_SUCCESS, null);
                        }
                    });
                    mTTNativeExpressAd.render();
                }
            }
        });
    }

    @Override
    public View doGetExposureView(Map<String, Object> params) {
        return nativeView;
    }

    @Override
    public String doGetIconUrl() {
        return null;
    }

    @Override
    public String doGetImageUrl() {
        return null;
    }

    @Override
    public String doGetDesc() {
        return null;
    }

    @Override
    public String doGetTitle() {
        return null;
    }

    @Override
    public String doGetActionText() {
        return null;
    }

    @Override
    public void destroyAd() {
        // The base destroy runs first. The TT ad is destroyed after it, if a load returned one.
        super.destroyAd();
        if (mTTNativeExpressAd != null)
            mTTNativeExpressAd.destroy();
    }
}
