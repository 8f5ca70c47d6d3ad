// Stand-in for the Google Mobile Ads SDK (AdMob, old API) so the app builds and runs without it;
// written from how the app calls it, not Google's code.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A plain labelled box in place of a served banner. */
public class AdView extends FrameLayout {
    public AdListener listener;
    public String adUnitId;
    public AdSize adSize;
    public boolean loading;

    public AdView(Context context) {
        super(context);
        TextView label = new TextView(context);
        label.setText("Ad");
        this.addView(label);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public boolean isLoading() {
        return this.loading;
    }

    // A destroyed banner answers no pending load.
    public void destroy() {
        this.listener = null;
    }

    // Fills while the device is online, else no fill (error 3); always answered later on the main looper.
    public void loadAd(AdRequest request) {
        // Ad size and unit id are neither checked nor read, while the SDK throws if either is
        // unset; offline gives 3, where the SDK reports network error 2.
        this.loading = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (this.listener == null) return;
            this.loading = false;
            NetworkInfo info = ((ConnectivityManager) this.getContext().getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (info != null && info.isConnected()) this.listener.onAdLoaded();
            else this.listener.onAdFailedToLoad(3);
        });
    }
}
