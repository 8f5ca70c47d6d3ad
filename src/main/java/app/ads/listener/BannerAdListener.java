/*
 * Banner events from the provider wrappers. Each callback receives the wrapper that raised it, and
 * failures also carry a code and a message.
 */
package app.ads.listener;

import app.ads.provider.BaseBannerAd;

public interface BannerAdListener {
    void onAdFailed(BaseBannerAd ad, int errorCode, String errorMessage);

    void onAdDismissed(BaseBannerAd ad);

    void onAdClosed(BaseBannerAd ad);

    void onAdShown(BaseBannerAd ad);

    void onAdDisplayed(BaseBannerAd ad);
}
