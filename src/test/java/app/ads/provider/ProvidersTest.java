/*
 * Runs each ad provider wrapper against a real ExitActivity under Robolectric. It checks the order
 * of the callbacks each wrapper sends, whether its ad stays loaded, and how it reacts to clicks,
 * closes and lost network. setUp clears the static flags, cached ads and adapter lists that carry
 * over between tests, then builds the activity before turning every ad flag on. Listeners are
 * proxies that append each called method's name to events, so one list compared at the end covers
 * the whole sequence.
 */
package app.ads.provider;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.*;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garvarel.guessgame.aggregation.AdAdapterFactory;
import com.garvarel.guessgame.ui.ExitActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.ads.AdManager;
import app.ads.flags.*;
import app.ads.listener.*;
import app.ads.settings.AdSettings;
import app.core.util.adconfig.AdConfig;
import app.core.util.adconfig.units.*;
import app.game.common.ads.views.NativeAds;

@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {
    final List<String> events = new ArrayList<>();
    ExitActivity activity;
    FrameLayout frame;

    @Before
    public void setUp() {
        // Off, so the host screen shows no ad of its own.
        NativeOtherFlags.enabled = NativeViewFlags.enabled = NativeFlags.enabled = false;
        NativeFlags.nativeAd = null;
        AdSettings.instance = null;
        AdManager.admobTurn = false;
        // The factory's adapter lists are static, so leftovers from an earlier test would break
        // the size checks below.
        AdAdapterFactory.interstitialAdapters.clear();
        AdAdapterFactory.nativeAdapters.clear();
        AdAdapterFactory.bannerAdapters.clear();
        activity = Robolectric.buildActivity(ExitActivity.class).setup().get();
        frame = activity.nativeLayout;
        // As SplashActivity.initAdConfig leaves them.
        AdConfig.init(activity);
        BannerFlags.enabled = BannerCachePool.enabled = InterstitialFlags.enabled = RewardedFlags.enabled = true;
        NativeFlags.enabled = NativeAdFlags.enabled = NativeOtherFlags.enabled = NativeViewFlags.enabled = true;
    }

    <T> T recorder(Class<T> type) {
        // Every method of the proxied listener lands here; its name is appended in call order and
        // null is returned.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            events.add(method.getName());
            return null;
        }));
    }

    void offline() {
        // Clears the shadow connectivity manager's active network, after which each test expects
        // the next load to report onAdFailed.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void bannerAd() {
        BannerCachePool pool = new BannerCachePool();
        pool.init(activity);
        BannerAd ad = pool.bannerAd;
        ad.listener = recorder(BannerAdListener.class);
        // The pool loads before add, and once the looper runs the banner sits in the frame and the
        // listener has heard onAdShown then onAdDisplayed.
        pool.load();
        pool.add("GameSelector", frame);
        idleMainLooper();
        assertSame(ad.adView, frame.getChildAt(0));
        assertEquals(List.of("onAdShown", "onAdDisplayed"), events);
        // A tap opens the ad and clicks it: one click, one dismissal.
        ad.adListener.onAdOpened();
        ad.adListener.onAdClicked();
        // The click is counted in the AdSettings preferences, and it also removes the banner from
        // the frame and unloads it, which adds onAdDismissed.
        assertEquals(1, AdSettings.getInstance().prefs.getInt("clicks", 0));
        assertEquals(0, frame.getChildCount());
        assertFalse(ad.isAdLoaded());
        // Loading and adding again checks that closing, not only clicking, detaches and unloads
        // the banner.
        pool.load();
        pool.add("GameSelector", frame);
        idleMainLooper();
        assertEquals(1, frame.getChildCount());
        ad.adListener.onAdClosed();
        assertEquals(0, frame.getChildCount());
        assertFalse(ad.isAdLoaded());
        offline();
        pool.load();
        idleMainLooper();
        assertEquals(List.of("onAdShown", "onAdDisplayed", "onAdDismissed", "onAdShown", "onAdDisplayed", "onAdClosed",
                "onAdFailed"), events);
        // The failed banner is released, so the next load sends a new request.
        assertFalse(ad.isAdLoaded());
    }

    @Test
    public void interstitialAd2AlternatingWithAnyThink() {
        InterstitialFlags.init(activity, "SplashActivity");
        InterstitialAd2 ad = InterstitialFlags.interstitialAd;
        ad.listener = recorder(InterstitialAdListener.class);
        InterstitialFlags.load();
        idleMainLooper();
        assertTrue(ad.isAdLoaded());
        // The first call shows the loaded AdMob interstitial, whose reference is null once it has
        // closed.
        AdManager.showAlternatingAd(activity);
        idleMainLooper();
        assertEquals(List.of("onAdShown", "onAdDisplayed", "onAdClosed"), events);
        assertNull(ad.mInterstitialAd);
        // The second call goes to the factory instead: one interstitial adapter is queued and is
        // gone once the looper runs, while the AdMob slot stays empty.
        AdManager.showAlternatingAd(activity);
        assertEquals(1, AdAdapterFactory.interstitialAdapters.size());
        idleMainLooper();
        assertTrue(AdAdapterFactory.interstitialAdapters.isEmpty());
        assertNull(ad.mInterstitialAd);
        // The AdMob turn finds nothing loaded and requests the next one.
        AdManager.showAlternatingAd(activity);
        idleMainLooper();
        assertTrue(ad.isAdLoaded());
        // The click leaves no interstitial held; between the first onAdClosed and the offline
        // failure the listener records onAdShown and onAdDismissed.
        ad.adListener.onAdClicked();
        assertNull(ad.mInterstitialAd);
        offline();
        InterstitialFlags.load();
        idleMainLooper();
        assertEquals(List.of("onAdShown", "onAdDisplayed", "onAdClosed", "onAdShown", "onAdDismissed", "onAdFailed"), events);
        // The failed interstitial is released, so the next turn requests a new one.
        assertNull(ad.mInterstitialAd);
    }

    @Test
    public void nativeAd() {
        NativeFlags.init(activity);
        NativeAd ad = NativeFlags.nativeAd;
        // The listener is set before the looper runs, so the two onAdClosed callbacks queued by
        // init reach it.
        ad.setListener(recorder(NativeAdListener.class));
        idleMainLooper();
        assertEquals(List.of("onAdClosed", "onAdClosed"), events);
        NativeFlags.showNative("ExitActivity", frame);
        // The rendered test ad is a TextView whose text names the configured native unit id.
        assertEquals("Ad: " + AdConfig.nativeAd.getAdUnitId(), ((TextView) frame.getChildAt(0)).getText().toString());
        ad.adListener.onAdOpened();
        ad.adListener.onAdClicked();
        assertFalse(ad.isAdLoaded());
        // An ad delivered after release() is dropped.
        NativeFlags.init();
        // Because release() comes right after init() asked for a new ad and before the looper
        // runs, the ad stays unloaded and no event is added.
        ad.release();
        idleMainLooper();
        assertFalse(ad.isAdLoaded());
        offline();
        NativeFlags.init();
        idleMainLooper();
        assertEquals(List.of("onAdClosed", "onAdClosed", "onAdShown", "onAdDismissed", "onAdFailed"), events);
    }

    @Test
    public void nativeViewAd() {
        NativeAds.showNative("ExitActivity", frame);
        NativeViewAd ad = NativeAds.nativeViewAd;
        idleMainLooper();
        // Here the ad renders inside its own FrameLayout, whose first child carries the text.
        FrameLayout rendered = (FrameLayout) frame.getChildAt(0);
        assertEquals("Ad: " + AdConfig.nativeAd.getAdUnitId(), ((TextView) rendered.getChildAt(0)).getText().toString());
        // Shown again elsewhere, it renders into the new parent.
        FrameLayout other = new FrameLayout(activity);
        assertTrue(ad.showAd(other));
        assertEquals(1, other.getChildCount());
        // The listener is attached only after both renders, so the expected list begins with the
        // open.
        ad.setListener(recorder(NativeAdListener.class));
        ad.adListener.onAdOpened();
        ad.adListener.onAdClicked();
        assertFalse(ad.isAdLoaded());
        // init() discards the current view ad, so the offline showNative below creates a fresh one
        // that needs its own recorder.
        NativeAds.init();
        assertNull(NativeAds.nativeViewAd);
        offline();
        NativeAds.showNative("ExitActivity", frame);
        NativeAds.nativeViewAd.setListener(recorder(NativeAdListener.class));
        idleMainLooper();
        assertEquals(List.of("onAdShown", "onAdDismissed", "onAdFailed"), events);
    }

    @Test
    public void rewardedAd() {
        RewardedFlags.init(activity);
        RewardedAd ad = RewardedFlags.rewardedAd;
        ad.listener = recorder(RewardedAdListener.class);
        idleMainLooper();
        assertTrue(ad.isAdLoaded());
        // Open, reward and close run in order, and the close drops the held ad; the single
        // onAdClosed at the front of the expected list was recorded while the first load ran.
        ad.adListener.onRewardedVideoAdOpened();
        ad.adListener.onRewarded(null);
        ad.adListener.onRewardedVideoAdClosed();
        assertNull(ad.mRevivalAd);
        offline();
        ad.loadAd();
        idleMainLooper();
        assertEquals(List.of("onAdClosed", "onAdShown", "onRewardedVideoCompleted", "onAdDismissed", "onAdFailed"), events);
    }

    @Test
    public void clickCapsSwitchAdsOffForTheDay() {
        NativeFlags.init(activity);
        idleMainLooper();
        // Clicks up to the native cap turn off both native paths after the next init, yet the
        // interstitial below still loads.
        for (int i = 0; i < AdSettings.MAX_NATIVE_CLICKS; i++) NativeFlags.nativeAd.adListener.onAdClicked();
        NativeFlags.init();
        assertFalse(NativeFlags.isEnabled());
        assertNull(NativeFlags.nativeAd.adLoader);
        assertFalse(NativeAds.isEnabled());
        InterstitialFlags.init(activity, "SplashActivity");
        InterstitialFlags.load();
        assertNotNull(InterstitialFlags.interstitialAd.mInterstitialAd);
        // Starting from MAX_NATIVE_CLICKS brings the total number of clicks to exactly MAX_CLICKS,
        // which stops every other format as well.
        for (int i = AdSettings.MAX_NATIVE_CLICKS; i < AdSettings.MAX_CLICKS; i++) {
            InterstitialFlags.interstitialAd.adListener.onAdClicked();
        }
        InterstitialFlags.load();
        assertNull(InterstitialFlags.interstitialAd.mInterstitialAd);
        BannerCachePool pool = new BannerCachePool();
        pool.init(activity);
        pool.load();
        assertNull(pool.bannerAd.adView);
        RewardedFlags.init(activity);
        assertNull(RewardedFlags.rewardedAd.mRevivalAd);
        NativeAds.showNative("ExitActivity", frame);
        assertNull(NativeAds.nativeViewAd.adLoader);
        assertFalse(BannerFlags.enabled || InterstitialFlags.enabled || RewardedFlags.enabled || NativeFlags.enabled
                || NativeAdFlags.enabled || NativeOtherFlags.enabled || NativeViewFlags.enabled);
        // With every flag off, these AdManager calls queue no adapter and attach no view.
        AdManager.showBannerAd(activity, frame);
        AdManager.showAlternatingAd(activity);
        AdManager.showAlternatingAd(activity);
        AdManager.showAlternatingAd(activity, frame);
        idleMainLooper();
        assertTrue(AdAdapterFactory.bannerAdapters.isEmpty() && AdAdapterFactory.interstitialAdapters.isEmpty());
        assertEquals(0, frame.getChildCount());
        // The counts belong to the day they were made on.
        AdSettings.getInstance().prefs.edit().putString("day", "20000101").commit();
        assertFalse(AdSettings.getInstance().isNativeAdsDisabled());
    }
}
