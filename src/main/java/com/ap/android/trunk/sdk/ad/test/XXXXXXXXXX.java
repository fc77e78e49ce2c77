/*
 * Builds one ad object of each kind the SDK offers (interstitial, splash, banner and native)
 * inside an Activity's onCreate. Each object gets a placement string and its own anonymous
 * listener. Each constructor receives the Activity itself, so all four are created in the order
 * written, on the thread that runs onCreate. Of the four, only the native ad has a load started,
 * by loadNative at the end of onCreate.
 */
package com.ap.android.trunk.sdk.ad.test;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ap.android.trunk.sdk.ad.APBaseAD;
import com.ap.android.trunk.sdk.ad.banner.APBanner;
import com.ap.android.trunk.sdk.ad.interstitial.APInterstitial;
import com.ap.android.trunk.sdk.ad.listener.APBannerADListener;
import com.ap.android.trunk.sdk.ad.listener.APInterstitialADListener;
import com.ap.android.trunk.sdk.ad.listener.APNativeADListener;
import com.ap.android.trunk.sdk.ad.listener.APSplashADListener;
import com.ap.android.trunk.sdk.ad.nativ.APNative;
import com.ap.android.trunk.sdk.ad.splash.APSplash;

/**
 * Declares no fields, so each ad object exists only as a local variable inside onCreate.
 */
public class XXXXXXXXXX extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Calls the Activity base implementation first, which Android requires of every onCreate
        // override.
        super.onCreate(savedInstanceState);

        // The interstitial listener covers the load result (success/fail), display
        // (show/showFailed), click and close. The two failure callbacks are the ones that also
        // receive a String code next to the message.
        APInterstitial interstitial = new APInterstitial(XXXXXXXXXX.this,
                "x",
                new APInterstitialADListener() {
                    @Override
                    public void success(APBaseAD adPlugin, String msg) {

                    }

                    @Override
                    public void fail(APBaseAD adPlugin, String code, String msg) {

                    }

                    @Override
                    public void show(APBaseAD adPlugin, String msg) {

                    }

                    @Override
                    public void showFailed(APBaseAD adPlugin, String code, String msg) {

                    }

                    @Override
                    public void click(APBaseAD adPlugin, String msg) {

                    }

                    @Override
                    public void close(APBaseAD adPlugin, String msg) {

                    }
                });
        // Splash callbacks use different names (present, failed, dismiss, clicked). Like every
        // listener here, each one receives the APBaseAD that raised it as its first argument.
        APSplash splash = new APSplash(XXXXXXXXXX.this,
                "x",
                new APSplashADListener() {
                    @Override
                    public void present(APBaseAD adPlugin, String msg) {

                    }

                    @Override
                    public void failed(APBaseAD adPlugin, String code, String msg) {

                    }

                    @Override
                    public void dismiss(APBaseAD adPlugin, String msg) {

                    }

                    @Override
                    public void clicked(APBaseAD adPlugin, String msg) {

                    }
                });
        // The banner listener has only load-result and click callbacks, with no show or close
        // event.
        APBanner banner = new APBanner(XXXXXXXXXX.this,
                "x",
                new APBannerADListener() {
                    @Override
                    public void success(APBaseAD adPlugin, String msg) {

                    }

                    @Override
                    public void fail(APBaseAD adPlugin, String code, String msg) {

                    }

                    @Override
                    public void click(APBaseAD adPlugin, String msg) {

                    }
                });
        // The native listener is the widest of the four: besides load, click and close it has
        // download and deep-link hooks and three video callbacks.
        APNative nativ = new APNative(XXXXXXXXXX.this,
                "xxx",
                new APNativeADListener() {
                    @Override
                    public void success(APBaseAD adPlugin, String msg) {

                    }

                    @Override
                    public void fail(APBaseAD adPlugin, String code, String msg) {

                    }


                    // gotoDownload and gotoDeeplink receive only the ad, with no message string.
                    @Override
                    public void gotoDownload(APBaseAD adPlugin) {

                    }

                    @Override
                    public void gotoDeeplink(APBaseAD adPlugin) {

                    }

                    @Override
                    public void click(APBaseAD adPlugin, String msg) {

                    }

                    @Override
                    public void videoShowFailed(APBaseAD adPlugin, String msg) {

                    }

                    // countDown arrives as an int, unlike the String msg that most other callbacks
                    // receive.
                    @Override
                    public void videoShowCountDown(APBaseAD adPlugin, int countDown) {

                    }

                    @Override
                    public void videoShowCompleted(APBaseAD adPlugin) {

                    }

                    @Override
                    public void close(APBaseAD adPlugin, String msg) {

                    }
                });
        // Starts the native load after all four objects exist. Its results are delivered through
        // the APNativeADListener given to the constructor above.
        nativ.loadNative();

    }

}
