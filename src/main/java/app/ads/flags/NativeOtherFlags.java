/*
 * Starts true; when false, the native showAlternatingAd returns without flipping admobTurn.
 */
package app.ads.flags;

/**
 * Read by AdManager's native side; the providers switch it off once ads are disabled for the day.
 */
public class NativeOtherFlags {
    public static boolean enabled = true;
}
