/*
 * Builds one AdUnitConfig per ad format from string resources. The fields stay null until init
 * runs. InterstitialFlags, NativeFlags, RewardedFlags, BannerCachePool and NativeAds read them
 * when they build their wrappers, so init must come first.
 */
package app.core.util.adconfig;

import android.content.Context;

import com.garvarel.guessgame.R;

import app.ads.config.AdUnitConfig;

/**
 * The AdMob unit ids, read from res/values/ads.xml so they can change without code changes.
 */
public class AdConfig {
    public static AdUnitConfig banner;
    public static AdUnitConfig interstitial;
    public static AdUnitConfig nativeAd;
    public static AdUnitConfig rewarded;

    public static void init(Context context) {
        banner = new AdUnitConfig(context.getString(R.string.ad_unit_banner));
        interstitial = new AdUnitConfig(context.getString(R.string.ad_unit_interstitial));
        nativeAd = new AdUnitConfig(context.getString(R.string.ad_unit_native));
        rewarded = new AdUnitConfig(context.getString(R.string.ad_unit_rewarded));
    }
}
