// Stand-in for the AnyThink (TopOn) ad SDK so the app builds and runs without it;
// written from how the app calls it, not the vendor's code.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATSplashAd {
    public Context context;
    /**
     * Only stored: no load depends on it, while the SDK fills from the placement this id names.
     */
    public String placementId;
    public ATSplashAdListener listener;
    public boolean ready;

    // The answer is always quick, so the timeout never fires; there is no default network to configure.
    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener, int timeout, String defaultConfig) {
        this.context = context.getApplicationContext();
        this.placementId = placementId;
        this.listener = listener;
    }

    public static void checkSplashDefaultConfigList(Context context, String placementId, String defaultConfig) {
    }

    public void setAdListener(ATSplashAdListener listener) {
        this.listener = listener;
    }

    public boolean isAdReady() {
        return this.ready;
    }

    // Fills while the device is online, else no fill; answered later on the main looper, to whoever listens then.
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            NetworkInfo info = ((ConnectivityManager) this.context
                    .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            this.ready = info != null && info.isConnected();
            if (this.listener == null) return;
            if (this.ready) this.listener.onAdLoaded(false);
            else this.listener.onNoAdError(new AdError("4001", "no fill: offline"));
        });
    }

    // Puts a labelled view into the container, reports it shown, then dismissed (and takes it away); once per load.
    public void show(Activity activity, ViewGroup container) {
        if (!this.ready || container == null) return;
        this.ready = false;
        TextView label = new TextView(activity);
        label.setText("Ad");
        container.addView(label);
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            if (this.listener != null) this.listener.onAdShow(new ATAdInfo());
        });
        main.post(() -> {
            container.removeView(label);
            if (this.listener != null) this.listener.onAdDismiss(new ATAdInfo(), new ATSplashAdExtraInfo());
        });
    }

    public void onDestory() {
        this.listener = null;
        this.ready = false;
    }
}
