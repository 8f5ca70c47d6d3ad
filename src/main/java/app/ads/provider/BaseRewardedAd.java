/*
 * Base for rewarded providers. It keeps the activity, unit config and optional listener, and
 * forwards events through notify helpers that skip a null listener. It adds a reward notification
 * and onPause/onResume hooks for subclasses. Unlike the other bases, notifyDismissed() does not
 * call release(), so subclasses free the ad themselves.
 */
package app.ads.provider;

import android.app.Activity;
import android.content.Context;
import app.ads.listener.RewardedAdListener;
import app.ads.config.AdUnitConfig;

public abstract class BaseRewardedAd {
    public AdUnitConfig adConfig;
    public RewardedAdListener listener;
    public Activity activity;

    public BaseRewardedAd(Activity activity, AdUnitConfig adConfig, RewardedAdListener listener) {
        this.activity = activity;
        this.adConfig = adConfig;
        this.listener = listener;
    }

    public void onLoadFailed(int errorCode) {

    }

    public abstract void loadAd();

    public abstract boolean isAdLoaded();

    public void notifyFailed(int errorCode, String errorMessage) {

        if (listener != null) listener.onAdFailed(this, errorCode, errorMessage);
    }

    public void notifyDismissed() {

        // No release here; RewardedAd calls release() itself right after this.
        if (listener != null) listener.onAdDismissed(this);
    }

    public void notifyClosed() {

        if (listener != null) listener.onAdClosed(this);
    }

    public void notifyShown() {

        if (listener != null) listener.onAdShown(this);
    }

    public void notifyRewarded() {
        // A granted reward is delivered to the listener as onRewardedVideoCompleted.
        if (listener != null) listener.onRewardedVideoCompleted(this);
    }

    public abstract void release();

    public abstract void onPause(Context context);

    public abstract void onResume(Context context);
}
