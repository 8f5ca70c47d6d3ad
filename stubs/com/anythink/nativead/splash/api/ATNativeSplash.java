// Stand-in for the AnyThink (TopOn) ad SDK so the app builds and runs without it;
// written from how the app calls it, not the vendor's code.
package com.anythink.nativead.splash.api;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;

import java.util.Map;

/** Loads on construction; a fill is a labelled view put into the container. */
public class ATNativeSplash {
    /**
     * placementId is never read here, while the SDK loads for the placement it names.
     */
    public ATNativeSplash(Activity activity, ViewGroup container, View skipView, String placementId,
                          Map<String, Object> localExtra, ATNativeSplashListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            NetworkInfo info = ((ConnectivityManager) activity.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                listener.onNoAdError("no fill: offline");
                return;
            }
            if (container != null) {
                TextView label = new TextView(activity);
                label.setText("Ad");
                container.addView(label);
            }
            listener.onAdLoaded();
            listener.onAdShow(new ATAdInfo());
        });
    }
}
