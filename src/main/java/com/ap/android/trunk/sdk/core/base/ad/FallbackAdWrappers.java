/*
 * Supplies placeholder ad and SDK wrappers for use when no real wrapper is configured. Each ad
 * placeholder reports AD_RESULT_ERROR with one shared message from realCreate. Because Ad.create
 * stores the listener before calling realCreate and the callback does not throw, the listener gets
 * exactly one error and create's catch is never reached. Loading and the other hooks do nothing,
 * the native getters return null, and the video placeholder is never ready.
 */
package com.ap.android.trunk.sdk.core.base.ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ap.android.trunk.sdk.core.base.listener.AdListener;

import java.util.Map;

/**
 * Helpers for fallback.
 */
public final class FallbackAdWrappers {

    /**
     * Shared by all placeholders, so every missing-wrapper error carries the same text pointing at
     * the wrapper setup in ad_config.appic.
     */
    private static final String NO_WRAPPER_MESSAGE = "find no wrapper for this ad type, it seems like you forgot to setup wrapper classes in 'ad_config.appic'";

    public static final class NoWrapBannerAd extends AdBanner {
        @Override
        public void initPlugin() {

        }

        @Override
        protected void realCreate(Activity context, String adID, AdListener adListener) throws Exception {
            adListener.onCallback(AD_RESULT_ERROR, NO_WRAPPER_MESSAGE);
        }

        /**
         * Empty, so loadAd on a placeholder sends no further callback after the creation error.
         */
        @Override
        protected void realLoadAd(Map<String, Object> params) throws Exception {

        }
    }

    public static final class NoWrapSplashAd extends AdSplash {
        @Override
        public void initPlugin() {

        }

        @Override
        protected void realCreate(Activity context, String adID, AdListener adListener) throws Exception {
            adListener.onCallback(AD_RESULT_ERROR, NO_WRAPPER_MESSAGE);
        }

        @Override
        protected void realLoadAd(Map<String, Object> params) throws Exception {

        }
    }

    public static final class NoWrapInterstitialAd extends AdInterstitial {
        @Override
        public void initPlugin() {

        }

        @Override
        protected void realCreate(Activity context, String adID, AdListener adListener) throws Exception {
            adListener.onCallback(AD_RESULT_ERROR, NO_WRAPPER_MESSAGE);
        }

        @Override
        protected void realLoadAd(Map<String, Object> params) throws Exception {

        }
    }

    public static final class NoWrapNativeAd extends AdNative {
        @Override
        public void initPlugin() {

        }

        @Override
        protected void realCreate(Activity context, String adID, AdListener adListener) throws Exception {
            adListener.onCallback(AD_RESULT_ERROR, NO_WRAPPER_MESSAGE);
        }

        @Override
        protected void realLoadAd(Map<String, Object> params) throws Exception {

        }

    /**
     * All native content getters return null, so callers must handle null for the exposure view
     * and for every text.
     */
    @Override
    public View doGetExposureView(Map<String, Object> params) {
        return null;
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
    }

    public static final class NoWrapVideoAd extends AdVideo {

        /**
         * Overrides isReady directly, so the result is false regardless of realIsReady.
         */
        @Override
        public boolean isReady() {
            return false;
        }

        @Override
        public void initPlugin() {

        }

        @Override
        protected void realCreate(Activity context, String adID, AdListener adListener) throws Exception {
            adListener.onCallback(AD_RESULT_ERROR, NO_WRAPPER_MESSAGE);
        }

        @Override
        protected void realLoadAd(Map<String, Object> params) throws Exception {

        }
    }

    /**
     * Stands in for a missing SDK: it keeps the given name, reports itself unavailable for any
     * context, has no app ID key and does nothing on init.
     */
    public static final class NoWrapSdk extends AdSDK {
        public NoWrapSdk(String wrapperedSDKName) {
            setWrapperedSDKName(wrapperedSDKName);
        }

        @Override
        protected String getKeyPrefix() {
            return "no_wrap_sdk";
        }

        @Override
        public boolean isSDKAvaliable(Context context) {
            return false;
        }

        @Override
        public String getAppIDKey() {
            return null;
        }

        @Override
        public void realInit(Map<String, Object> params) throws Exception {

        }
    }
}
