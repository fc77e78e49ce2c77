// Stand-in for the publishing and billing SDK's listener, which can't be had here.
package com.ap.android.trunk.sdk.pub.listener;

public interface APExitListener {
    void onSuccess();

    void onCancel();

    void onFailure(int substateCode, String errInfo);
}
