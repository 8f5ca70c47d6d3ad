/*
 * Rewarded ad events. Besides the shared failed, dismissed, closed and shown callbacks, it adds
 * onRewardedVideoCompleted for a finished video.
 */
package app.ads.listener;

import app.ads.provider.BaseRewardedAd;

public interface RewardedAdListener {
    void onAdFailed(BaseRewardedAd ad, int errorCode, String errorMessage);

    void onAdDismissed(BaseRewardedAd ad);

    // The rewarded wrapper also reports a finished load here.
    void onAdClosed(BaseRewardedAd ad);

    void onAdShown(BaseRewardedAd ad);

    void onRewardedVideoCompleted(BaseRewardedAd ad);
}
