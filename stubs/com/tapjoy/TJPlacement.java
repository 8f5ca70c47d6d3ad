// Stand-in for the Tapjoy offer-wall SDK so the app builds and runs without it;
// written from how the app calls it, not Tapjoy's code.
package com.tapjoy;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class TJPlacement {
    public Context context;
    /**
     * Only stored: content does not depend on it, while Tapjoy serves the content set up for the
     * placement of this name.
     */
    public String name;
    public TJPlacementListener listener;
    public boolean ready;

    public TJPlacement(Context context, String name, TJPlacementListener listener) {
        this.context = context.getApplicationContext();
        this.name = name;
        this.listener = listener;
    }

    public boolean isContentReady() {
        return this.ready;
    }

    // Content, when there is any, is always ready at once.
    public boolean isContentAvailable() {
        return this.ready;
    }

    // Content is there while the device is online; answered later on the main looper.
    public void requestContent() {
        new Handler(Looper.getMainLooper()).post(() -> {
            NetworkInfo info = ((ConnectivityManager) this.context
                    .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            this.ready = info != null && info.isConnected();
            if (this.ready) {
                this.listener.onRequestSuccess(this);
                this.listener.onContentReady(this);
            } else {
                this.listener.onRequestFailure(this, new TJError(-1, "no content: offline"));
            }
        });
    }

    // Nothing is drawn: the wall counts as shown and then closed by the user; content is used up.
    public void showContent() {
        if (!this.ready) return;
        this.ready = false;
        this.listener.onContentShow(this);
        new Handler(Looper.getMainLooper()).post(() -> this.listener.onContentDismiss(this));
    }
}
