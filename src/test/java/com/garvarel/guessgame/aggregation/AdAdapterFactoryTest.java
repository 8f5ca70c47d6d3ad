/*
 * Drives AdAdapterFactory.loadAdByType with each ad type code against an ExitActivity, then checks
 * the listener's callback order and the factory's static adapter lists. setUp empties all five
 * lists and turns the host's native flags off before building the activity, so each test starts
 * with no adapter and an empty nativeLayout container. The shared listener is a proxy that appends
 * each callback's name to events.
 */
package com.garvarel.guessgame.aggregation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.*;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerView;
import com.garvarel.guessgame.ui.ExitActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.ads.AdListener2;
import app.ads.flags.*;
import app.core.util.adconfig.units.NativeFlags;

@RunWith(RobolectricTestRunner.class)
public class AdAdapterFactoryTest {
    final List<String> events = new ArrayList<>();
    /**
     * add always returns true and both branches give null, so every callback is recorded and
     * returns null.
     */
    final AdListener2 listener = (AdListener2) Proxy.newProxyInstance(AdListener2.class.getClassLoader(),
            new Class<?>[]{AdListener2.class}, (proxy, method, args) -> events.add(method.getName()) ? null : null);
    ActivityController<ExitActivity> controller;
    ExitActivity activity;
    FrameLayout container;

    @Before
    public void setUp() {
        // Off, so the host screen shows no ad of its own.
        NativeOtherFlags.enabled = NativeViewFlags.enabled = NativeFlags.enabled = false;
        NativeFlags.nativeAd = null;
        AdAdapterFactory.interstitialAdapters.clear();
        AdAdapterFactory.nativeAdapters.clear();
        AdAdapterFactory.bannerAdapters.clear();
        AdAdapterFactory.rewardVideoAdapters.clear();
        AdAdapterFactory.splashAdapters.clear();
        controller = Robolectric.buildActivity(ExitActivity.class).setup();
        activity = controller.get();
        container = activity.nativeLayout;
    }

    @Test
    public void interstitialEvictedOnceShownOrFailed() {
        // With no container and the show flag true, the adapter is queued at once and removed
        // again after it loads and shows.
        AdAdapterFactory.loadAdByType(101, activity, null, true, listener);
        assertEquals(1, AdAdapterFactory.interstitialAdapters.size());
        idleMainLooper();
        assertEquals(List.of("onAdLoaded", "onAdShowed"), events);
        assertTrue(AdAdapterFactory.interstitialAdapters.isEmpty());
        // With the active network cleared the second load fails, and the failed adapter is removed
        // from the list as well.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AdAdapterFactory.loadAdByType(101, activity, null, true, listener);
        idleMainLooper();
        assertEquals(List.of("onAdLoaded", "onAdShowed", "onAdFailded"), events);
        assertTrue(AdAdapterFactory.interstitialAdapters.isEmpty());
    }

    @Test
    public void nativeShowsInContainer() {
        AdAdapterFactory.loadAdByType(201, activity, container, true, listener);
        idleMainLooper();
        assertEquals(List.of("onAdLoaded", "onAdShowed"), events);
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void bannerInContainerCachedAndDroppedOnDestroy() {
        AdAdapterFactory.loadAdByType(301, activity, container, true, listener);
        BaseAdAdapter adapter = AdAdapterFactory.bannerAdapters.get(0);
        idleMainLooper();
        // A banner reports only onAdLoaded, and its ATBannerView goes straight into the container.
        assertEquals(List.of("onAdLoaded"), events);
        assertTrue(container.getChildAt(0) instanceof ATBannerView);
        // A second load into the same container reuses the cached adapter instead of adding
        // another.
        AdAdapterFactory.loadAdByType(301, activity, container, true, listener);
        assertEquals(1, AdAdapterFactory.bannerAdapters.size());
        assertSame(adapter, AdAdapterFactory.bannerAdapters.get(0));
        // Destroying the activity empties the banner list, so no cached banner outlives its
        // screen.
        controller.pause().stop().destroy();
        assertTrue(AdAdapterFactory.bannerAdapters.isEmpty());
    }

    @Test
    public void rewardVideoCachedThenShown() {
        // With the show flag false the loaded video stays cached until showAd is called for it.
        AdAdapterFactory.loadAdByType(401, activity, null, false, listener);
        idleMainLooper();
        BaseAdAdapter adapter = AdAdapterFactory.rewardVideoAdapters.get(0);
        assertEquals(List.of("onAdLoaded"), events);
        assertTrue(adapter.hasCached());
        adapter.showAd(activity, null, listener);
        idleMainLooper();
        assertEquals(List.of("onAdLoaded", "onAdShowed", "onAdReward", "onAdClose"), events);
    }

    @Test
    public void splashShownInContainerUnknownTypeIgnored() {
        // The unknown code adds no adapter and no event, which is why the expected list starts
        // with the splash's onAdLoaded.
        AdAdapterFactory.loadAdByType(999, activity, container, true, listener);
        AdAdapterFactory.loadAdByType(501, activity, container, true, listener);
        // One main-looper task is enough for the splash view to be added; after the rest have run,
        // the events end in onAdJump and the container is empty again.
        runMainLooperOneTask();
        assertEquals(1, container.getChildCount());
        idleMainLooper();
        assertEquals(List.of("onAdLoaded", "onAdShowed", "onAdJump"), events);
        assertEquals(0, container.getChildCount());
    }
}
