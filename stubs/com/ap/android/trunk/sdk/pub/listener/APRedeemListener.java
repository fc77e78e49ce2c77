// Stand-in for the publishing and billing SDK's listener, which can't be had here.
package com.ap.android.trunk.sdk.pub.listener;

import java.util.Map;

public interface APRedeemListener {
    void redeemSuccess(String code, Map<String, Object> result);

    void redeemFailed(String code, int errorCode, String errorMessage);
}
