// Stand-in for the TT ad network's SDK (com.bytedance.sdk.openadsdk), which can't be had here:
// it answers each request that names a slot code with placeholder ads and any other with an
// error, on the main looper, as a network's answer would come.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

class PlaceholderAdNative implements TTAdNative {
    static final int ERROR_NO_SLOT_CODE = 40001;

    private final Context context;

    PlaceholderAdNative(Context context) {
        this.context = context;
    }

    private boolean hasNoCode(AdSlot slot) {
        return slot.codeId == null || slot.codeId.isEmpty();
    }

    /**
     * Banner, interstitial and native requests all get the same blue placeholders, while the TT
     * SDK fetches a different kind of ad for each.
     */
    private void loadExpress(final AdSlot slot, final NativeExpressAdListener listener) {
        Placeholder.handler.post(new Runnable() {
            @Override
            public void run() {
                if (hasNoCode(slot)) {
                    listener.onError(ERROR_NO_SLOT_CODE, "the request names no slot code");
                    return;
                }
                List<TTNativeExpressAd> ads = new ArrayList<>();
                for (int i = 0; i < slot.adCount; i++) {
                    ads.add(new TTNativeExpressAd(context, slot.codeId));
                }
                listener.onNativeExpressAdLoad(ads);
            }
        });
    }

    @Override
    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    @Override
    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    @Override
    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    @Override
    public void loadSplashAd(final AdSlot slot, final SplashAdListener listener, int timeout) {
        Placeholder.handler.post(new Runnable() {
            @Override
            public void run() {
                if (hasNoCode(slot)) {
                    listener.onError(ERROR_NO_SLOT_CODE, "the request names no slot code");
                } else {
                    listener.onSplashAdLoad(new TTSplashAd(context, slot.codeId));
                }
            }
        });
    }

    @Override
    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        Placeholder.handler.post(new Runnable() {
            @Override
            public void run() {
                if (hasNoCode(slot)) {
                    listener.onError(ERROR_NO_SLOT_CODE, "the request names no slot code");
                } else {
                    listener.onRewardVideoAdLoad(new TTRewardVideoAd(context, slot.codeId));
                }
            }
        });
    }
}
