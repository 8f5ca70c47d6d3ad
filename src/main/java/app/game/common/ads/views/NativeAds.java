/*
 * Shows a native ad per screen: showNative builds a fresh wrapper for the frame, loads it, and
 * renders it into the frame from the listener. showNative replaces the static field without
 * releasing what it held, so init is the step that releases the previous ad and must be called
 * before showing on a new screen. showNative reads no flag, so isEnabled is a separate check.
 */
package app.game.common.ads.views;

import android.app.Activity;
import android.widget.FrameLayout;

import app.ads.flags.NativeViewFlags;
import app.ads.listener.NativeAdListener;
import app.ads.provider.BaseNativeAd;
import app.ads.provider.NativeViewAd;
import app.ads.settings.AdSettings;
import app.core.util.adconfig.AdConfig;

/**
 * An AdMob native ad built for the screen that shows it, rendered into its frame once loaded.
 */
public class NativeAds {
    public static NativeViewAd nativeViewAd;

    // Drops the previous screen's ad, which holds that screen's activity and frame.
    public static void init() {
        if (nativeViewAd != null) nativeViewAd.release();
        nativeViewAd = null;
    }

    public static boolean isEnabled() {
        return NativeViewFlags.enabled && !AdSettings.getInstance().isNativeAdsDisabled();
    }

    public static void showNative(String key, final FrameLayout frame) {
        // The frame's context must be an Activity, or the cast throws.
        nativeViewAd = new NativeViewAd((Activity) frame.getContext(), AdConfig.nativeAd);
        nativeViewAd.setListener(new NativeAdListener() {
            @Override
            public void onAdFailed(BaseNativeAd ad, int errorCode) {
            }

            @Override
            public void onAdDismissed(BaseNativeAd ad) {
            }

            // NativeViewAd reports a finished load as closed.
            @Override
            public void onAdClosed(BaseNativeAd ad) {
                ((NativeViewAd) ad).showAd(frame);
            }

            @Override
            public void onAdShown(BaseNativeAd ad) {
            }
        });
        nativeViewAd.loadAd();
    }
}
