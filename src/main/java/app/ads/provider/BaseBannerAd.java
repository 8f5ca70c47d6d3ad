/*
 * Shared base for banner providers. It holds the activity, the unit config and an optional
 * BannerAdListener, and turns subclass events into listener calls through notify helpers that do
 * nothing when the listener is null. Subclasses supply loading, showing, the loaded check and
 * release().
 */
package app.ads.provider;

import android.app.Activity;
import android.view.ViewGroup;
import app.ads.listener.BannerAdListener;
import app.ads.config.AdUnitConfig;

public abstract class BaseBannerAd {
    public AdUnitConfig adConfig;
    public BannerAdListener listener;
    public Activity activity;

    public BaseBannerAd(Activity activity, AdUnitConfig adConfig, BannerAdListener listener) {
        this.activity = activity;
        this.adConfig = adConfig;
        this.listener = listener;
    }

    public void onLoadFailed(int errorCode) {

    }

    public abstract void loadAd();

    public abstract boolean showAd(ViewGroup container);

    public abstract boolean isAdLoaded();

    public void notifyFailed(int errorCode, String errorMessage) {

        // Passes this so a listener shared by several ads can tell which one failed. The message
        // may be empty, as BannerAd passes "".
        if (listener != null) listener.onAdFailed(this, errorCode, errorMessage);
    }

    public void notifyDismissed() {

        // The listener runs before release(), so it can still inspect the ad before the subclass
        // frees it.
        if (listener != null) listener.onAdDismissed(this);
        release();
    }

    public void notifyClosed() {

        if (listener != null) listener.onAdClosed(this);
    }

    public void notifyShown() {

        if (listener != null) listener.onAdShown(this);
    }

    public void notifyDisplayed() {
        if (listener != null) listener.onAdDisplayed(this);
    }

    public abstract void release();
}
