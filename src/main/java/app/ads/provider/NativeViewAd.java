/*
 * Loads one unified native ad through an AdLoader like NativeAd, and also renders it. showAd()
 * builds a FrameLayout, has NativeAdRenderer fill it with the loaded ad, and places it in the
 * caller's container at full width and wrapped height. The ad counts as ready only while both the
 * loader and the ad are held. The callbacks store the ad and signal readiness through
 * notifyClosed(), and failures or clicks can trigger release(). The container is remembered across
 * calls, so a null parent reuses the last one.
 */
package app.ads.provider;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.core.util.adconfig.units.NativeFlags;
import app.ads.render.NativeAdRenderer;
import app.ads.config.AdUnitConfig;
import app.ads.settings.AdSettings;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import org.reactivestreams.Publisher;

public class NativeViewAd extends BaseNativeViewAd {
    /**
     * Set by the loaded-ad listener and read by showAd() through getLoadedAd().
     */
    public volatile UnifiedNativeAd unifiedNativeAd;
    public volatile AdLoader adLoader;
    /**
     * Last non-null parent passed to showAd(). release() does not clear it.
     */
    public ViewGroup container;

    public NativeViewAd(Activity activity, AdUnitConfig adConfig) {
        super(activity, adConfig);
    }

    public AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            if (adLoader == null) return;
            // Reads back the ad stored by the loaded-ad listener. Nothing is reported if that
            // listener dropped it.
            unifiedNativeAd = getLoadedAd();
            if (unifiedNativeAd == null) return;
            notifyClosed();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            notifyFailed(errorCode);
            // A failure after loading has finished keeps the loader and any ad. A failure while
            // the loader still reports loading, or after it was cleared, releases them.
            if (adLoader != null && !adLoader.isLoading()) return;
            release();
        }

        @Override
        public void onAdOpened() {
            AdSettings.getInstance().recordShown();
            // Listeners hear onAdShown when the ad opens, not when showAd() attaches it.
            notifyShown();
        }

        @Override
        public void onAdClicked() {
            AdSettings.getInstance().recordClick();
            AdSettings.getInstance().recordNativeClick();
            // The click is counted as general and native, then notifyDismissed() destroys the ad
            // and clears the loader.
            notifyDismissed();
        }

        @Override
        public void onAdClosed() {
        }
    };

    public UnifiedNativeAd getLoadedAd() {
        return unifiedNativeAd;
    }

    @Override
    public boolean showAd(ViewGroup parentView) {
        try {
            if (isAdLoaded()) {
                // The context field came from the constructor's Activity, which makes this cast
                // valid unless the field has been replaced.
                FrameLayout adContainer = new FrameLayout((Activity) context);
                new NativeAdRenderer((Activity) context)
                        .render(adContainer, getLoadedAd());
                // The latest container passed in is used; without one, the last one is kept.
                if (parentView != null) container = parentView;

                // With no container at all, the ad is rendered into a detached layout, and
                // showAd() still returns true.
                if (container != null) {
                    // Existing children are removed first, so repeated calls leave only the newest
                    // ad in the container.
                    container.removeAllViews();
                    container.setBackgroundResource(2131231236);
                    container.addView(adContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }

                return true;
            }
        } catch (Exception ignore) {
            // Any rendering or attach exception releases the ad and loader, and the method returns
            // false.
            release();
        }

        return false;
    }

    @Override
    public void loadAd() {
        try {
            // The native-specific switch decides this, independently of the general ads setting.
            if (AdSettings.getInstance().isNativeAdsDisabled()) {
                
                // Flag off
                NativeFlags.enabled = false;
                return;
            }

            // Either field being null triggers a new loader and request. With both held, the call
            // does nothing.
            if (adLoader == null || unifiedNativeAd == null) {
                adLoader = new AdLoader.Builder(context, adConfig.getAdUnitId()).forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                        // Both guards drop the delivered ad: the first while the loader is still
                        // mid-request, the second once release() has cleared the loader.
                        if (adLoader != null && adLoader.isLoading()) return;
                        if (adLoader == null) return;
                        unifiedNativeAd = nativeAd;
                        notifyClosed();
                    }
                }).withAdListener(adListener)
                        .withNativeAdOptions(new NativeAdOptions.Builder()
                                .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT).build())
                        .build();
                // Runs on the calling thread without subscribeOn. Only an exception from apply
                // reaches the error consumer, which logs it to Crashlytics on the main thread.
                Flowable.just(adLoader)
                        .flatMap(new Function<AdLoader, Publisher<?>>() {
                            @Override
                            public Publisher<?> apply(AdLoader adLoader) {
                                if (adLoader != null) {
                                    AdRequest adRequest = new AdRequest.Builder()
                                            .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                                            .build();
                                    adLoader.loadAd(adRequest);
                                }
                                return Flowable.empty();
                            }
                        }).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) {
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                FirebaseCrashlytics.getInstance().recordException(throwable);
                            }
                        });
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean isAdLoaded() {
        return adLoader != null && unifiedNativeAd != null;
    }

    @Override
    public void release() {
        if (unifiedNativeAd != null) {
            // The ad is destroyed, but the container is not touched, so a view already rendered
            // into it stays attached.
            unifiedNativeAd.destroy();
            unifiedNativeAd = null;
        }

        if (adLoader != null) {
            adLoader = null;
        }
    }
}
