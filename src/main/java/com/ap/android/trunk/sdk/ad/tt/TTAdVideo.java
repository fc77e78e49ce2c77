/*
 * Adapts the TT SDK's rewarded video to AdVideo. realCreate parses the placement and prepares the
 * TT loader and slot, and realLoadAd requests one video and keeps it. realIsReady reports whether
 * a video is kept, and realShowAd plays it on the activity given to create. The video's play
 * events become AD_RESULT_VIDEO_PLAY_START, AD_RESULT_CLICKED, AD_RESULT_CLOSE,
 * AD_RESULT_VIDEO_PLAY_COMPLETE and AD_RESULT_VIDEO_SKIP for the AdListener given to create.
 * realCreate must run before the others.
 */
package com.ap.android.trunk.sdk.ad.tt;

import android.app.Activity;

import com.ap.android.trunk.sdk.core.base.ad.AdVideo;
import com.ap.android.trunk.sdk.core.base.listener.AdListener;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.Map;

import org.json.JSONObject;


/**
 * Wraps a TT rewarded video. A loaded video plays once: it is ready until it is shown.
 */
public class TTAdVideo extends AdVideo {

    private com.bytedance.sdk.openadsdk.TTAdNative ttAdNative;
    private AdSlot slot;
    private TTRewardVideoAd ttRewardVideoAd;
    /**
     * The activity given to create, on which realShowAd plays the video.
     */
    private Activity activity;
    private boolean isExpress;
    private AdListener listener;

    @Override
    public void initPlugin() {
        LogUtils.v("AD_TT", "TTAdVideo::initPlugin()");
    }

    @Override
    protected void realCreate(Activity activity, String placementName, AdListener listener) throws Exception {
        this.activity = activity;
        this.listener = listener;

        LogUtils.v("AD_TT", "TTAdVideo::create() -> info:" + placementName);
        // Requires the interstitial's keys: appId, slotId, express, width, height and
        // isMobileNetworkDirectlyDownload.
        JSONObject js = new JSONObject(placementName);
        // Every key is required. A missing or mistyped key makes its getter throw, and realCreate
        // stops before it touches the manager.
        String appID = js.getString("appId");
        final String slotID = js.getString("slotId");
        isExpress = js.getBoolean("express");
        int preferWidth = js.getInt("width");
        int preferHeight = js.getInt("height");
        boolean isMobileNetworkDirectlyDownload = js.getBoolean("isMobileNetworkDirectlyDownload");

        // Unlike the native wrapper, no express view size is set here; width and height give only
        // the accepted image size.
        slot = new AdSlot.Builder()
                .setCodeId(slotID)
                .setImageAcceptedSize(preferWidth, preferHeight)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .build();

        // These are the same manager settings as TTAdNative applies. The direct-download branch
        // passes either four network types or only type 4.
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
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
        LogUtils.v("AD_TT", "TTAdVideo::loadAd()");

        ttAdNative.loadRewardVideoAd(slot, new com.bytedance.sdk.openadsdk.TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.v("AD_TT", "TTAdVideo::loadAd() --> onError(i,s) : " + code + ", " + message);
                listener.onCallback(AD_RESULT_ERROR, "code:" + code + "，" + "msg:" + message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // The interaction listener is set before the video is stored and success is
                // reported, so play events from a show that follows right after success reach the
                // AdListener.
                bindAdListener(ad);
                ttRewardVideoAd = ad;
                // A later successful load replaces any stored video with the new one.
                listener.onCallback(AD_RESULT_SUCCESS, null);
            }
        });
    }

    private void bindAdListener(TTRewardVideoAd ad) {
        ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                LogUtils.v("AD_TT", "TTAdVideo::setRewardAdInteractionListener() --> onAdShow()");
                // The show is reported as the start of play, not as AD_RESULT_SHOW.
                // APIncentivized.handle has no case for this code.
                listener.onCallback(AD_RESULT_VIDEO_PLAY_START, null);
            }

            @Override
            public void onAdVideoBarClick() {
                LogUtils.v("AD_TT", "TTAdVideo::setRewardAdInteractionListener() --> onAdVideoBarClick()");
                listener.onCallback(AD_RESULT_CLICKED, null);
            }

            @Override
            public void onAdClose() {
                LogUtils.v("AD_TT", "TTAdVideo::setRewardAdInteractionListener() --> onAdClose()");
                // On this code APIncentivized destroys the wrapper and loads its slot again.
                listener.onCallback(AD_RESULT_CLOSE, null);
            }

            @Override
            public void onVideoComplete() {
                LogUtils.v("AD_TT", "TTAdVideo::setRewardAdInteractionListener() --> onVideoComplete()");
                listener.onCallback(AD_RESULT_VIDEO_PLAY_COMPLETE, null);
            }

            @Override
            public void onSkippedVideo() {
                LogUtils.v("AD_TT", "TTAdVideo::setRewardAdInteractionListener() --> onSkippedVideo()");
                listener.onCallback(AD_RESULT_VIDEO_SKIP, null);
            }
        });
    }

    @Override
    protected boolean realIsReady() {
        // True from a successful load until realShowAd clears the field.
        return ttRewardVideoAd != null;
    }

    @Override
    protected void realShowAd() throws Exception {
        LogUtils.v("AD_TT", "TTAdVideo::showAd()");
        // Throws when nothing has loaded, and showAd reports that as a show error.
        TTRewardVideoAd ad = ttRewardVideoAd;
        // Clearing the field before the play call makes isReady false as soon as showing starts,
        // so the same video is not handed out twice. If showRewardVideoAd throws, the video is
        // still dropped.
        ttRewardVideoAd = null;
        ad.showRewardVideoAd(activity);
    }
}
