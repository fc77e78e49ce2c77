/*
 * One callback carries every wrapper event, told apart by its code.
 */
package com.ap.android.trunk.sdk.core.base.listener;

/**
 * Receives a wrapper's events: one of Ad's AD_RESULT_* codes and a message, which may be null.
 */
public interface AdListener {
    void onCallback(int code, String msg);
}
