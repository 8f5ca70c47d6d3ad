/*
 * Creates the rewarded wrapper and starts its load at once; the field is null until init, and each
 * call replaces it.
 */
package app.core.util.adconfig.units;

import android.app.Activity;

import app.ads.provider.RewardedAd;
import app.core.util.adconfig.AdConfig;

/**
 * The AdMob rewarded video, preloaded at the splash.
 */
public class RewardedFlags {
    public static boolean enabled;
    public static RewardedAd rewardedAd;

    public static void init(Activity activity) {
        rewardedAd = new RewardedAd(activity, AdConfig.rewarded, null);
        rewardedAd.loadAd();
    }
}
