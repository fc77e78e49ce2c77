/*
 * Covers the bridge's non-ad calls, reading results back through Unity.sent. Setup only builds a
 * fresh game with the wrapper's statics reset; each test calls init itself, so the first can call
 * before it. Payloads carrying JSON arrive Base64-encoded and are decoded before parsing.
 */
package com.ap.sdk.unitywrapper;

import static com.ap.sdk.unitywrapper.Unity.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Process;
import android.util.Base64;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ap.android.trunk.sdk.api.AppicPubSdk;
import com.ap.android.trunk.sdk.core.APCore;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

/**
 * The bridge's own jobs and the publishing SDK's, called as the game calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class APSDKUnityWrapperTest {
    private Activity game;

    @Before
    public void newGame() throws Exception {
        game = Unity.newGame();
    }

    private void init() {
        APSDKUnityWrapper.init(game, "5000001");
    }

    private static List<String> only(String message) {
        return Collections.singletonList(message);
    }

    private static String decode(String base64) {
        // Turns a Base64 payload back into the JSON text it carries.
        return new String(Base64.decode(base64, Base64.DEFAULT));
    }

    @Test
    public void everyCallBeforeInitThrowsAndInitHandsTheAppIdToTheSdk() {
        // Both an ad call and a payment call throw before init, so the guard spans more than one
        // area.
        assertThrows(RuntimeException.class, () -> APSDKUnityWrapper.loadInterstitial(game, "interstitial_main"));
        assertThrows(RuntimeException.class, () -> APSDKUnityWrapper.pay(game, "order-init", "coins_100"));
        init();
        assertEquals("5000001", APCore.getAppID());
    }

    /**
     * The qualifiers give a 360 by 640 dp screen, so the size is expected in dp, joined by '#'.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void screenSizeIsInDpAndTheChannelIsTheApps() {
        init();
        assertEquals("360#640", APSDKUnityWrapper.getScreenSize(game));
        assertEquals("appicplay", APSDKUnityWrapper.getChannelID(game));
    }

    @Test
    public void exitAsksFirstAndEndsTheGameOnlyWhenConfirmed() {
        init();
        // Exit goes through a confirmation dialog from the SDK, while pause has no special
        // handling.
        assertTrue(APSDKUnityWrapper.hasSpecialExitGameMethod());
        assertFalse(APSDKUnityWrapper.hasSpecialPauseGameMethod());

        APSDKUnityWrapper.exitGame(game);
        // The negative button cancels: one csExitCancel and the game keeps running.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, sent("csExitCancel").size());
        assertFalse(game.isFinishing());

        APSDKUnityWrapper.exitGame(game);
        // The positive button confirms: the game activity finishes and its process is killed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, sent("csExitSuccess").size());
        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void payLeavesTheOrderUnpaidAndRefusesAnUnknownIap() {
        init();
        // A known IAP fails because the order is never paid; an unknown one fails with its own
        // code. Messages read iap#order#code#text.
        APSDKUnityWrapper.pay(game, "order-pay", "coins_100");
        APSDKUnityWrapper.pay(game, "order-gold", "gold_bar");
        assertEquals(Arrays.asList("coins_100#order-pay#1002#the order was not paid", "gold_bar#order-gold#1001#unknown iap id"),
                sent("csPayFailed"));
        assertTrue(sent("csPaySuccess").isEmpty());
    }

    @Test
    public void checkOrderGivesEachOfItsFourOutcomes() {
        init();
        // The calls below yield, in order: an order never placed fails, an unpaid one is not
        // completed, a paid one completes, and a repeat check reports it was already checked.
        APSDKUnityWrapper.checkOrder(game, "order-unknown");
        APSDKUnityWrapper.pay(game, "order-check", "no_ads");
        APSDKUnityWrapper.checkOrder(game, "order-check");
        // setOrderPaid marks the order paid directly, with no payment flow.
        AppicPubSdk.getInstance().setOrderPaid("order-check");
        APSDKUnityWrapper.checkOrder(game, "order-check");
        APSDKUnityWrapper.checkOrder(game, "order-check");
        assertEquals(only("order-unknown"), sent("csOrderCheckFailed"));
        assertEquals(only("order-check"), sent("csOrderNotCompleted"));
        assertEquals(only("order-check"), sent("csOrderCompleted"));
        assertEquals(only("order-check"), sent("csOrderHasAlreadyCheckedBefore"));
    }

    @Test
    public void redeemCodeSendsItsRewardAsBase64JsonOrFails() throws Exception {
        init();
        APSDKUnityWrapper.redeemCode(game, "ZOMBIE100");
        APSDKUnityWrapper.redeemCode(game, "NOSUCHCODE");
        // A success message is the code, '#', then the reward as Base64 JSON.
        String[] success = sent("csRedeemCodeSuccess").get(0).split("#", 2);
        assertEquals("ZOMBIE100", success[0]);
        assertEquals(100, new JSONObject(decode(success[1])).getInt("coins"));
        // A failed redeem carries code, error code and text, with no Base64 part.
        assertEquals(only("NOSUCHCODE#1004#unknown redeem code"), sent("csRedeemCodeFailed"));
    }

    @Test
    public void iapListArrivesAsBase64Json() throws Exception {
        init();
        // The list arrives without a looper idle, as Base64 JSON holding an iap_list array.
        APSDKUnityWrapper.loadIAPList(game, 3000);
        JSONArray list = new JSONObject(decode(sent("csIAPListLoadSuccess").get(0))).getJSONArray("iap_list");
        assertEquals(3, list.length());
        JSONObject first = list.getJSONObject(0);
        assertEquals("coins_100", first.getString("id"));
        assertEquals("hzr.coins.100", first.getString("channelIAPID"));
        assertEquals("100 Coins", first.getString("productName"));
        // Zero tolerance: the price must parse to exactly 0.99.
        assertEquals(0.99, first.getDouble("price"), 0);
    }

    private APUnityWebActivity openStartedPage() {
        // Robolectric does not launch started activities, so the intent the wrapper started is
        // taken from the game's shadow and built here.
        return Robolectric.buildActivity(APUnityWebActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
    }

    @Test
    public void webViewShowsThePageAndItsTitleAndClosingItTellsUnity() {
        APSDKUnityWrapper.startWebView(game, "https://example.com/help", "Help");
        APUnityWebActivity page = openStartedPage();
        // The page is a column under content: the bar first and the WebView second; in the bar,
        // the title then the close button.
        ViewGroup column = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup bar = (ViewGroup) column.getChildAt(0);
        assertEquals("Help", ((TextView) bar.getChildAt(0)).getText().toString());
        assertEquals("https://example.com/help", shadowOf((WebView) column.getChildAt(1)).getLastLoadedUrl());
        bar.getChildAt(1).performClick();
        assertTrue(page.isFinishing());
        // Closing sends csWebViewClose once, through the listener the page was started with.
        assertEquals(1, sent("csWebViewClose").size());

        APSDKUnityWrapper.startWebView(game, "https://example.com/news");
        page = openStartedPage();
        // The call without a title passes none, so the title extra is null.
        assertNull(page.getIntent().getStringExtra("title"));
        // Back closes the page as the button does, adding a second close event.
        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertEquals(2, sent("csWebViewClose").size());
    }
}
