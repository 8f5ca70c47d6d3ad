// Stand-in for the Google Mobile Ads SDK (AdMob, old API) so the app builds and runs without it;
// written from how the app calls it, not Google's code.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    public Context context;
    /**
     * Only used to label the headline; the SDK requests the native ad from this unit.
     */
    public String adUnitId;
    public UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
    public AdListener adListener;
    public boolean loading;

    public boolean isLoading() {
        return this.loading;
    }

    // Online: the native listener gets an ad headed by the unit id, then onAdLoaded; offline: no fill (error 3).
    public void loadAd(AdRequest request) {
        this.loading = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            this.loading = false;
            NetworkInfo info = ((ConnectivityManager) this.context
                    .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                this.nativeListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd("Ad: " + this.adUnitId));
                this.adListener.onAdLoaded();
            } else {
                // Offline is reported as 3 (no fill), where the SDK reports a network error (2)
                // for lost connectivity.
                this.adListener.onAdFailedToLoad(3);
            }
        });
    }

    public static class Builder {
        public AdLoader loader = new AdLoader();

        public Builder(Context context, String adUnitId) {
            this.loader.context = context.getApplicationContext();
            this.loader.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            this.loader.nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.loader.adListener = listener;
            return this;
        }

        // The stand-in draws no AdChoices badge, so the options change nothing.
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return this.loader;
        }
    }
}
