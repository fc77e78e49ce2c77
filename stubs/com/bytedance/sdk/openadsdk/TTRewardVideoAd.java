// Stand-in for the TT ad network's SDK (com.bytedance.sdk.openadsdk), which can't be had here:
// a rewarded video is a purple placeholder in a dialog that "plays" for three seconds; it can be
// clicked, skipped while it plays, and closed.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class TTRewardVideoAd {
    static final long PLAY_TIME_MS = 3000;

    private final Context context;
    private final String codeId;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(Context context, String codeId) {
        this.context = context;
        this.codeId = codeId;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener value) {
        listener = value;
    }

    /**
     * Unlike the TT SDK, which plays a real video ad full screen, this stub shows a plain dialog
     * with a purple label and reports completion after PLAY_TIME_MS.
     */
    public void showRewardVideoAd(Activity activity) {
        final Dialog dialog = new Dialog(activity);
        final Runnable complete = new Runnable() {
            @Override
            public void run() {
                listener.onVideoComplete();
            }
        };
        dialog.setContentView(Placeholder.withSkip(Placeholder.label(context, "VIDEO AD " + codeId, 0xFF6A1B9A, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdVideoBarClick();
            }
        }), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Placeholder.handler.hasCallbacks(complete)) {
                    Placeholder.handler.removeCallbacks(complete);
                    listener.onSkippedVideo();
                }
                dialog.dismiss();
            }
        }));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                Placeholder.handler.removeCallbacks(complete);
                listener.onAdClose();
            }
        });
        dialog.show();
        listener.onAdShow();
        Placeholder.handler.postDelayed(complete, PLAY_TIME_MS);
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
