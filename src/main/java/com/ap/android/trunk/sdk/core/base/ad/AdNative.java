/*
 * Extends the ad wrapper with native-ad accessors that every subclass must supply: the exposure
 * view and the icon, image, description, title and action texts. Interaction registration does
 * nothing by default, and video detection defaults to false.
 */
package com.ap.android.trunk.sdk.core.base.ad;

import android.support.annotation.Keep;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

@Keep
public abstract class AdNative extends Ad {
    //注册点击交互区域
    public void doRegisterViewForInteraction(ViewGroup containerView) {

    }

    public abstract View doGetExposureView(Map<String, Object> params);

    public abstract String doGetIconUrl();

    public abstract String doGetImageUrl();

    public abstract String doGetDesc();

    public abstract String doGetTitle();

    public abstract String doGetActionText();

    public boolean doCheckIsVideoADType() {
        return false;
    }
}
