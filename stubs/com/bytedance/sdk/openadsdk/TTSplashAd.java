// Stand-in for the TT ad network's SDK (com.bytedance.sdk.openadsdk), which can't be had here:
// a splash is a green placeholder with a Skip button; shown, it times out after three seconds.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTSplashAd {
    static final long SHOW_TIME_MS = 3000;

    private final View view;
    private AdInteractionListener listener;
    private final Runnable timeOver = new Runnable() {
        @Override
        public void run() {
            listener.onAdTimeOver();
        }
    };

    /**
     * Unlike the TT SDK, whose splash view shows a loaded ad creative, this stub builds a labelled
     * green view.
     */
    TTSplashAd(Context context, String codeId) {
        view = Placeholder.withSkip(Placeholder.label(context, "SPLASH AD " + codeId, 0xFF2E7D32, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked(v, 0);
            }
        }), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Placeholder.handler.removeCallbacks(timeOver);
                listener.onAdSkip();
            }
        });
        Placeholder.whenShown(view, new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(view, 0);
                Placeholder.handler.postDelayed(timeOver, SHOW_TIME_MS);
            }
        });
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener value) {
        listener = value;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
