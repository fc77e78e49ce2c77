package com.ap.android.trunk.sdk.core.base.ad;

import android.support.annotation.Keep;

/**
 * The video ad kind, which a network's video wrapper extends.
 */
@Keep
public abstract class AdVideo extends Ad {
}
