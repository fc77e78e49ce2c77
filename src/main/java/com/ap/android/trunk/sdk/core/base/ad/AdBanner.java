package com.ap.android.trunk.sdk.core.base.ad;

import android.support.annotation.Keep;

/**
 * The banner ad kind, which a network's banner wrapper extends.
 */
@Keep
public abstract class AdBanner extends Ad {
}
