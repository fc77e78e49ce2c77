// Stand-in for the publishing and billing SDK's listener, which can't be had here.
package com.ap.android.trunk.sdk.pub.listener;

public interface APPayListener {
    void paySuccess(String itemID, String orderID);

    void payFailed(String itemID, String orderID, int errorCode, String errorMessage);
}
