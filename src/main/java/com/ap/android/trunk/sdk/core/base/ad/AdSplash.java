package com.ap.android.trunk.sdk.core.base.ad;

import android.support.annotation.Keep;

/**
 * The splash ad kind, which a network's splash wrapper extends.
 */
@Keep
public abstract class AdSplash extends Ad {
}
