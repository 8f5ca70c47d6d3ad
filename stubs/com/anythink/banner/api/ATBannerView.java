// Stand-in for the AnyThink (TopOn) ad SDK so the app builds and runs without it;
// written from how the app calls it, not the vendor's code.
package com.anythink.banner.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.AdError;

import java.util.Map;

/** A plain labelled box in place of a served banner. */
public class ATBannerView extends FrameLayout {
    public String placementId;
    public Map<String, Object> localExtra;
    public ATBannerListener listener;

    public ATBannerView(Context context) {
        super(context);
        TextView label = new TextView(context);
        label.setText("Ad");
        this.addView(label);
    }

    public String getPlacementId() {
        return this.placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public Map<String, Object> getLocalExtra() {
        return this.localExtra;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    // Fills while the device is online, else no fill; answered later on the main looper, to whoever listens then.
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (this.listener == null) return;
            NetworkInfo info = ((ConnectivityManager) this.getContext().getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // No ad request is made here: the result depends only on connectivity, whereas the SDK
            // asks its ad networks and can fail for other reasons too.
            if (info != null && info.isConnected()) this.listener.onBannerLoaded();
            else this.listener.onBannerFailed(new AdError("4001", "no fill: offline"));
        });
    }

    public void destroy() {
        this.listener = null;
    }
}
