/*
 * Drives each ad kind through the wrapper's static calls, checking the Unity messages read back
 * with Unity.sent and the views the calls add under content. The xhdpi qualifier fixes density at
 * 2, which the banner's pixel positions rest on. Loads finish through the main looper, so tests
 * idle it before reading results.
 */
package com.ap.sdk.unitywrapper;

import static com.ap.sdk.unitywrapper.Unity.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import sk.minotra.hillzombieracingAppicPlay.R;

/**
 * The ad jobs, called as the game calls them, on the TT network's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class APSDKUnityWrapperAdTest {
    private Activity game;
    private ViewGroup content;

    @Before
    public void initGame() throws Exception {
        game = Unity.newGame();
        // The wrapper adds banner overlays and native and splash containers under
        // android.R.id.content, so views are looked up here.
        content = game.findViewById(android.R.id.content);
        APSDKUnityWrapper.init(game, "5000001");
    }

    private static List<String> only(String message) {
        return Collections.singletonList(message);
    }

    private static View adView(Dialog dialog) {
        // The first child of the dialog's content view is the ad view the wrapper placed there.
        return ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void interstitialLoadsTurnsReadyShowsAndReportsClickAndDismiss() {
        APSDKUnityWrapper.loadInterstitial(game, "interstitial_main");
        assertFalse(APSDKUnityWrapper.isInterstitialReady(game, "interstitial_main"));
        ShadowLooper.idleMainLooper();
        assertEquals(only("interstitial_main"), sent("csInterstitialAdLoadDidSuccess"));
        assertTrue(APSDKUnityWrapper.isInterstitialReady(game, "interstitial_main"));

        APSDKUnityWrapper.showInterstitial(game, "interstitial_main");
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // The click goes to the ad view and the dismissal to the dialog; the looper is idled
        // before both events are read.
        adView(ad).performClick();
        ad.dismiss();
        ShadowLooper.idleMainLooper();
        assertEquals(only("interstitial_main"), sent("csInterstitialAdDidClick"));
        assertEquals(only("interstitial_main"), sent("csInterstitialADDismiss"));
    }

    @Test
    public void bannerIsPlacedByItsCentreInDpHiddenShownAndRemoved() {
        APSDKUnityWrapper.loadAndPresentBanner(game, "banner_main", 180, 600);
        ShadowLooper.idleMainLooper();
        assertEquals(only("banner_main"), sent("csBannerAdCompleteLoadingWithAd"));
        // The overlay is the last child added to content, and its first child is the slot's
        // container.
        ViewGroup overlay = (AbsoluteLayout) content.getChildAt(content.getChildCount() - 1);
        ViewGroup container = (ViewGroup) overlay.getChildAt(0);
        AbsoluteLayout.LayoutParams at = (AbsoluteLayout.LayoutParams) container.getLayoutParams();
        // (180 - 160, 600 - 25) dp at 2 px a dp.
        assertEquals(40, at.x);
        assertEquals(1150, at.y);

        // The present-screen event is logged by the click itself, with no looper idle.
        container.getChildAt(0).performClick();
        assertEquals(only("banner_main"), sent("csBannerDidPresentScreen"));
        APSDKUnityWrapper.hideBanner(game, "banner_main");
        assertEquals(View.GONE, container.getVisibility());
        APSDKUnityWrapper.showBanner(game, "banner_main");
        assertEquals(View.VISIBLE, container.getVisibility());
        APSDKUnityWrapper.removeAndDestroyBanner(game, "banner_main");
        assertEquals(0, overlay.getChildCount());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void nativeAdShowsInItsTaggedContainerWithACloseButtonAndIsRemoved() {
        APSDKUnityWrapper.loadNativeAD(game, "native_main", 300, 150);
        ShadowLooper.idleMainLooper();
        assertEquals(only("native_main"), sent("csNativeADLoadSuccess"));

        // With the last flag true the container holds the ad and a close button as its second
        // child; with it false, as below, only the ad.
        APSDKUnityWrapper.showNativeAD(game, "native_main", 10, 10, 300, 150, false, true);
        ViewGroup container = content.findViewWithTag("apnative-native_main");
        assertEquals(only("native_main"), sent("csNativeADShowSuccess"));
        ImageView close = (ImageView) container.getChildAt(1);
        assertEquals(R.drawable.ap_unity_webview_close, shadowOf(close.getDrawable()).getCreatedFromResId());
        close.performClick();
        // One click removes the container and reports the removal at once.
        assertNull(content.findViewWithTag("apnative-native_main"));
        assertEquals(only("native_main"), sent("csNativeADRemoved"));

        APSDKUnityWrapper.showNativeAD(game, "native_main", 10, 10, 300, 150, true, false);
        assertEquals(1, ((ViewGroup) content.findViewWithTag("apnative-native_main")).getChildCount());
        APSDKUnityWrapper.removeNativeAD(game, "native_main");
        assertNull(content.findViewWithTag("apnative-native_main"));
    }

    @Test
    public void splashFillsItsContainerReportsPresentAndClickAndGoesOnDismiss() {
        // The child count taken first locates the splash container at the next index and later
        // shows it was removed.
        int children = content.getChildCount();
        APSDKUnityWrapper.showSplash(game, "splash_main");
        ViewGroup container = (ViewGroup) content.getChildAt(children);
        assertEquals(content.getWidth(), container.getLayoutParams().width);
        assertEquals(content.getHeight(), container.getLayoutParams().height);
        ShadowLooper.idleMainLooper();
        assertEquals(only("splash_main"), sent("csSplashAdPresentDidSuccess"));
        ((ViewGroup) container.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(only("splash_main"), sent("csSplashAdDidClick"));

        // Three seconds of looper time let the splash's timed dismissal run, after which its
        // container has left content.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(only("splash_main"), sent("csSplashAdDidDismiss"));
        assertEquals(children, content.getChildCount());
    }

    @Test
    public void splashOfASlotThatTheConfigLacksFailsAndItsContainerGoes() {
        int children = content.getChildCount();
        // A slot missing from the config fails without a looper idle, and no container is left
        // behind.
        APSDKUnityWrapper.showSplash(game, "no_such_slot");
        assertEquals(only("no_such_slot#slot no_such_slot is not in 'ad_config.appic'"), sent("csSplashAdPresentDidFail"));
        assertEquals(children, content.getChildCount());
    }

    @Test
    public void rewardedVideoFailsUntilLoadedThenCompletesOrIsSkippedAndLoadsAgain() {
        // Rewarded video takes no slot, so the failure message is the error text alone.
        APSDKUnityWrapper.showVideoAD(game);
        assertEquals(only("no incentivized ad is ready"), sent("csIncentivizedAdPresentDidFailWithError"));
        assertFalse(APSDKUnityWrapper.isVideoReady());
        // No load call is made: the video turns ready after init and one looper idle.
        ShadowLooper.idleMainLooper();
        assertTrue(APSDKUnityWrapper.isVideoReady());

        APSDKUnityWrapper.showVideoAD(game);
        assertFalse(APSDKUnityWrapper.isVideoReady());
        // Three seconds of play complete the video, reported with an empty message.
        shadowOf(game.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(only(""), sent("csIncentivizedAdPresentDidComplete"));
        ShadowDialog.getLatestDialog().dismiss();
        // Dismissing the finished video's dialog and idling makes a new video ready again.
        ShadowLooper.idleMainLooper();
        assertTrue(APSDKUnityWrapper.isVideoReady());

        APSDKUnityWrapper.showVideoAD(game);
        ((ViewGroup) adView(ShadowDialog.getLatestDialog())).getChildAt(1).performClick();
        assertEquals(only(""), sent("csIncentivizedAdPresentDidSkip"));
        // Completion is still logged only once in the whole test, so the skip sends no completion
        // of its own.
        assertEquals(only(""), sent("csIncentivizedAdPresentDidComplete"));
    }
}
