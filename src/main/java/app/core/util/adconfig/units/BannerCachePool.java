/*
 * Holds one banner wrapper per pool instance, while the enabled switch is static and shared by all
 * pools. init must run before load or add, since both use the wrapper it creates. load requests an
 * ad only while enabled is true, but add hands over the container whatever the switch says.
 */
package app.core.util.adconfig.units;

import android.app.Activity;
import android.widget.FrameLayout;

import app.ads.provider.BannerAd;
import app.core.util.adconfig.AdConfig;

/**
 * One AdMob banner requested before the screen's layout exists, so it can appear as soon as its
 * container is added.
 */
public class BannerCachePool {
    public static boolean enabled;
    public BannerAd bannerAd;

    public void init(Activity activity) {
        this.bannerAd = new BannerAd(activity, AdConfig.banner, null);
    }

    public void load() {
        if (enabled) this.bannerAd.loadAd();
    }

    // The key names the screen; each screen has its own pool, so one container is enough.
    public void add(String key, FrameLayout container) {
        // The banner keeps the container and attaches itself once it has loaded.
        this.bannerAd.showAd(container);
    }
}
