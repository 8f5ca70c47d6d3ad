/*
 * Static entry point that screens call for banners, interstitials and native ads. Each method
 * checks a unit flag, then hands the request either to AdAdapterFactory or to the AdMob holders in
 * adconfig.units. Both showAlternatingAd overloads flip the one shared admobTurn toggle, so
 * interstitial and native calls take turns from the same sequence.
 */
package app.ads;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;

import com.garvarel.guessgame.aggregation.AdAdapterFactory;

import app.ads.flags.NativeOtherFlags;
import app.core.util.adconfig.units.BannerFlags;
import app.core.util.adconfig.units.InterstitialFlags;
import app.core.util.adconfig.units.NativeFlags;

/**
 * The screens' entry to both ad networks. Flags are read at each call, so a unit switched off
 * later (ads disabled for the day) stops showing at once.
 */
public class AdManager {
    /**
     * Null until init runs; DensityUtils, AdSettings and AlarmConfig read it through
     * getApplication.
     */
    public static Application application;
    // Flipped by every alternating call, so AdMob and AnyThink take turns.
    public static boolean admobTurn;

    public static void init(Application application) {
        AdManager.application = application;
    }

    public static Application getApplication() {
        return application;
    }

    public static void showBannerAd(ComponentActivity activity, ViewGroup container) {
        showBannerAd(activity, container, null);
    }

    public static void showBannerAd(ComponentActivity activity, ViewGroup container, AdListener2 listener) {
        if (BannerFlags.enabled) AdAdapterFactory.INSTANCE.showBannerAd(activity, container, listener);
    }

    public static void showAd(ComponentActivity activity) {
        if (InterstitialFlags.enabled) AdAdapterFactory.INSTANCE.showInterstitialAd(activity, null);
    }

    /**
     * admobTurn starts false. The first call flips it to true and shows the AdMob interstitial;
     * the second flips it back and goes to the factory.
     */
    public static void showAlternatingAd(ComponentActivity activity) {
        admobTurn = !admobTurn;
        if (!admobTurn) showAd(activity);
        else if (InterstitialFlags.enabled) InterstitialFlags.show();
    }

    public static void showAlternatingAd(ComponentActivity activity, FrameLayout container) {
        if (!NativeOtherFlags.enabled) return;
        admobTurn = !admobTurn;
        if (admobTurn) NativeFlags.showNative(activity.getClass().getSimpleName(), container);
        else AdAdapterFactory.INSTANCE.showNativeAd(activity, container, null);
    }
}
