// Stand-in for the AnyThink (TopOn) ad SDK so the app builds and runs without it;
// written from how the app calls it, not the vendor's code.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATRewardVideoAd {
    public Context context;
    /**
     * Only stored: no load depends on it, while the SDK fills from the placement this id names.
     */
    public String placementId;
    public ATRewardVideoListener listener;
    public boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.context = context.getApplicationContext();
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public boolean isAdReady() {
        return this.ready;
    }

    // Fills while the device is online, else no fill; answered later on the main looper, to whoever listens then.
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            NetworkInfo info = ((ConnectivityManager) this.context
                    .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            this.ready = info != null && info.isConnected();
            if (this.listener == null) return;
            if (this.ready) this.listener.onRewardedVideoAdLoaded();
            else this.listener.onRewardedVideoAdFailed(new AdError("4001", "no fill: offline"));
        });
    }

    // No video plays: it counts as watched to the end (rewarded), then closed; it can be shown once.
    public void show(Activity activity) {
        if (!this.ready) return;
        this.ready = false;
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            if (this.listener != null) this.listener.onRewardedVideoAdPlayStart(new ATAdInfo());
        });
        main.post(() -> {
            if (this.listener == null) return;
            this.listener.onReward(new ATAdInfo());
            this.listener.onRewardedVideoAdClosed(new ATAdInfo());
        });
    }
}
