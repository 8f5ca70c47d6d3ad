/*
 * Wraps a Google Mobile Ads AdView as a banner. loadAd() builds the view and sends the request.
 * showAd() only records the parent container once a view exists, and the SDK's onAdLoaded callback
 * then moves the view into that container and reports it. The adView and container fields carry
 * all state between these calls, and release() clears both. After release, isAdLoaded() is false
 * and the next loadAd() builds a fresh view.
 */
package app.ads.provider;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import app.ads.listener.BannerAdListener;
import app.core.util.adconfig.units.BannerFlags;
import app.ads.config.AdUnitConfig;
import app.ads.settings.AdSettings;

public class BannerAd extends BaseBannerAd {
    /**
     * Non-null from the first loadAd() until release(). isAdLoaded() checks only this field, so it
     * is already true while the request is still pending.
     */
    public volatile AdView adView;
    public ViewGroup container;

    public BannerAd(Activity activity, AdUnitConfig adConfig, BannerAdListener mAdListener) {
        super(activity, adConfig, mAdListener);
    }

    /**
     * SDK callbacks for the AdView; loadAd() attaches them to each new view.
     */
    public com.google.android.gms.ads.AdListener adListener = new com.google.android.gms.ads.AdListener() {
        @Override
        public void onAdLoaded() {
            // Without a container from showAd(), the loaded view is not attached. It stays in
            // adView until a later show and load.
            if (container == null) return;
            container.removeAllViews();
            container.addView(adView);
            notifyShown();
            AdSettings.getInstance().recordShown();
            notifyDisplayed();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            // The listener hears of the failure first. The view is kept only if the SDK still
            // reports a request in progress; otherwise release() drops the view and empties the
            // container.
            notifyFailed(errorCode, "");
            if (adView != null && adView.isLoading()) return;
            release();
        }

        @Override
        public void onAdOpened() {
            // A tap opens the ad and clicks it; onAdClicked counts it once.
        }

        @Override
        public void onAdClicked() {
            AdSettings.getInstance().recordClick();
            // The click is counted, then notifyDismissed() runs, which in BaseBannerAd also calls
            // release(). So a click removes the banner and the next loadAd() builds a new view.
            notifyDismissed();
        }

        @Override
        public void onAdClosed() {
            notifyClosed();
            // Closing also tears the view down, so a later loadAd() starts from a null adView.
            release();
        }

        @Override
        public void onAdLeftApplication() {
        }
    };

    @Override
    public void loadAd() {
        try {
            // With ads disabled, the banner flag is cleared and no view or request is created.
            if (AdSettings.getInstance().isAdsDisabled()) {
                
                // Flag off
                BannerFlags.enabled = false;
                return;
            }

            // While a view is held, whether loading or loaded, repeated calls send no new request.
            if (adView == null) {
                adView = new AdView(activity);
                adView.setAdListener(adListener);
                adView.setAdUnitId(adConfig.getAdUnitId());
                adView.setAdSize(AdSize.SMART_BANNER);
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                        .build();
                adView.loadAd(adRequest);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean showAd(ViewGroup parentView) {
        try {
            if (isAdLoaded()) {
                // This returns true as soon as a view exists, even before it has loaded. The view
                // is attached later by onAdLoaded into this container.
                this.container = parentView;
                return true;
            }
        } catch (Exception ignore) {
            // Any exception here releases both view and container, and the method then returns
            // false.
            release();
        }

        return false;
    }

    @Override
    public boolean isAdLoaded() {
        return adView != null;
    }

    @Override
    public void release() {
        if (adView != null) {
            // Child views are removed and the AdView is destroyed before the field is cleared, so
            // no later callback reaches a live view.
            adView.removeAllViews();
            adView.destroy();
            adView = null;
        }

        if (container != null) {
            // The container is emptied so the destroyed banner does not stay on screen.
            container.removeAllViews();
            container = null;
        }
    }
}
