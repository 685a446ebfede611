// Stand-in for the Google Mobile Ads SDK's banner view: every load fills it with a placeholder, a
// plain grey box with the word "Ad" where the banner would be.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private AdListener adListener;
    private AdSize adSize = AdSize.BANNER;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** The placeholder shows, and onAdLoaded is called, on the main thread after this returns. */
    public void loadAd(AdRequest adRequest) {
        post(() -> {
            setText("Ad");
            setGravity(Gravity.CENTER);
            setTextColor(Color.BLACK);
            setBackgroundColor(Color.LTGRAY);
            float dp = getResources().getDisplayMetrics().density;
            setMinWidth((int) (adSize.width * dp));
            setMinHeight((int) (adSize.height * dp));
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }
}
