package com.ap.android.trunk.sdk.core.base.ad;

import android.support.annotation.Keep;

/**
 * The interstitial ad kind, which a network's interstitial wrapper extends.
 */
@Keep
public abstract class AdInterstitial extends Ad {
}
