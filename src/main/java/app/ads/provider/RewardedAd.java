/*
 * Wraps the RewardedVideoAd that MobileAds provides for the activity. loadAd() fetches it,
 * attaches the listener and requests the configured unit through RxJava. SDK callbacks map onto
 * the base helpers: load becomes notifyClosed, open becomes notifyShown with a shown count, a
 * reward becomes notifyRewarded, and close becomes notifyDismissed followed by release. The
 * mRevivalAd field is the only state. isAdLoaded() asks the SDK, and onPause/onResume forward to
 * it when an instance is held.
 */
package app.ads.provider;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.ads.listener.RewardedAdListener;
import app.core.util.adconfig.units.RewardedFlags;
import app.ads.config.AdUnitConfig;
import app.ads.settings.AdSettings;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import org.reactivestreams.Publisher;

public class RewardedAd extends BaseRewardedAd {
    /**
     * Non-null from loadAd() until release(), including after a failed load.
     */
    public volatile RewardedVideoAd mRevivalAd;

    public RewardedAd(Activity activity, AdUnitConfig adConfig, RewardedAdListener mAdListener) {
        super(activity, adConfig, mAdListener);
    }

    public RewardedVideoAdListener adListener = new RewardedVideoAdListener() {
        @Override
        public void onRewarded(RewardItem rewardItem) {
            // Only the SDK's reward callback reaches the listener's completion method. The SDK's
            // own completed callback below does nothing.
            notifyRewarded();
        }

        @Override
        public void onRewardedVideoAdLeftApplication() {
            // Leaving the application is the only event counted as a click for rewarded ads.
            AdSettings.getInstance().recordClick();
        }

        @Override
        public void onRewardedVideoAdLoaded() {
            // Readiness reaches the listener as onAdClosed, consistent with the native providers.
            notifyClosed();
        }

        @Override
        public void onRewardedVideoAdOpened() {
            // The shown count is recorded when the video opens, not when it loads.
            AdSettings.getInstance().recordShown();
            notifyShown();
        }

        @Override
        public void onRewardedVideoCompleted() {
        }

        @Override
        public void onRewardedVideoStarted() {
        }

        @Override
        public void onRewardedVideoAdClosed() {
            // The listener is told first, then the instance is destroyed and dropped so the next
            // loadAd() fetches a fresh one.
            notifyDismissed();
            release();
            System.gc();
        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int errorCode) {
            // The instance is kept after a failure, so loadAd() sends no new request until
            // release() runs.
            notifyFailed(errorCode, "");
        }
    };

    @Override
    public void loadAd() {
        try {
            // With ads disabled, the rewarded flag is cleared and no instance is fetched.
            if (AdSettings.getInstance().isAdsDisabled()) {
                // Flag off
                RewardedFlags.enabled = false;

                return;
            }

            if (mRevivalAd == null) {
                mRevivalAd = MobileAds.getRewardedVideoAdInstance(activity);
                mRevivalAd.setRewardedVideoAdListener(adListener);
                // Emits at once on the calling thread. The request passes the unit id alongside
                // the AdRequest, and only an exception from apply reaches Crashlytics, on the main
                // thread.
                Flowable.just(mRevivalAd)
                        .flatMap(new Function<RewardedVideoAd, Publisher<?>>() {
                            @Override
                            public Publisher<?> apply(RewardedVideoAd rewardedVideoAd) {
                                if (rewardedVideoAd != null) {
                                    AdRequest adRequest = new AdRequest.Builder()
                                            .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                                            .build();
                                    mRevivalAd.loadAd(adConfig.getAdUnitId()
                                    , adRequest);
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
    public void onPause(Context context) {
        // After release(), pause does nothing, because the field is null.
        if (mRevivalAd != null) mRevivalAd.pause();
    }

    @Override
    public void onResume(Context context) {
        // Resume is likewise skipped once the instance has been released.
        if (mRevivalAd != null) mRevivalAd.resume();
    }

    @Override
    public boolean isAdLoaded() {
        // Starts false, so a missing instance or an exception from the SDK both report not loaded.
        boolean isAdLoad = false;
        try {
            if (mRevivalAd != null) {
                isAdLoad = mRevivalAd.isLoaded();
            }
            return isAdLoad;
        } catch (Exception ignored) {
        }

        return isAdLoad;
    }

    @Override
    public void release() {
        if (mRevivalAd != null) {
            // The SDK object is destroyed before the field is cleared, so the next loadAd()
            // fetches and loads a new instance.
            mRevivalAd.destroy();
            mRevivalAd = null;
        }
    }
}
