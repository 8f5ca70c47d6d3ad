/*
 * Keeps one native ad wrapper shared by every screen. init(Activity) creates it and starts
 * loading; init() reloads only a wrapper that exists and is not loaded. showNative reads neither
 * flag, so isEnabled is a separate check. With no loaded ad, showNative returns and leaves the
 * container as it was.
 */
package app.core.util.adconfig.units;

import android.app.Activity;
import android.widget.FrameLayout;

import app.ads.flags.NativeAdFlags;
import app.ads.provider.NativeAd;
import app.ads.render.NativeAdRenderer;
import app.core.util.adconfig.AdConfig;

/**
 * The AdMob native ad, preloaded at the splash and rendered where a screen asks for it.
 */
public class NativeFlags {
    public static boolean enabled;
    public static NativeAd nativeAd;

    public static void init(Activity activity) {
        nativeAd = new NativeAd(activity, AdConfig.nativeAd);
        nativeAd.loadAd();
    }

    // A clicked ad is released, so the next screen needs a fresh one.
    public static void init() {
        if (nativeAd != null && !nativeAd.isAdLoaded()) nativeAd.loadAd();
    }

    public static boolean isEnabled() {
        return enabled && NativeAdFlags.enabled;
    }

    public static void showNative(String key, FrameLayout container) {
        if (nativeAd == null || !nativeAd.isAdLoaded()) return;
        container.removeAllViews();
        // The container's context must be an Activity, or the cast throws.
        new NativeAdRenderer((Activity) container.getContext()).render(container, nativeAd.getNativeAd());
    }
}
