/*
 * Drives a Google Mobile Ads InterstitialAd. loadAd() creates the instance and sends its request
 * through a one-item RxJava Flowable. The SDK's AdListener then reports load, open, click and
 * close through the BaseInterstitialAd helpers. Only the mInterstitialAd field is shared between
 * these steps. isAdLoaded() defers to the SDK's loaded flag, so it stays false while a request is
 * pending. release() just drops the reference, and a later loadAd() creates a new instance.
 */
package app.ads.provider;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.ads.listener.InterstitialAdListener;
import app.core.util.adconfig.units.InterstitialFlags;
import app.ads.flags.NativeOtherFlags;
import app.ads.flags.NativeViewFlags;
import app.ads.config.AdUnitConfig;
import app.ads.settings.AdSettings;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import org.reactivestreams.Publisher;

public class InterstitialAd2 extends BaseInterstitialAd {
    /**
     * Volatile so that a thread calling isAdLoaded() sees the instance set or cleared by loadAd()
     * and the callbacks.
     */
    public volatile InterstitialAd mInterstitialAd;

    public InterstitialAd2(Activity activity, AdUnitConfig adConfig, InterstitialAdListener mAdListener) {
        super(activity, adConfig, mAdListener);
    }

    public AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            // Completion of loading is reported through notifyShown(). The shown count in
            // AdSettings is recorded only when the ad actually opens.
            notifyShown();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            notifyFailed(errorCode, "");
            // A failure is reported even when the SDK still holds a loaded ad. In that case the
            // instance is kept; otherwise it is dropped so the next loadAd() sends a fresh
            // request.
            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) return;
            release();
        }

        @Override
        public void onAdOpened() {
            AdSettings.getInstance().recordShown();
            notifyDisplayed();
        }

        @Override
        public void onAdClicked() {
            AdSettings.getInstance().recordClick();
            // The click is counted, then notifyDismissed() runs, which also releases the instance.
            notifyDismissed();
        }

        @Override
        public void onAdClosed() {
            notifyClosed();
            // Dropping the reference after close makes the next loadAd() build and load a new
            // interstitial.
            release();
            System.gc();
        }

        @Override
        public void onAdLeftApplication() {
        }
    };

    @Override
    public boolean isAdLoaded() {
        return mInterstitialAd != null && mInterstitialAd.isLoaded();
    }

    @Override
    public void loadAd() {
        try {
            // With ads disabled, the interstitial flag and both native flag groups are switched
            // off, and no instance is created.
            if (AdSettings.getInstance().isAdsDisabled()) {
                
                // Flag off
                InterstitialFlags.enabled = false;
                NativeOtherFlags.enabled = false;
                NativeViewFlags.enabled = false;
                return;
            }

            // While an instance is held, loading or loaded, no new request is sent; a failed one
            // has been released.
            if (mInterstitialAd == null) {
                mInterstitialAd = new InterstitialAd(activity);
                mInterstitialAd.setAdUnitId(adConfig.getAdUnitId());
                mInterstitialAd.setAdListener(adListener);
                // No subscribeOn is set, so Flowable.just emits at once on the calling thread and
                // loadAd() on the SDK object runs there. flatMap returns an empty stream, so the
                // onNext consumer never runs. Only an exception thrown from apply reaches the
                // error consumer, which observeOn delivers on the main thread to Crashlytics.
                Flowable.just(mInterstitialAd)
                        .flatMap(new Function<InterstitialAd, Publisher<?>>() {
                            @Override
                            public Publisher<?> apply(InterstitialAd interstitialAd) {
                                if (interstitialAd != null) {
                                    AdRequest adRequest = new AdRequest.Builder()
                                            .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                                            .build();
                                    interstitialAd.loadAd(adRequest);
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
    public void release() {
        // Only the reference is cleared; the SDK object is not destroyed here.
        if (mInterstitialAd != null) mInterstitialAd = null;
    }
}
