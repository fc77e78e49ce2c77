/*
 * Base for a network wrapper: a subclass reports whether the network's SDK is present, gives its
 * app-ID key and key prefix, and starts the SDK from a parameter map, which may throw.
 */
package com.ap.android.trunk.sdk.core.base.ad;

import android.content.Context;
import android.support.annotation.Keep;

import java.util.Map;

/**
 * Wraps a third-party ad network's SDK under its name.
 */
@Keep
public abstract class AdSDK {
    private String wrapperedSDKName;

    protected void setWrapperedSDKName(String value) {
        wrapperedSDKName = value;
    }

    protected abstract String getKeyPrefix();

    public abstract boolean isSDKAvaliable(Context context);

    public abstract String getAppIDKey();

    public abstract void realInit(Map<String, Object> params) throws Exception;
}
