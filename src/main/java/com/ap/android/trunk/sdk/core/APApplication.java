/*
 * Hands the application context to APCore during creation, so it is set before any activity calls
 * APSDK.init.
 */
package com.ap.android.trunk.sdk.core;

import android.app.Application;

/**
 * Base application of a game that uses the SDK: it hands the application context to APCore.
 */
public class APApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        APCore.setContext(this);
    }
}
