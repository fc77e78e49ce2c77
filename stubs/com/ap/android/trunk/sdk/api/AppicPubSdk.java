// Stand-in for the publishing and billing SDK (com.ap.android.trunk.sdk.api.AppicPubSdk), which
// can't be had here. It takes no payment: pay leaves every order unpaid, and only a test's own
// call to setOrderPaid marks one paid. Products and redeem codes come from small tables of its own.
package com.ap.android.trunk.sdk.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ap.android.trunk.sdk.pub.APIAP;
import com.ap.android.trunk.sdk.pub.listener.APExitListener;
import com.ap.android.trunk.sdk.pub.listener.APIAPListener;
import com.ap.android.trunk.sdk.pub.listener.APOrderCheckListener;
import com.ap.android.trunk.sdk.pub.listener.APPayListener;
import com.ap.android.trunk.sdk.pub.listener.APRedeemListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class AppicPubSdk {
    public static final int METHOD_EXIT = 3;
    public static final int ERROR_UNKNOWN_IAP = 1001;
    public static final int ERROR_NOT_PAID = 1002;
    public static final int ERROR_TIMEOUT = 1003;
    public static final int ERROR_UNKNOWN_CODE = 1004;

    private static final AppicPubSdk instance = new AppicPubSdk();

    private final Map<String, APIAP> products = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> redeemCodes = new HashMap<>();
    // Order ID to whether it is paid.
    private final Map<String, Boolean> orders = new HashMap<>();
    private final Set<String> checkedOrders = new HashSet<>();

    private AppicPubSdk() {
        for (APIAP iap : new APIAP[]{
                new APIAP("coins_100", "hzr.coins.100", "100 Coins", 0.99),
                new APIAP("coins_600", "hzr.coins.600", "600 Coins", 4.99),
                new APIAP("no_ads", "hzr.noads", "No Ads", 2.99)}) {
            products.put(iap.getIapID(), iap);
        }
        redeemCodes.put("ZOMBIE100", Collections.<String, Object>singletonMap("coins", 100));
        redeemCodes.put("HILLFUEL", Collections.<String, Object>singletonMap("fuel", 5));
    }

    public static AppicPubSdk getInstance() {
        return instance;
    }

    /**
     * Only the special exit is supported.
     */
    public boolean isSupportMethods(int method) {
        return method == METHOD_EXIT;
    }

    /**
     * Asks in a plain dialog whether to leave the game.
     */
    public void exit(Activity activity, final APExitListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setCancelable(false)
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onSuccess();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .show();
    }

    /**
     * The listener is called before pay returns and never through paySuccess, while a real payment
     * can end only after the player has gone through the payment screen.
     */
    public void pay(Activity activity, String orderID, String iapID, APPayListener listener) {
        if (!products.containsKey(iapID)) {
            listener.payFailed(iapID, orderID, ERROR_UNKNOWN_IAP, "unknown iap id");
            return;
        }
        orders.put(orderID, false);
        listener.payFailed(iapID, orderID, ERROR_NOT_PAID, "the order was not paid");
    }

    /**
     * For tests alone: marks an order that pay has seen as paid.
     */
    public void setOrderPaid(String orderID) {
        if (orders.containsKey(orderID)) {
            orders.put(orderID, true);
        }
    }

    public void checkOrder(Activity activity, String orderID, APOrderCheckListener listener) {
        Boolean paid = orders.get(orderID);
        if (paid == null) {
            listener.checkFailed(orderID);
        } else if (!paid) {
            listener.orderNotCompleted(orderID);
        } else if (checkedOrders.add(orderID)) {
            listener.orderCompleted(orderID);
        } else {
            listener.orderHasAlreadyCheckedBefore(orderID);
        }
    }

    /**
     * A timeout of 0 ms or less leaves no time to load, and fails.
     */
    public void loadIAPList(Activity activity, long timeout, APIAPListener listener) {
        if (timeout <= 0) {
            listener.failed(ERROR_TIMEOUT, "timed out after " + timeout + " ms");
        } else {
            listener.success(new ArrayList<>(products.values()));
        }
    }

    public void redeemCode(Activity activity, String code, APRedeemListener listener) {
        Map<String, Object> reward = redeemCodes.get(code);
        if (reward == null) {
            listener.redeemFailed(code, ERROR_UNKNOWN_CODE, "unknown redeem code");
        } else {
            listener.redeemSuccess(code, reward);
        }
    }
}
