/*
 * Bridges a Unity game to the AP ad, payment and exit SDK on Android. C# calls these static
 * methods. Most of them post their SDK work to the activity's UI thread, and each SDK callback
 * goes back through sendMessageToUnity to the APSDKServiceDelegate object, with fields joined by
 * '#' or with JSON sent as Base64. init must be called first: every other public method except
 * getScreenSize, removeNativeAD and the two startWebView overloads throws until it has. Loaded ads
 * live in adMap under the slot ID the caller passed, and each load, and showSplash, first destroys
 * whatever that slot held.
 */
package com.ap.sdk.unitywrapper;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ap.android.trunk.sdk.ad.APBaseAD;
import com.ap.android.trunk.sdk.ad.banner.APBanner;
import com.ap.android.trunk.sdk.ad.interstitial.APInterstitial;
import com.ap.android.trunk.sdk.ad.listener.APBannerADListener;
import com.ap.android.trunk.sdk.ad.listener.APIncentivizedADListener;
import com.ap.android.trunk.sdk.ad.listener.APInterstitialADListener;
import com.ap.android.trunk.sdk.ad.listener.APNativeADListener;
import com.ap.android.trunk.sdk.ad.listener.APSplashADListener;
import com.ap.android.trunk.sdk.ad.nativ.APNative;
import com.ap.android.trunk.sdk.ad.splash.APSplash;
import com.ap.android.trunk.sdk.ad.video.APIncentivized;
import com.ap.android.trunk.sdk.api.AppicPubSdk;
import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.APSDK;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.pub.APIAP;
import com.ap.android.trunk.sdk.pub.listener.APExitListener;
import com.ap.android.trunk.sdk.pub.listener.APIAPListener;
import com.ap.android.trunk.sdk.pub.listener.APOrderCheckListener;
import com.ap.android.trunk.sdk.pub.listener.APPayListener;
import com.ap.android.trunk.sdk.pub.listener.APRedeemListener;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * <h1>{@link APSDKUnityWrapper}<h1/>
 * The class {@link APSDKUnityWrapper}  is used to wrap
 * the APSDK for being able to called by the UnityScript(C#).
 *
 * @see APSDKUnityWrapper#init(Activity, String)
 * @see APSDKUnityWrapper#loadInterstitial(Activity, String)
 * @see APSDKUnityWrapper#isInterstitialReady(Activity, String)
 * @see APSDKUnityWrapper#showInterstitial(Activity, String)
 * @see APSDKUnityWrapper#loadAndPresentBanner(Activity, String, int, int)
 * @see APSDKUnityWrapper#removeAndDestroyBanner(Activity, String)
 * @see APSDKUnityWrapper#hideBanner(Activity, String)
 * @see APSDKUnityWrapper#showBanner(Activity, String)
 * @see APSDKUnityWrapper#showVideoAD(Activity)
 * @see APSDKUnityWrapper#getChannelID(Context)
 */
public class APSDKUnityWrapper {

    /**
     * Log tag for the Log calls; the listener and teardown messages printed with System.out or
     * System.err carry no tag.
     */
    private static final String TAG = "APSDKUnityWrapper";

    /**
     * Every message goes to the Unity GameObject with this exact name and calls the C# method
     * named by one of the FUNC_ constants, so renaming either side breaks the link.
     */
    private static final String AP_GAME_OBJ_NAME = "APSDKServiceDelegate";

    /**
     * INIT functions
     */
    private static final String FUNC_INIT_SUCCESS = "csInitSuccess";
    private static final String FUNC_INIT_FAILED = "csInitFailed";

    /**
     * exit functions
     */
    private static final String FUNC_EXIT_SUCCESS = "csExitSuccess";
    /**
     * The exit messages come from exitGame's SDK exit listener: success and cancel send a fixed
     * text, and failure sends 'substateCode#errInfo'. When the special exit is not supported, none
     * of them is sent.
     */
    private static final String FUNC_EXIT_CANCEL = "csExitCancel";
    private static final String FUNC_EXIT_FAILED = "csExitFailed";

    /**
     * InterstitialAD functions
     */
    private static final String FUNC_INTERSTITIAL_CLICKED = "csInterstitialAdDidClick";
    /**
     * Every interstitial message carries the slot ID the caller gave loadInterstitial, not the one
     * the SDK reports back. The load-failure and show-failure messages add '#' and the SDK's
     * reason or code, so slot "main" becomes "main#" followed by that text.
     */
    private static final String FUNC_INTERSTITIAL_DISMISS = "csInterstitialADDismiss";
    private static final String FUNC_INTERSTITIAL_PRESENT = "csInterstitialAdDidPresent";
    private static final String FUNC_INTERSTITIAL_SUCCESS = "csInterstitialAdLoadDidSuccess";
    private static final String FUNC_INTERSTITIAL_FAILED = "csInterstitialAdLoadDidFailForSlot";
    private static final String FUNC_INTERSTITIAL_SHOWFAILED = "csInterstitialAdShowFailed";

    /**
     * splash functions
     */
    private static final String FUNC_SPLASH_CLICKED = "csSplashAdDidClick";
    /**
     * Splash messages carry the slot ID given to showSplash; only the failure message adds '#' and
     * the reason.
     */
    private static final String FUNC_SPLASH_DISMISS = "csSplashAdDidDismiss";
    private static final String FUNC_SPLASH_PRESENT = "csSplashAdPresentDidSuccess";
    private static final String FUNC_SPLASH_FAILED = "csSplashAdPresentDidFail";

    /**
     * videoAD functions
     */
    private static final String FUNC_VIDEO_SHOW_SKIP = "csIncentivizedAdPresentDidSkip";
    /**
     * Sent from the single video listener that init registers: skip and complete send an empty
     * string, and failure sends the slot ID the SDK reports.
     */
    private static final String FUNC_VIDEO_SHOW_COMPLETE = "csIncentivizedAdPresentDidComplete";
    private static final String FUNC_VIDEO_SHOW_FAILED = "csIncentivizedAdPresentDidFailWithError";

    /**
     * BannerAD functions
     */
    private static final String FUNC_BANNER_SUCCESS = "csBannerAdCompleteLoadingWithAd";
    /**
     * FUNC_BANNER_PRESENT is sent when a banner is clicked, not when it appears; the failure
     * message is the caller's slot ID, '#' and the reason.
     */
    private static final String FUNC_BANNER_PRESENT = "csBannerDidPresentScreen";
    private static final String FUNC_BANNER_FAILED = "csBannerAdFailedLoadingForSlot";

    /**
     * NativeAD functions
     */
    private static final String FUNC_NATIVE_SUCCESS = "csNativeADLoadSuccess";
    /**
     * Native messages carry the caller's slot ID, and load failure adds '#' and the SDK's code.
     * Show success, show failure and removal are sent by showNativeAD itself, not by an SDK
     * callback.
     */
    private static final String FUNC_NATIVE_FAILED = "csNativeADLoadFailed";
    private static final String FUNC_NATIVE_CLICKED = "csNativeADClicked";
    private static final String FUNC_NATIVE_SHOW_FAILED = "csNativeADShowFailed";
    private static final String FUNC_NATIVE_SHOW_SUCCESS = "csNativeADShowSuccess";
    private static final String FUNC_NATIVE_REMOVED = "csNativeADRemoved";

    /**
     * Redeem success sends the code, '#' and the Base64 of the result map as JSON; failure sends
     * the code, the error code and the message joined by '#'.
     */
    private static final String FUNC_REDEEM_SUCCESS = "csRedeemCodeSuccess";
    private static final String FUNC_REDEEM_FAILED = "csRedeemCodeFailed";

    /**
     * Maps a slot ID to the ad object loaded for it, of any ad type, so a slot holds one object at
     * a time. It is synchronized because it is written on the UI thread but read directly on the
     * caller's thread by isInterstitialReady, showInterstitial, showNativeAD, hideBanner and
     * showBanner.
     */
    private static Map<String, Object> adMap = Collections.synchronizedMap(new HashMap<String, Object>());
    /**
     * Maps a slot ID to the FrameLayout its banner was loaded into, so teardown can pull that
     * container out of bannerLayout. It is read and written only inside UI-thread runnables.
     */
    private static Map<String, ViewGroup> bannerViewContainerMap = new HashMap<String, ViewGroup>();

    /**
     * Pay success sends 'itemID#orderID', and failure adds the error code and message as two more
     * '#' fields, using the IDs the SDK reports.
     */
    private static final String FUNC_PAY_FAILED = "csPayFailed";

    private static final String FUNC_PAY_SUCCESS = "csPaySuccess";

    private static final String UNITY_PLUGIN_NOT_FINISHED_INIT = "sdk has not finished init process, try later";

    /**
     * The four order-check outcomes each send only the order ID, so the C# side tells them apart
     * by method name alone.
     */
    private static final String FUNC_ORDER_ALREADY_HAS_CHECKED_BEFORE = "csOrderHasAlreadyCheckedBefore";

    private static final String FUNC_ORDER_COMPLETED = "csOrderCompleted";

    private static final String FUNC_ORDER_NOT_COMPLETED = "csOrderNotCompleted";

    private static final String FUNC_ORDER_CHECK_FAILED = "csOrderCheckFailed";

    /**
     * IAP list success sends Base64 of a JSON object whose iap_list key holds one entry per
     * product; failure sends 'errorCode#errorMessage'.
     */
    private static final String FUNC_IAP_LIST_LOAD_SUCCESS = "csIAPListLoadSuccess";
    private static final String FUNC_IAP_LIST_LOAD_FAILED = "csIAPListLoadFailed";
    /**
     * Public, unlike the other names; both startWebView overloads send it with a fixed English
     * text when the web page closes.
     */
    public static final String FUNC_WEB_VIEW_CLOSE = "csWebViewClose";


    /**
     * Set at the very start of init, before any SDK work runs, and never cleared;
     * predicateInitHasCalled checks only this flag.
     */
    private static boolean hasInitedMethodInvoked = false;
    /**
     * Set at the end of init's UI-thread runnable, once APSDK.init and the video listener setup
     * have returned. Until then the init check passes, but hasSpecialExitGameMethod,
     * hasSpecialPauseGameMethod and isVideoReady return false and getChannelID returns "unknown".
     */
    private static boolean hasRunOnUIThread = false;

    /**
     * One AbsoluteLayout laid over the content view and shared by all banners; each banner's
     * FrameLayout is a child of it placed at absolute pixel coordinates. loadAndPresentBanner
     * creates it on first use and again whenever it has been detached.
     */
    private static AbsoluteLayout bannerLayout;

    /**
     * Returns the screen width and height converted by Utils.px2dip and joined by '#'. If those
     * conversions give 360 and 640, the result is "360#640". It needs no init.
     */
    public static String getScreenSize(Activity activity){
        int[] screenSize = Utils.getScreenSize(activity);
        return Utils.px2dip(activity, screenSize[0]) + "#" + Utils.px2dip(activity, screenSize[1]);
    }

    /**
     * Initializes the APSDK on the UI thread and registers the incentivized video listener.
     *
     * @param activity The current activity of the position this method called
     * @param appInfo  The app info passed to the APSDK
     * @see APSDK#init(Activity, String)
     */
    public static void init(final Activity activity, final String appInfo) {
        // Set before the runnable is posted, so calls made right after init pass
        // predicateInitHasCalled even while the SDK setup below is still queued. hasRunOnUIThread
        // marks when that setup has actually finished.
        hasInitedMethodInvoked = true;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                APSDK.init(activity, appInfo);
                // The incentivized video is driven through static SDK calls, so its activity and
                // its one listener are set here once, not on each show.
                APIncentivized.setActivity(activity);
                APIncentivized.setListener(new APIncentivizedADListener() {

                    @Override
                    public void loadFailed(String slotID) {
                        // Video load results are only printed and never forwarded; Unity learns of
                        // readiness by polling isVideoReady.
                        System.out.println("apvideo load failed:" + slotID);
                    }

                    @Override
                    public void loadSuccess() {
                        System.out.println("apvideo load success");
                    }

                    @Override
                    public void showComplete() {
                        sendMessageToUnity(FUNC_VIDEO_SHOW_COMPLETE, "");
                    }

                    @Override
                    public void clicked() {

                    }

                    @Override
                    public void showFailed(String slotID) {
                        sendMessageToUnity(FUNC_VIDEO_SHOW_FAILED, slotID);
                    }

                    @Override
                    public void showSkip() {
                        sendMessageToUnity(FUNC_VIDEO_SHOW_SKIP, "");
                    }
                });

                hasRunOnUIThread = true;
            }
        });
    }

    public static void pauseGame(Activity activity) {
        predicateInitHasCalled();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Guard at the top of most public methods. It throws an unchecked RuntimeException when init
     * has never been invoked, but it neither waits for nor checks the SDK setup; see
     * hasRunOnUIThread for that.
     */
    private static void predicateInitHasCalled() {
        if (!hasInitedMethodInvoked) {
            throw new RuntimeException("You must call init method first before using any other method provided by APSDK");
        }
    }

    /**
     * Exits through the SDK's own exit flow when hasSpecialExitGameMethod says it is supported,
     * and reports that outcome to Unity. Otherwise it exits the game directly with no message. If
     * init's runnable has not finished, the direct exit is taken.
     */
    public static void exitGame(final Activity activity) {
        predicateInitHasCalled();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (hasSpecialExitGameMethod()) {
                    AppicPubSdk.getInstance().exit(activity, new APExitListener() {
                        @Override
                        public void onSuccess() {
                            // The success message is sent before CoreUtils.exitGame is called, so
                            // it is handed to Unity while the game is still running.
                            sendMessageToUnity(
                                    FUNC_EXIT_SUCCESS, "游戏退出成功"
                            );
                            try {
                                // A failure of the exit call is only printed; Unity has already
                                // received the success message by then.
                                CoreUtils.exitGame(activity);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onCancel() {
                            sendMessageToUnity(
                                    FUNC_EXIT_CANCEL, "游戏退出取消"
                            );
                        }

                        @Override
                        public void onFailure(int substateCode, String errInfo) {
                            // For example, code 2 with info "x" gives "2#x".
                            String msg = substateCode + "#" + errInfo;
                            sendMessageToUnity(
                                    FUNC_EXIT_FAILED, msg
                            );
                        }
                    });
                } else {
                    try {
                        CoreUtils.exitGame(activity);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * True only once init's UI-thread work has finished and the SDK reports support for method
     * code 3. Before that it answers false without asking the SDK.
     */
    public static boolean hasSpecialExitGameMethod() {
        predicateInitHasCalled();
        return hasRunOnUIThread && AppicPubSdk.getInstance().isSupportMethods(3);
    }

    /**
     * Same pattern as hasSpecialExitGameMethod, but with method code 4.
     */
    public static boolean hasSpecialPauseGameMethod() {
        predicateInitHasCalled();
        return hasRunOnUIThread && AppicPubSdk.getInstance().isSupportMethods(4);
    }


    /**
     * Redeems the code through the SDK on the UI thread and reports the outcome with the two
     * redeem messages. The code in each message is the one the SDK passes back.
     */
    public static void redeemCode(final Activity activity, final String code) {
        predicateInitHasCalled();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                AppicPubSdk.getInstance().redeemCode(activity, code, new APRedeemListener() {
                    @Override
                    public void redeemSuccess(String code, Map<String, Object> result) {
                        //将 Map<String,Object> result 转化为 json 对象并以 base64 编码
                        String jsonStr = new JSONObject(result).toString();
                        // Android's Base64.DEFAULT wraps long output in lines and ends with a
                        // newline, so the C# decoder must accept line breaks. getBytes uses the
                        // platform charset, which is UTF-8 on Android.
                        String base64EncodedString = Base64.encodeToString(jsonStr.getBytes(), Base64.DEFAULT);

                        // The Base64 alphabet has no '#', so the last '#' always separates the
                        // code from the encoded result.
                        String msg = code + '#' + base64EncodedString;
                        sendMessageToUnity(
                                FUNC_REDEEM_SUCCESS, msg
                        );
                    }

                    @Override
                    public void redeemFailed(String code, int errorCode, String errorMessage) {
                        String msg = code + "#" + errorCode + "#" + errorMessage;
                        sendMessageToUnity(
                                FUNC_REDEEM_FAILED, msg
                        );
                    }
                });
            }
        });
    }

    /**
     * Starts payment for the order and item through the SDK. Both outcomes report the item and
     * order IDs the SDK passes back, not the ones given here.
     */
    public static void pay(final Activity activity, final String orderID, final String iapID) {
        predicateInitHasCalled();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppicPubSdk.getInstance().pay(activity, orderID, iapID, new APPayListener() {
                    @Override
                    public void paySuccess(String itemID, String orderID) {
                        sendMessageToUnity(
                                FUNC_PAY_SUCCESS,
                                itemID + "#" + orderID
                        );
                    }

                    @Override
                    public void payFailed(String itemID, String orderID, int errorCode, String errorMessage) {
                        // For example, item "gem", order "o1", code 3 and message "cancel" give
                        // "gem#o1#3#cancel"; a message that contains '#' adds extra fields.
                        String msg =
                                itemID + "#" + orderID + "#" +
                                        errorCode + "#" + errorMessage;
                        sendMessageToUnity(
                                FUNC_PAY_FAILED,
                                msg
                        );
                    }
                });
            }
        });

    }

    /**
     * Asks the SDK for an order's state and maps each of its four listener outcomes to its own
     * Unity method.
     */
    public static void checkOrder(final Activity activity, final String orderID) {
        predicateInitHasCalled();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                APCore.getAppID();
                AppicPubSdk.getInstance().checkOrder(activity, orderID, new APOrderCheckListener() {
                    @Override
                    public void checkFailed(String orderID) {
                        sendMessageToUnity(FUNC_ORDER_CHECK_FAILED, orderID);
                    }

                    @Override
                    public void orderNotCompleted(String orderID) {
                        sendMessageToUnity(FUNC_ORDER_NOT_COMPLETED, orderID);
                    }

                    @Override
                    public void orderCompleted(String orderID) {
                        sendMessageToUnity(FUNC_ORDER_COMPLETED, orderID);
                    }

                    @Override
                    public void orderHasAlreadyCheckedBefore(String orderID) {
                        sendMessageToUnity(FUNC_ORDER_ALREADY_HAS_CHECKED_BEFORE, orderID);
                    }
                });
            }
        });


    }

    /**
     * Loads the product list with the given timeout, passed through unchanged, and sends it to
     * Unity as Base64 JSON.
     */
    public static void loadIAPList(final Activity activity, final long timeout){
        // This log line runs before the init check, so it appears even when the call then throws.
        Log.i(TAG, "loadIAPList: timeout:" + timeout);
        predicateInitHasCalled();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppicPubSdk.getInstance().loadIAPList(activity, timeout, new APIAPListener() {
                    @Override
                    public void success(List<APIAP> iapList) {
                        Log.i(TAG, "success: " + iapList);

                        Map<String,List<Map<String,Object>>> resultMap = new HashMap<>();
                        List<Map<String,Object>> iapListMap = new ArrayList<>();

                        // Each APIAP becomes a map with the keys id, channelIAPID, productName and
                        // price. An empty list still yields an iap_list with no entries.
                        for (APIAP iap :
                                iapList) {
                            Map<String,Object> iapMap = new HashMap<>();
                            iapMap.put("id",iap.getIapID());
                            iapMap.put("channelIAPID",iap.getChannelIAPID());
                            iapMap.put("productName",iap.getProductName());
                            iapMap.put("price",iap.getPrice());
                            iapListMap.add(iapMap);
                        }

                        resultMap.put("iap_list", iapListMap);
                        Log.i(TAG, "success: msg send to unity is: " + resultMap);

                        // JSONObject wraps the nested list and maps into JSON arrays and objects,
                        // so the text has the shape {"iap_list":[{"id":...,"price":...}]}.
                        String jsonStr = new JSONObject(resultMap).toString();
                        String base64EncodedString = Base64.encodeToString(jsonStr.getBytes(), Base64.DEFAULT);

                        sendMessageToUnity(FUNC_IAP_LIST_LOAD_SUCCESS, base64EncodedString);
                    }

                    @Override
                    public void failed(int errorCode, String errorMessage) {
                        Log.i(TAG, "failed: " + errorMessage);
                        // For example, code 5 with message "timeout" gives "5#timeout".
                        String msg = errorCode + "#" + errorMessage;
                        sendMessageToUnity(FUNC_IAP_LIST_LOAD_FAILED, msg);
                    }
                });


            }
        });
    }

    /**
     * Destroys whatever ad type is stored under the slot and clears both maps for it. The lookup
     * and the teardown run on the UI thread, after the runnables posted before, so an ad that an
     * earlier load has yet to store is found too.
     */
    private static void removeAndDestroyADBySlotID(Activity activity, String slotID) {
        // Only the init check runs on the caller's thread; the lookup and all teardown wait for
        // the UI thread.
        predicateInitHasCalled();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Object adObj = adMap.get(slotID);
                if (adObj == null) {
                    //no ad stored for this slot, nothing to destroy
                    return;
                }

                if (adObj instanceof APInterstitial) {
                    ((APInterstitial) adObj).onDestroy();
                }

                if (adObj instanceof APSplash) {
                    ((APSplash) adObj).onDestroy();
                }

                // The banner's container is fetched before onDestroy so it can be detached from
                // bannerLayout after the ad is torn down. If bannerLayout has been replaced since
                // then, removeView finds no such child and does nothing.
                if (adObj instanceof APBanner) {
                    ViewGroup bannerAdContainer = bannerViewContainerMap.get(slotID);

                    ((APBanner) adObj).onDestroy();
                    if (bannerLayout != null && bannerAdContainer != null) {
                        try {
                            bannerLayout.removeView(bannerAdContainer);
                        } catch (Exception ex) {
                            System.out.println("an error occur while trying to remove banner's container view: ");
                            ex.printStackTrace();
                        }
                    }
                }

                if (adObj instanceof APIncentivized) {
                    ((APIncentivized) adObj).onDestroy();
                }

                if (adObj instanceof APNative) {
                    ((APNative) adObj).destroy();
                }

                // Both maps are cleared for the slot whatever the ad type, which leaves the slot
                // free for the next load.
                adMap.remove(slotID);
                bannerViewContainerMap.remove(slotID);
            }
        });

    }

    /**
     * The single path back to C#: it logs the call, then hands the method name and string to
     * UnitySendMessage for the APSDKServiceDelegate object. Callers with nothing to report pass an
     * empty string.
     */
    private static void sendMessageToUnity(String funcName, String msg) {
        Log.i(TAG, "sendMessageToUnity: [ funcName: " + funcName + ", msg: " + msg + " ]");
        UnityPlayer.UnitySendMessage(AP_GAME_OBJ_NAME, funcName, msg);
    }

    /**
     * Replaces any ad in the slot with a new interstitial and starts loading it. UI-thread
     * runnables run in posting order, and on the UI thread both run inline in turn, so the old ad
     * is destroyed before the new one is stored under the same key.
     */
    public static void loadInterstitial(final Activity activity, final String beforeMappedSlotID) {
        predicateInitHasCalled();


        //destroy any previous ad stored for this slot
        removeAndDestroyADBySlotID(activity, beforeMappedSlotID);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The listener reports beforeMappedSlotID, not the slotID argument, so Unity
                // always sees the key it used.
                APInterstitial interstitial = new APInterstitial(activity, beforeMappedSlotID, new APInterstitialADListener() {
                    @Override
                    public void success(APBaseAD baseAD, String slotID) {
                        sendMessageToUnity(FUNC_INTERSTITIAL_SUCCESS, beforeMappedSlotID);
                    }

                    @Override
                    public void fail(APBaseAD baseAD, String slotID, String reason) {
                        sendMessageToUnity(FUNC_INTERSTITIAL_FAILED, beforeMappedSlotID + "#" + reason);
                    }

                    @Override
                    public void close(APBaseAD baseAD, String slotID) {
                        sendMessageToUnity(FUNC_INTERSTITIAL_DISMISS, beforeMappedSlotID);
                    }

                    @Override
                    public void click(APBaseAD baseAD, String slotID) {
                        sendMessageToUnity(FUNC_INTERSTITIAL_CLICKED, beforeMappedSlotID);
                    }

                    @Override
                    public void showFailed(APBaseAD apBaseAD, String slotID, String errCode) {
                        sendMessageToUnity(FUNC_INTERSTITIAL_SHOWFAILED, beforeMappedSlotID + "#" + errCode);
                    }

                    @Override
                    public void show(APBaseAD apBaseAD, String slotID) {
                        sendMessageToUnity(FUNC_INTERSTITIAL_PRESENT, beforeMappedSlotID);
                    }
                });
                // Stored before loading starts, so isInterstitialReady finds the object at once
                // and answers false until the SDK reports it ready.
                adMap.put(beforeMappedSlotID, interstitial);

                interstitial.setPreferImageSize(600, 600);
                interstitial.loadInterstitial();
            }
        });
    }

    /**
     * Follows the same replace-then-load order as loadInterstitial. width and height only feed
     * setPreferImageSize; showNativeAD takes its own layout size.
     */
    public static void loadNativeAD(final Activity activity, final String beforeMappedSlotID, final int width, final int height) {

        predicateInitHasCalled();

        //destroy any previous ad stored for this slot
        removeAndDestroyADBySlotID(activity, beforeMappedSlotID);

        activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        APNative nativeAD = new APNative(activity, beforeMappedSlotID,
                                new APNativeADListener() {

                                    @Override
                                    public void success(APBaseAD apBaseAD, String slotID) {
                                        sendMessageToUnity(FUNC_NATIVE_SUCCESS, beforeMappedSlotID);
                                    }

                                    @Override
                                    public void fail(APBaseAD apBaseAD, String slotID, String errCode) {
                                        sendMessageToUnity(FUNC_NATIVE_FAILED, beforeMappedSlotID + "#" +errCode);
                                    }

                                    @Override
                                    public void close(APBaseAD apBaseAD, String slotID) {

                                    }

                                    @Override
                                    public void click(APBaseAD apBaseAD, String slotID) {
                                        sendMessageToUnity(FUNC_NATIVE_CLICKED, beforeMappedSlotID);
                                    }

                                    @Override
                                    public void gotoDeeplink(APBaseAD apBaseAD) {

                                    }

                                    @Override
                                    public void gotoDownload(APBaseAD apBaseAD) {

                                    }

                                    @Override
                                    public void videoShowFailed(APBaseAD apBaseAD, String errMsg) {

                                    }

                                    @Override
                                    public void videoShowCompleted(APBaseAD apBaseAD) {

                                    }

                                    @Override
                                    public void videoShowCountDown(APBaseAD apBaseAD, int totalTime) {

                                    }
                                }
                        );
                        // The size hint is set before loadNative is called, and the ad is stored
                        // under the slot before loading starts.
                        nativeAD.setPreferImageSize(width, height);
                        adMap.put(beforeMappedSlotID, nativeAD);

                        nativeAD.loadNative();
                    }
                }
        );

    }

    /**
     * Puts an already loaded native ad on screen. A full-size AbsoluteLayout tagged with the slot
     * is added to the content view, the ad's view goes in it at x,y with the given width, and an
     * optional close button goes at its top-right corner. All positions and sizes arrive in dp and
     * become pixels through Utils.dip2px. Unity then hears csNativeADShowSuccess, or
     * csNativeADShowFailed on any exception.
     */
    public static void showNativeAD(final Activity activity, final String slotID, final int x, final int y, final int width, final int height, final boolean fitHeight, final boolean addCloseBtn) {
        predicateInitHasCalled();

        // Looked up on the calling thread. When the slot holds nothing or another ad type, for
        // example because loadNativeAD's runnable has not run yet, the call returns without any
        // message to Unity.
        Object nativeADObj = adMap.get(slotID);
        if (nativeADObj == null || !(nativeADObj instanceof APNative)) {
            return;
        }

        final APNative nativeAD = (APNative) nativeADObj;
        //start to show nativead with params(x,y,width,height) in dp
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // This assumes the content view is a FrameLayout. Any failure here is caught
                    // below and reported as csNativeADShowFailed.
                    FrameLayout contentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);

                    //check if already exists, remove it
                    removeNativeADContainerViewIfExists(activity, slotID, contentView);

                    // Because this runnable is already on the UI thread, the removal above runs at
                    // once, so a container left by an earlier show of this slot is gone before the
                    // new one, built with APCore's context, is added.
                    AbsoluteLayout nativeADContainer = new AbsoluteLayout(APCore.getContext());
                    //设置容器,用于迅速地从节点中删除
                    nativeADContainer.setTag("apnative-" + slotID);
                    // The container covers the content view at its current size. The tag set above
                    // is how removeNativeADContainerViewIfExists finds it again.
                    contentView.addView(nativeADContainer, contentView.getWidth(), contentView.getHeight());
                    // The ad's view is requested with the raw dp width and built for the new
                    // container; the addView below attaches it with pixel layout params.
                    View nativeView = nativeAD.getExposureView(nativeADContainer, width);

                    // With fitHeight, the height wraps the ad's content and the height argument is
                    // ignored. For example, x 20, y 100 and width 300 dp, if dip2px doubles them,
                    // give a 600 px wide view at (40, 200) px.
                    AbsoluteLayout.LayoutParams layoutParams =
                            new AbsoluteLayout.LayoutParams(
                                    Utils.dip2px(activity, width),
                                    fitHeight ? ViewGroup.LayoutParams.WRAP_CONTENT : Utils.dip2px(activity, height),
                                    Utils.dip2px(activity, x),
                                    Utils.dip2px(activity, y)
                            );

                    nativeADContainer.addView(
                            nativeView,
                            layoutParams
                    );

                    // show is called only after the ad's view is attached inside the content view.
                    nativeAD.show();

                    if (addCloseBtn) {
                        // The close image is a drawable looked up by its resource name at run
                        // time.
                        int closeBtnID = CoreUtils.getDrawableIdentifier(activity, "ap_unity_webview_close");
                        ImageView closeBtn = new ImageView(activity);
                        closeBtn.setImageResource(closeBtnID);
                        int closeBtnSize = Utils.dip2px(activity, 25.0F);
                        // The button is a 25 dp square aligned with the ad view's top-right
                        // corner. If the ad sits at x 40 px with width 600 px and the button is 50
                        // px, the button's x is 40 + 600 - 50 = 590 and its y equals the ad's y.
                        // This holds with fitHeight too, since only x, y and width are used.
                        AbsoluteLayout.LayoutParams closeBtnLayoutParams =
                                new AbsoluteLayout.LayoutParams(
                                closeBtnSize,
                                closeBtnSize,
                                layoutParams.x + layoutParams.width - closeBtnSize,
                                layoutParams.y
                        );
                        nativeADContainer.addView(closeBtn, closeBtnLayoutParams);
                        closeBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Closing removes only the container view; the APNative stays in
                                // adMap, and Unity is told through csNativeADRemoved.
                                contentView.removeView(nativeADContainer);
                                sendMessageToUnity(FUNC_NATIVE_REMOVED, slotID);
                            }
                        });
                    }

                    // Success is sent as soon as the view and optional button are attached,
                    // without waiting for any SDK callback.
                    sendMessageToUnity(FUNC_NATIVE_SHOW_SUCCESS, slotID);
                } catch (Exception e) {
                    Log.w(TAG, "something went wrong when trying to show nativead with slot: " + slotID, e);
                    sendMessageToUnity(FUNC_NATIVE_SHOW_FAILED, slotID);
                }
            }
        });
    }

    /**
     * Removes the slot's native container from the content view, with no init check. It neither
     * destroys the ad nor notifies Unity, and the removal itself is posted to the UI thread.
     */
    public static void removeNativeAD(final Activity activity, final String slotID) {
        try {
            ViewGroup contentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            removeNativeADContainerViewIfExists(activity, slotID, contentView);
        } catch (Exception e) {
            Log.w(TAG, "something went wrong when trying to remove native ad container with slot: " + slotID, e);
        }
    }

    /**
     * Matches direct children of rootView whose tag string is "apnative-" plus the slot ID, the
     * tag that showNativeAD sets. Called on the UI thread, as showNativeAD does, runOnUiThread
     * runs the body at once; from another thread the body is queued. A null activity makes it do
     * nothing.
     */
    private static void removeNativeADContainerViewIfExists(final Activity activity, final String slotID, final ViewGroup rootView) {
        if(activity != null) {
            try {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int count = rootView.getChildCount();
                        List<View> needRemovedViewList = new LinkedList<View>();
                        for (int i = 0; i < count; i++) {
                            View child = rootView.getChildAt(i);
                            // Only children of rootView itself are checked, so a tagged view
                            // nested deeper is not found.
                            if (child.getTag() != null && child.getTag().toString().equals("apnative-" + slotID)) {
                                needRemovedViewList.add(child);
                            }
                        }

                        // Views are collected first and removed afterwards, because removing
                        // inside the index loop would shift later children down, skip some, and
                        // leave count out of date.
                        for (View childView : needRemovedViewList) {
                            rootView.removeView(childView);
                        }
                    }
                });
            }catch (Exception e){
                Log.w(TAG, "something went wrong when trying to remove native ad view container for slot: " + slotID, e);
            }
        }
    }

    /**
     * True only when the slot holds an APInterstitial that the SDK reports ready. A missing key,
     * another ad type or a load still running all give false.
     */
    public static boolean isInterstitialReady(Activity activity, String slotID) {
        predicateInitHasCalled();
        return adMap.containsKey(slotID) && adMap.get(slotID) instanceof APInterstitial && ((APInterstitial) adMap.get(slotID)).isReady();
    }

    /**
     * Does nothing, and tells Unity nothing, when the ad is not ready. Otherwise the object
     * fetched now is shown on the UI thread, even if the slot is reloaded before the runnable
     * runs.
     */
    public static void showInterstitial(Activity activity, String slotID) {
        predicateInitHasCalled();
        if (isInterstitialReady(activity, slotID)) {
            final Object interstitialAD = adMap.get(slotID);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((APInterstitial) interstitialAD).show();
                }
            });
        }

    }

    /**
     * android.R.id.content is the frame that holds the activity's own layout; banners and the
     * splash container are added on top of it.
     */
    private static ViewGroup getRootView(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    /**
     * Loads a banner centred on x,y in dp. The whole body runs on the UI thread, so the slot's
     * earlier ad, banner or not, is destroyed inline before the new container is placed.
     */
    public static void loadAndPresentBanner(final Activity activity, final String slotID, final int x, final int y) {
        predicateInitHasCalled();
        final String realSlotID = slotID;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeAndDestroyADBySlotID(activity, realSlotID);

                // bannerLayout is rebuilt when it was never made or has lost its parent, for
                // example after the content view was reset. The new layout fills the content view.
                if (null == bannerLayout || bannerLayout.getParent() == null) {
                    bannerLayout = new AbsoluteLayout(activity);
                    ViewGroup rootView = getRootView(activity);
                    rootView.addView(bannerLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }

                FrameLayout bannerContainer = new FrameLayout(activity);
                //x,y is the banner's center (dp), the banner is 320x50
                int bannerContainerX = Utils.dip2px(activity, x -160);
                int bannerContainerY = Utils.dip2px(activity, y -25);
                // A centre of (200, 100) dp gives a container corner at (40, 75) dp before
                // conversion to pixels. The container wraps its content, so the centring holds
                // only when the banner is 320 by 50 dp.
                AbsoluteLayout.LayoutParams bannerLayoutLayoutParams =
                        new AbsoluteLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                bannerContainerX,
                                bannerContainerY
                        );
                bannerLayout.addView(
                        bannerContainer,
                        bannerLayoutLayoutParams
                );
                // The container is recorded under the slot before loading, so
                // removeAndDestroyADBySlotID can later detach it.
                bannerViewContainerMap.put(realSlotID, bannerContainer);
                // realSlotID is the same string as slotID, and the listener reports it rather than
                // the SDK's slotID argument.
                APBanner bannerAD = new APBanner(activity, realSlotID, new APBannerADListener() {
                    @Override
                    public void success(APBaseAD baseAD, String slotID) {
                        sendMessageToUnity(FUNC_BANNER_SUCCESS, realSlotID);
                    }

                    @Override
                    public void fail(APBaseAD baseAD, String slotID, String reason) {
                        sendMessageToUnity(FUNC_BANNER_FAILED, realSlotID + "#" + reason);
                    }

                    @Override
                    public void click(APBaseAD baseAD, String slotID) {
                        sendMessageToUnity(FUNC_BANNER_PRESENT, realSlotID);
                    }

                });
                bannerAD.loadBanner(bannerContainer);
                // Stored after loadBanner has been asked to fill the container; hideBanner and
                // showBanner look the banner up here.
                adMap.put(realSlotID, bannerAD);
            }
        });

    }

    /**
     * Looks the banner up on the calling thread and returns quietly if the slot holds no banner,
     * for example before the load runnable has run. Only the hide call itself goes to the UI
     * thread.
     */
    public static void hideBanner(final Activity activity, final String slotID) {
        predicateInitHasCalled();
        final Object adObject = adMap.get(slotID);
        if (adObject == null || !(adObject instanceof APBanner)) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((APBanner) adObject).hide();
            }
        });
    }

    /**
     * Counterpart of hideBanner, with the same lookup and silent return; it shows again a banner
     * that is still held in adMap.
     */
    public static void showBanner(final Activity activity, final String slotID) {
        predicateInitHasCalled();
        final Object adObject = adMap.get(slotID);
        if (adObject == null || !(adObject instanceof APBanner)) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((APBanner) adObject).show();
            }
        });
    }

    /**
     * Posts a runnable that calls removeAndDestroyADBySlotID; since that call is then already on
     * the UI thread, the teardown runs inline. It handles whatever ad type the slot holds, not
     * only banners.
     */
    public static void removeAndDestroyBanner(Activity activity, String slotID) {
        predicateInitHasCalled();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeAndDestroyADBySlotID(activity, slotID);
            }
        });
    }

    /**
     * Returns false until init's UI-thread work has finished, and after that asks the SDK's static
     * video state.
     */
    public static boolean isVideoReady() {
        predicateInitHasCalled();
        if (!hasRunOnUIThread) {
            return false;
        }
        return APIncentivized.isReady();
    }

    /**
     * Returns "unknown" until init's UI-thread work has finished; after that it returns the
     * channel ID the SDK reports for the context.
     */
    public static String getChannelID(Context context) {
        predicateInitHasCalled();
        if (!hasRunOnUIThread) {
            return "unknown";
        }
        return APCore.getChannelID(context);
    }

    /**
     * Shows the incentivized video through the SDK with the activity given here; the outcome
     * reaches Unity through the listener set in init.
     */
    public static void showVideoAD(final Activity activity) {
        predicateInitHasCalled();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                APIncentivized.showVideoAD(activity);
            }
        });
    }

    /**
     * Shows a splash ad in a LinearLayout the size of the content view, laid over the game. When
     * the splash is dismissed or fails, its container is removed and the slot cleared.
     */
    public static void showSplash(final Activity activity, final String slotID) {
        predicateInitHasCalled();
        final String realSlotID = slotID;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Already on the UI thread here, so any ad stored under the slot is destroyed at
                // once, as in loadAndPresentBanner.
                removeAndDestroyADBySlotID(activity, realSlotID);

                LinearLayout splashContainer = new LinearLayout(activity);
                ViewGroup rootView = activity.findViewById(android.R.id.content);
                // Width and height are the content view's current pixel size; if the view has not
                // been laid out yet, both are 0.
                rootView.addView(
                        splashContainer,
                        rootView.getWidth(),
                        rootView.getHeight()
                );
                APSplash splash = new APSplash(activity, realSlotID, new APSplashADListener() {
                    @Override
                    public void dismiss(APBaseAD baseAD, String slotID) {
                        removeContainerViewAndDestroyAD(baseAD);
                        sendMessageToUnity(FUNC_SPLASH_DISMISS, realSlotID);
                    }

                    @Override
                    public void present(APBaseAD baseAD, String slotID) {
                        sendMessageToUnity(FUNC_SPLASH_PRESENT, realSlotID);
                    }

                    @Override
                    public void clicked(APBaseAD baseAD, String slotID) {
                        sendMessageToUnity(FUNC_SPLASH_CLICKED, realSlotID);
                    }

                    @Override
                    public void failed(APBaseAD baseAD, String slotID, String reason) {
                        sendMessageToUnity(FUNC_SPLASH_FAILED, realSlotID + "#" + reason);
                        removeContainerViewAndDestroyAD(baseAD);
                    }

                    // Both dismiss and failed come here. This removes the container and, while the
                    // slot still holds this splash and not an ad loaded since, clears it from both
                    // maps.
                    private void removeContainerViewAndDestroyAD(APBaseAD splashAD) {
                        try {
                            rootView.removeView(splashContainer);
                            if (adMap.get(realSlotID) == splashAD) {
                                removeAndDestroyADBySlotID(activity, realSlotID);
                            }
                        } catch (Exception ex) {
                            System.err.println("an error occur while trying to remove the splash container view from its parent view group.");
                            ex.printStackTrace();
                        }
                    }
                });

                splash.loadAndPresent(splashContainer, -1);

                // Keeping the splash under the slot lets a later load for the same slot destroy
                // it, and lets the listener's identity check match it.
                adMap.put(realSlotID, splash);

            }
        });  //end of runOnUiThread

    }

    /**
     * <h1>打开Web页面</h1>
     *
     * @param activity 当前activity对象
     * @param url      Web链接地址
     * @param title    Web页面标题
     */
    public static void startWebView(final Activity activity, final String url, final String title) {
        // Opens APUnityWebActivity with a URL and a title on the UI thread, without the init
        // check; Unity receives csWebViewClose when the page closes.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                APUnityWebActivity.start(activity, url, title, new APUnityWebActivity.OnWebViewListener() {

                    @Override
                    public void onClose() {
                        sendMessageToUnity(FUNC_WEB_VIEW_CLOSE, "The current WebView page is closed.");
                    }
                });
            }
        });
    }

    /**
     * <h1>打开Web页面</h1>
     *
     * @param activity 当前activity对象
     * @param url      Web链接地址
     */
    public static void startWebView(final Activity activity, final String url) {
        // Same as the titled overload, but uses the start variant that takes no title.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                APUnityWebActivity.start(activity, url,
                        new APUnityWebActivity.OnWebViewListener() {
                            @Override
                            public void onClose() {
                                sendMessageToUnity(FUNC_WEB_VIEW_CLOSE, "The current WebView page is closed.");
                            }
                        });
            }
        });
    }

}
