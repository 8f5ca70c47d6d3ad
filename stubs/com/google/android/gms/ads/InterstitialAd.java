// Stand-in for the Google Mobile Ads SDK (AdMob, old API) so the app builds and runs without it;
// written from how the app calls it, not Google's code.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    public Context context;
    public String adUnitId;
    public AdListener listener;
    public boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    // Fills while the device is online, else no fill (error 3); always answered later on the main looper.
    public void loadAd(AdRequest request) {
        // The unit id is neither checked nor read, while the SDK throws if it is unset; offline
        // gives 3, where the SDK reports network error 2.
        new Handler(Looper.getMainLooper()).post(() -> {
            NetworkInfo info = ((ConnectivityManager) this.context
                    .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            this.loaded = info != null && info.isConnected();
            if (this.loaded) this.listener.onAdLoaded();
            else this.listener.onAdFailedToLoad(3);
        });
    }

    // Nothing is drawn: the ad counts as opened and then closed by the user; it can be shown once.
    public void show() {
        if (!this.loaded) return;
        this.loaded = false;
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> this.listener.onAdOpened());
        main.post(() -> this.listener.onAdClosed());
    }
}
