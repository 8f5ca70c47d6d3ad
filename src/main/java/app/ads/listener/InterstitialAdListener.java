/*
 * Interstitial events from the provider wrappers, shaped like the banner listener. Each callback
 * gets the wrapper, and failures also get a code and a message.
 */
package app.ads.listener;

import app.ads.provider.BaseInterstitialAd;

public interface InterstitialAdListener {
    void onAdFailed(BaseInterstitialAd ad, int errorCode, String errorMessage);

    void onAdDismissed(BaseInterstitialAd ad);

    void onAdClosed(BaseInterstitialAd ad);

    void onAdShown(BaseInterstitialAd ad);

    void onAdDisplayed(BaseInterstitialAd ad);
}
