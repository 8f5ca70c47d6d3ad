/*
 * Starts true; NativeFlags.isEnabled also needs NativeFlags.enabled to be set.
 */
package app.ads.flags;

/**
 * Read by NativeFlags; the providers switch it off once native ads are disabled for the day.
 */
public class NativeAdFlags {
    public static boolean enabled = true;
}
