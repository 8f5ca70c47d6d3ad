// Stand-in for the Google Mobile Ads SDK (AdMob, old API) so the app builds and runs without it;
// written from how the app calls it, not Google's code.
package com.google.android.gms.ads;

public class AdSize {
    /**
     * Has no width or height, unlike the SDK's sizes.
     */
    public static final AdSize SMART_BANNER = new AdSize();
}
