/*
 * Puts a TextView holding the ad's headline into the given frame, built with the stored activity
 * as its context.
 */
package app.ads.render;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Draws a native ad as its headline.
 */
public class NativeAdRenderer {
    public Activity activity;

    public NativeAdRenderer(Activity activity) {
        this.activity = activity;
    }

    /**
     * Only appends a view. NativeFlags.showNative clears the frame first, so repeated renders
     * there do not stack headlines.
     */
    public void render(FrameLayout frame, UnifiedNativeAd ad) {
        TextView headline = new TextView(this.activity);
        headline.setText(ad.getHeadline());
        frame.addView(headline);
    }
}
