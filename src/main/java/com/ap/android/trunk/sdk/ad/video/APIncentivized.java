/*
 * Keeps a static list of rewarded-video loaders, one per slot from APAD.getIncentivizedSlotIDs,
 * all reporting to one static listener. setActivity rebuilds the list and starts every load.
 * isReady and showVideoAD pick the first video, in list order, whose wrapper is ready. handle
 * reloads a video's slot when it closes and then reports to the listener. setListener may come
 * before or after setActivity, because handle reads the listener at each callback and drops
 * results while it is null.
 */
package com.ap.android.trunk.sdk.ad.video;

import android.app.Activity;

import com.ap.android.trunk.sdk.ad.APBaseAD;
import com.ap.android.trunk.sdk.ad.APAD;
import com.ap.android.trunk.sdk.ad.listener.APIncentivizedADListener;
import com.ap.android.trunk.sdk.core.base.ad.Ad;
import com.ap.android.trunk.sdk.core.base.ad.FallbackAdWrappers;

import java.util.ArrayList;
import java.util.List;

/**
 * The rewarded videos: one per slot that ad_config.appic lists as incentivized, loaded by
 * setActivity and shown by showVideoAD, all with the one listener that setListener gives.
 */
public class APIncentivized extends APBaseAD {
    /**
     * Static, so every call sees the same list. setActivity replaces its contents.
     */
    private static final List<APIncentivized> videos = new ArrayList<>();
    private static APIncentivizedADListener listener;

    private APIncentivized(Activity activity, String slotID) {
        super(activity, slotID);
    }

    /**
     * Drops the videos loaded before and loads each configured slot anew.
     */
    public static void setActivity(Activity activity) {
        for (APIncentivized video : videos) {
            // Each old wrapper is destroyed before the list is cleared, so no wrapper from the
            // earlier activity stays in the list.
            video.onDestroy();
        }
        videos.clear();
        for (String slotID : APAD.getIncentivizedSlotIDs(activity)) {
            APIncentivized video = new APIncentivized(activity, slotID);
            videos.add(video);
            // The video is added to the list before its load starts, so isReady can find it as
            // soon as its wrapper is ready.
            video.loadVideo();
        }
    }

    public static void setListener(APIncentivizedADListener value) {
        listener = value;
    }

    public static boolean isReady() {
        return findReady() != null;
    }

    /**
     * Plays the first ready video, on the activity given to setActivity.
     */
    public static void showVideoAD(Activity activity) {
        APIncentivized video = findReady();
        if (video != null) {
            // The shown video's later results reach the listener through this video's handle.
            video.ad.showAd();
        } else if (listener != null) {
            // The message takes the place of a slot ID, because showFailed takes one string.
            // Example: with two slots where the first is still loading and the second has loaded,
            // findReady skips the first and shows the second; this branch runs only when neither
            // is ready.
            listener.showFailed("no incentivized ad is ready");
        }
    }

    private static APIncentivized findReady() {
        for (APIncentivized video : videos) {
            if (video.ad != null && video.ad.isReady()) {
                return video;
            }
        }
        return null;
    }

    private void loadVideo() {
        load("video", new FallbackAdWrappers.NoWrapVideoAd());
    }

    public void onDestroy() {
        destroyAd();
    }

    @Override
    protected void handle(int code, String msg) {
        if (code == Ad.AD_RESULT_CLOSE) {
            // A video plays once: the next one loads when it closes.
            destroyAd();
            loadVideo();
        }
        // The reload above happens even when no listener is set; only the reporting needs one.
        if (listener == null) {
            return;
        }
        switch (code) {
            case Ad.AD_RESULT_SUCCESS:
                listener.loadSuccess();
                break;
            case Ad.AD_RESULT_ERROR:
            case Ad.AD_RESULT_LOAD_ERROR:
                // Load failures name the slot, while loadSuccess does not.
                // AD_RESULT_VIDEO_PLAY_START and AD_RESULT_CLOSE reach no listener method.
                listener.loadFailed(slotID);
                break;
            case Ad.AD_RESULT_CLICKED:
                listener.clicked();
                break;
            case Ad.AD_RESULT_VIDEO_PLAY_COMPLETE:
                listener.showComplete();
                break;
            case Ad.AD_RESULT_VIDEO_SKIP:
                listener.showSkip();
                break;
            case Ad.AD_RESULT_SHOW_ERROR:
            case Ad.AD_RESULT_VIDEO_PLAY_ERROR:
                listener.showFailed(slotID);
                break;
        }
    }
}
