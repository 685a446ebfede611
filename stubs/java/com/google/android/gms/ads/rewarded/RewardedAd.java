// Stand-in for the Google Mobile Ads SDK's rewarded ad (only named by the app).
package com.google.android.gms.ads.rewarded;

public class RewardedAd {
}
