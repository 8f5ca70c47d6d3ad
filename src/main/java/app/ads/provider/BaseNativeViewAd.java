/*
 * Native ad base that adds showAd(ViewGroup), for providers that render the ad into a container
 * given by the caller.
 */
package app.ads.provider;

import android.app.Activity;
import android.view.ViewGroup;
import app.ads.config.AdUnitConfig;

public abstract class BaseNativeViewAd extends BaseNativeAd {
    public BaseNativeViewAd(Activity activity, AdUnitConfig adConfig) {
        super(activity, adConfig);
    }

    public abstract boolean showAd(ViewGroup container);
}
