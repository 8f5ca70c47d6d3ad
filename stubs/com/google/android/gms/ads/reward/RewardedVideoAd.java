// Stand-in for the Google Mobile Ads SDK (AdMob, old API) so the app builds and runs without it;
// written from how the app calls it, not Google's code.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

/**
 * Has no show, unlike the SDK's RewardedVideoAd, so opened, rewarded and closed never fire;
 * offline gives 3, not the SDK's network error 2.
 */
public class RewardedVideoAd {
    public Context context;
    public RewardedVideoAdListener listener;
    public boolean loaded;

    public RewardedVideoAd(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    // Fills while the device is online, else no fill (error 3); a destroyed ad answers nobody.
    public void loadAd(String adUnitId, AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            NetworkInfo info = ((ConnectivityManager) this.context
                    .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            this.loaded = info != null && info.isConnected();
            if (this.listener == null) return;
            if (this.loaded) this.listener.onRewardedVideoAdLoaded();
            else this.listener.onRewardedVideoAdFailedToLoad(3);
        });
    }

    // No video plays, so there is nothing to pause or resume.
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        this.listener = null;
        this.loaded = false;
    }
}
