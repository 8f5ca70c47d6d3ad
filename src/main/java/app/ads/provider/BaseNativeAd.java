/*
 * Base for native ad providers. Unlike the other bases, the listener is not a constructor argument
 * but is set later through setListener(), and only the activity is kept, stored as a Context.
 * Notify helpers skip a null listener, failures carry just an error code, and dismissal also
 * releases the ad.
 */
package app.ads.provider;

import android.app.Activity;
import android.content.Context;
import app.ads.listener.NativeAdListener;
import app.ads.config.AdUnitConfig;

public abstract class BaseNativeAd {
    public AdUnitConfig adConfig;
    public NativeAdListener listener;
    public Context context;

    public BaseNativeAd(Activity activity, AdUnitConfig adConfig) {
        this.context = activity;
        this.adConfig = adConfig;
    }

    public void setListener(NativeAdListener listener) {
        // Each notify helper reads this field when it fires, so a listener set after loadAd()
        // still gets later callbacks.
        this.listener = listener;
    }

    public void onLoadFailed(int errorCode) {
    }

    public abstract void loadAd();

    public abstract boolean isAdLoaded();

    public void notifyFailed(int errorCode) {
        if (listener != null) listener.onAdFailed(this, errorCode);
    }

    public void notifyDismissed() {
        // Listener first, then release() destroys the held native ad and clears the loader.
        if (listener != null) listener.onAdDismissed(this);
        release();
    }

    public void notifyClosed() {
        if (listener != null) listener.onAdClosed(this);
    }

    public void notifyShown() {
        if (listener != null) listener.onAdShown(this);
    }

    public abstract void release();
}
