// Stand-in for the Google Mobile Ads SDK (AdMob, old API) so the app builds and runs without it;
// written from how the app calls it, not Google's code.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        // Test devices only matter to the real ad server.
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
