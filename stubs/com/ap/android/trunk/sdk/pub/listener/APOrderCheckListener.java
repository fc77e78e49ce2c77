// Stand-in for the publishing and billing SDK's listener, which can't be had here.
package com.ap.android.trunk.sdk.pub.listener;

public interface APOrderCheckListener {
    void checkFailed(String orderID);

    void orderNotCompleted(String orderID);

    void orderCompleted(String orderID);

    void orderHasAlreadyCheckedBefore(String orderID);
}
