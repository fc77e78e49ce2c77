/*
 * Adapts the openadsdk library's express banner to the AdBanner base. realCreate must run first:
 * it parses the placement JSON, builds the AdSlot, configures the shared TTAdManager, creates the
 * TTAdNative and stores the AdListener that later callbacks use. realLoadAd then requests one
 * express banner and renders it. On render success it keeps the View for realGetView and reports
 * AD_RESULT_SUCCESS, while load, empty-list and render errors report AD_RESULT_ERROR. destroyAd
 * releases the loaded ad after the base class cleanup.
 */
package com.ap.android.trunk.sdk.ad.tt;

import android.app.Activity;
import android.view.View;

import com.ap.android.trunk.sdk.core.base.ad.AdBanner;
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


public class TTAdBanner extends AdBanner {
    private boolean isExpress;
    private com.bytedance.sdk.openadsdk.TTAdNative ttAdNative;
    private AdSlot slot;
    /**
     * Holds the first ad of the latest non-empty load and is null before that, hence the null
     * check in destroyAd.
     */
    private TTNativeExpressAd mTTNativeExpressAd;
    /**
     * Set only in onRenderSuccess, so realGetView returns null until the first successful render.
     */
    private View bannerView;
    private AdListener listener;


    @Override
    public void initPlugin() {
        LogUtils.v("AD_TT", "TTAdBanner::initPlugin()");
    }

    /**
     * placementName holds a JSON object, for example
     * {"appId":"a","slotId":"s","width":600,"height":150,"express":true,"isMobileNetworkDirectlyDownload":false}.
     * Any missing or mistyped key makes the getter throw JSONException, which leaves this method
     * through its throws clause before slot and ttAdNative are set.
     */
    @Override
    protected void realCreate(Activity activity, String placementName, AdListener listener) throws Exception {
        LogUtils.v("AD_TT", "TTAdBanner::create() -> info : " + placementName);
        JSONObject js = new JSONObject(placementName);
        String appID = js.getString("appId");
        final String slotID = js.getString("slotId");
        int preferWidth = js.getInt("width");
        int preferHeight = js.getInt("height");
        this.isExpress = js.getBoolean("express");
        boolean isMobileNetworkDirectlyDownload = js.getBoolean("isMobileNetworkDirectlyDownload");
        // The field must be assigned because the load callbacks read this.listener; inside this
        // method the bare name refers to the parameter.
        this.listener = listener;


        // The express view size gets the configured width and 0 for height, while the image size
        // gets both configured values. setAdCount(1) matches the load callback, which uses only
        // list.get(0).
        slot = new AdSlot.Builder()
                .setCodeId(slotID)
                .setImageAcceptedSize(preferWidth, preferHeight)
                .setExpressViewAcceptedSize(preferWidth, 0)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .build();

        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        // The flag chooses between passing four network-type values (2, 3, 5, 4) and passing only
        // 4. The manager comes from the static TTAdSdk.getAdManager(), which the other adapters
        // also configure, so a later create in any of them overwrites these settings.
        if (isMobileNetworkDirectlyDownload) {
            ttAdManager.setDirectDownloadNetworkType(2, 3, 5, 4);
        } else {
            ttAdManager.setDirectDownloadNetworkType(4);
        }
        ttAdManager.setAllowShowNotifiFromSDK(true);
        ttAdManager.setAppId(appID);
        ttAdManager.setName(CoreUtils.getAppName(activity));
        // Created after the manager settings above; realLoadAd depends on this field being
        // non-null.
        ttAdNative = ttAdManager.createAdNative(activity);

    }

    @Override
    protected void realLoadAd(Map<String, Object> params) throws Exception {

        LogUtils.v("AD_TT", "TTAdBanner::loadAd()");

        // Requires a prior realCreate, since both slot and ttAdNative are set there.
        ttAdNative.loadBannerExpressAd(slot, new com.bytedance.sdk.openadsdk.TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {

                LogUtils.v("AD_TT", "TTAdBanner::loadAd() --> onError(i,s) : " + code + " , " + message);

                // The text uses a full-width comma: code 5 with message "bad" gives
                // "code:5，msg:bad".
                listener.onCallback(AD_RESULT_ERROR, "code:" + code + "，" + "msg:" + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (list == null || list.isEmpty()) {
                    listener.onCallback(AD_RESULT_ERROR, "ads is empty.");
                } else {
                    mTTNativeExpressAd = list.get(0);
                    mTTNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            LogUtils.v("AD_TT", "TTAdBanner::setExpressInteractionListener() --> onAdClicked()");
                            listener.onCallback(AD_RESULT_CLICKED, null);
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            // Show events are only logged here; no AD_RESULT_SHOW is sent for the
                            // banner.
                            LogUtils.v("AD_TT", "TTAdBanner::setExpressInteractionListener() --> onAdShow()");
                        }

                        @Override
                        public void onRenderFail(View view, String message, int code) {
                            LogUtils.v("AD_TT", "TTAdBanner::setExpressInteractionListener() --> onRenderFail(s,i) : " + message + ", " + code);

                            listener.onCallback(AD_RESULT_ERROR, "code:" + code + "，" + "msg:" + message);

                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {

                            LogUtils.v("AD_TT", "TTAdBanner::setExpressInteractionListener() --> onRenderSuccess() : " + view);
                            // The view is stored before success is reported, so a caller that
                            // reacts to AD_RESULT_SUCCESS by calling realGetView already receives
                            // it.
                            bannerView = view;

                            listener.onCallback(AD_RESULT_SUCCESS, null);
                        }
                    });
                    // render() comes after the listener is attached, so both render success and
                    // render failure reach it.
                    mTTNativeExpressAd.render();
                }
            }
        });
    }

    @Override
    protected View realGetView() throws Exception {
        LogUtils.v("AD_TT", "TTAdBanner::getView() ： bannerView = " + bannerView);
        return bannerView;
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        // Null when no load produced an ad, hence the check.
        if (mTTNativeExpressAd != null)
            mTTNativeExpressAd.destroy();

    }
}
