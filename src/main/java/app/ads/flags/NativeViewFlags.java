/*
 * Starts true; when false, NativeAds.isEnabled is false whatever today's click counts are.
 */
package app.ads.flags;

/**
 * Read by NativeAds; the providers switch it off once ads are disabled for the day.
 */
public class NativeViewFlags {
    public static boolean enabled = true;
}
