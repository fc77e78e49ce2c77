// Stand-in for the publishing and billing SDK's listener, which can't be had here.
package com.ap.android.trunk.sdk.pub.listener;

import com.ap.android.trunk.sdk.pub.APIAP;

import java.util.List;

public interface APIAPListener {
    void success(List<APIAP> iapList);

    void failed(int errorCode, String errorMessage);
}
