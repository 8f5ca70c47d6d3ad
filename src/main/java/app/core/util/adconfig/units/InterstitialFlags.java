/*
 * Holds one AdMob interstitial wrapper; load and show do nothing before init. show plays the ad
 * only when it is loaded; otherwise that turn shows nothing and a new load starts instead.
 */
package app.core.util.adconfig.units;

import android.app.Activity;

import app.ads.provider.InterstitialAd2;
import app.core.util.adconfig.AdConfig;

/**
 * The AdMob interstitial, preloaded at the splash so it is ready when its turn comes.
 */
public class InterstitialFlags {
    public static boolean enabled;
    public static InterstitialAd2 interstitialAd;

    public static void init(Activity activity, String key) {
        interstitialAd = new InterstitialAd2(activity, AdConfig.interstitial, null);
    }

    public static void load() {
        if (interstitialAd != null) interstitialAd.loadAd();
    }

    public static void show() {
        if (interstitialAd == null) return;
        if (interstitialAd.isAdLoaded()) interstitialAd.mInterstitialAd.show();
        // A shown ad is released when it closes, so a turn without one requests the next.
        else load();
    }
}
