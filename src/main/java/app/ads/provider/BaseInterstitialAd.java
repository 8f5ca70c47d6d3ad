/*
 * Base for interstitial providers. It keeps the activity, unit config and an optional
 * InterstitialAdListener, and forwards events to that listener through notify helpers that skip a
 * null listener. Subclasses implement loading, the loaded check and release(). Dismissal also
 * triggers release().
 */
package app.ads.provider;

import android.app.Activity;
import app.ads.listener.InterstitialAdListener;
import app.ads.config.AdUnitConfig;

public abstract class BaseInterstitialAd {
    public AdUnitConfig adConfig;
    public InterstitialAdListener listener;
    public Activity activity;

    public BaseInterstitialAd(Activity activity, AdUnitConfig adConfig, InterstitialAdListener listener) {
        this.activity = activity;
        this.adConfig = adConfig;
        this.listener = listener;
    }

    public void onLoadFailed(int errorCode) {

    }

    public abstract void loadAd();

    public abstract boolean isAdLoaded();

    public void notifyFailed(int errorCode, String errorMessage) {

        // Reports this instance with the SDK error code and a message that callers may leave
        // empty.
        if (listener != null) listener.onAdFailed(this, errorCode, errorMessage);
    }

    public void notifyDismissed() {

        // The listener is called first, then release() frees the subclass's ad, so the next load
        // starts anew.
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
