/*
 * Loads one Google unified native ad through an AdLoader and keeps it for callers to fetch with
 * getNativeAd(); no view handling happens here. loadAd() builds the loader and starts the request
 * through RxJava. The ad is stored by the OnUnifiedNativeAdLoadedListener, and both that listener
 * and AdListener.onAdLoaded report a ready ad through notifyClosed(). isAdLoaded() needs both
 * adLoader and unifiedNativeAd set. release() destroys the ad and clears both fields.
 */
package app.ads.provider;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.ads.flags.NativeAdFlags;
import app.ads.config.AdUnitConfig;
import app.ads.settings.AdSettings;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import org.reactivestreams.Publisher;

public class NativeAd extends BaseNativeAd {
    /**
     * Set only by the loaded-ad listener and read by callers through getNativeAd(). Volatile so
     * another thread sees the latest value.
     */
    public volatile UnifiedNativeAd unifiedNativeAd;
    /**
     * Null before the first load and after release(). The callbacks test it to ignore results that
     * arrive after release.
     */
    public AdLoader adLoader;

    public NativeAd(Activity activity, AdUnitConfig adConfig) {
        super(activity, adConfig);
    }
    
    public AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            // Once released, a late onAdLoaded does nothing.
            if (adLoader == null) return;
            // This reads back what the loaded-ad listener stored. If that listener dropped the ad,
            // nothing is reported here.
            unifiedNativeAd = getNativeAd();
            if (unifiedNativeAd == null) return;
            // In this class, listeners receive readiness as onAdClosed. Both this callback and the
            // loaded-ad listener can send it for the same ad.
            notifyClosed();
        }
        
        @Override
        public void onAdFailedToLoad(int errorCode) {
            notifyFailed(errorCode);
            // After the loader has finished, the failure is only reported and the loader and any
            // held ad are kept. While it still reports loading, or once it is null, release()
            // destroys any ad and clears the loader.
            if (adLoader != null && !adLoader.isLoading()) return;
            release();
        }

        @Override
        public void onAdOpened() {
            // Opening the ad counts as shown, and listeners get onAdShown at this point rather
            // than on load.
            AdSettings.getInstance().recordShown();
            notifyShown();
        }

        @Override
        public void onAdClicked() {
            AdSettings.getInstance().recordClick();
            // A native click increments both the general and the native click counters, then
            // notifyDismissed() releases the ad.
            AdSettings.getInstance().recordNativeClick();
            notifyDismissed();
        }

        @Override
        public void onAdClosed() {
        }
    };

    public UnifiedNativeAd getNativeAd() {
        return unifiedNativeAd;
    }

    @Override
    public void loadAd() {
        try {
            // This uses the native-specific switch rather than isAdsDisabled(), so native ads can
            // be off while other formats stay on.
            if (AdSettings.getInstance().isNativeAdsDisabled()) {
                
                // Flag off
                NativeAdFlags.enabled = false;
                return;
            }

            // A new loader is built when either field is missing. For example, after a failure
            // that left the loader set but no ad, the next call replaces the loader and requests
            // again. When both are set, the call does nothing.
            if (adLoader == null || unifiedNativeAd == null) {
                adLoader = new AdLoader.Builder(context, adConfig.getAdUnitId()).forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                        // Ads delivered while the loader still reports loading, or after release()
                        // has cleared it, are dropped. Only one arriving after loading has finished
                        // is kept.
                        if (adLoader == null || adLoader.isLoading()) return;
                        unifiedNativeAd = nativeAd;
                        notifyClosed();
                    }
                }).withAdListener(adListener)
                        .withNativeAdOptions(new NativeAdOptions.Builder()
                                .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT).build())
                        .build();
                // Emits on the calling thread, since there is no subscribeOn. The empty result
                // means only exceptions from apply reach the error consumer, which logs them to
                // Crashlytics on the main thread.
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
            // The SDK ad is destroyed before its reference is cleared. The loader has no destroy
            // call and is simply dropped.
            unifiedNativeAd.destroy();
            unifiedNativeAd = null;
        }

        if (adLoader != null) {
            adLoader = null;
        }
    }
}
