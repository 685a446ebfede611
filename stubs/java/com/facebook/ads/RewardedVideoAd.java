// Stand-in for the Audience Network SDK's rewarded video (not served by any registry here): every
// load fills with a placeholder video, and show() uses it up. Nothing is played.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardedVideoAd {
    private boolean loaded;

    public RewardedVideoAd(Context context, String placementId) {
    }

    /** The video counts as loaded on the main thread, after this call has returned. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> loaded = true);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        return true;
    }
}
