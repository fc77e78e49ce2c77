/*
 * Each test resets and inits the wrapper, edits APAD.config in place, makes one ad call and idles
 * the main looper so queued callbacks are logged before Unity.sent reads them.
 */
package com.ap.android.trunk.sdk.ad;

import static com.ap.sdk.unitywrapper.Unity.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.ap.android.trunk.sdk.ad.test.XXXXXXXXXX;
import com.ap.sdk.unitywrapper.APSDKUnityWrapper;
import com.ap.sdk.unitywrapper.Unity;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * How a slot of ad_config.appic becomes a wrapper, and the failures on the way. Each test changes
 * the config that init has just read.
 */
@RunWith(RobolectricTestRunner.class)
public class APADTest {
    /**
     * The Unity function under which interstitial load failures arrive.
     */
    private static final String FAILED = "csInterstitialAdLoadDidFailForSlot";

    private Activity game;

    @Before
    public void initGame() throws Exception {
        game = Unity.newGame();
        APSDKUnityWrapper.init(game, "5000001");
    }

    private static JSONObject placement(String slotID) throws Exception {
        // Returns the live placement object, so removing or putting a key changes what the next
        // load reads.
        return APAD.config.getJSONObject("slots").getJSONObject(slotID).getJSONObject("placement");
    }

    @Test
    public void aSlotWhoseSdkDeclaresNoWrapperForTheTypeGetsTheNoWrapAd() throws Exception {
        // With the network's banner entry gone, the banner type has no wrapper class, so the load
        // fails with this message.
        APAD.config.getJSONObject("sdks").getJSONObject("tt").remove("banner");
        APSDKUnityWrapper.loadAndPresentBanner(game, "banner_main", 180, 600);
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList("banner_main#find no wrapper for this ad type, it seems like you forgot to setup wrapper classes in 'ad_config.appic'"),
                sent("csBannerAdFailedLoadingForSlot"));
    }

    @Test
    public void aPlacementThatLacksAKeyFailsOnceWithoutLoading() throws Exception {
        // A missing placement key fails before any load, with org.json's 'No value for' message,
        // reported exactly once.
        placement("interstitial_main").remove("slotId");
        APSDKUnityWrapper.loadInterstitial(game, "interstitial_main");
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList("interstitial_main#No value for slotId"), sent(FAILED));
    }

    @Test
    public void theNetworksErrorReachesUnityAsCodeAndMessage() throws Exception {
        // An empty slot ID passes the config step but the network rejects it; its code and message
        // are forwarded and the slot stays not ready.
        placement("interstitial_main").put("slotId", "");
        APSDKUnityWrapper.loadInterstitial(game, "interstitial_main");
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList("interstitial_main#code:40001，msg:the request names no slot code"), sent(FAILED));
        assertFalse(APSDKUnityWrapper.isInterstitialReady(game, "interstitial_main"));
    }

    @Test
    public void theAdTestScreenBuildsEachKindAndLoadsTheNativeAd() {
        // Building the activity through setup and idling the looper must leave it running, not
        // finishing.
        XXXXXXXXXX screen = Robolectric.buildActivity(XXXXXXXXXX.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(screen.isFinishing());
    }
}
