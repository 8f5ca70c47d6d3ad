// Stand-in for the Google Mobile Ads SDK (AdMob, old API) so the app builds and runs without it;
// written from how the app calls it, not Google's code.
package com.google.android.gms.ads.formats;

public class NativeAdOptions {
    public static final int ADCHOICES_TOP_RIGHT = 1;

    public int adChoicesPlacement;

    public static class Builder {
        public NativeAdOptions options = new NativeAdOptions();

        public Builder setAdChoicesPlacement(int placement) {
            this.options.adChoicesPlacement = placement;
            return this;
        }

        public NativeAdOptions build() {
            return this.options;
        }
    }
}
