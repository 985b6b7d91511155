// Stand-in for Google Mobile Ads' RewardedVideoAd (an ad service, not rebuilt): the app only declares fields of it.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAd {
}
