/*
 * Native ad events. Unlike the other listeners, onAdFailed carries only an error code, with no
 * message.
 */
package app.ads.listener;

import app.ads.provider.BaseNativeAd;

public interface NativeAdListener {
    void onAdFailed(BaseNativeAd ad, int errorCode);

    void onAdDismissed(BaseNativeAd ad);

    // The native wrappers also report a finished load here.
    void onAdClosed(BaseNativeAd ad);

    void onAdShown(BaseNativeAd ad);
}
