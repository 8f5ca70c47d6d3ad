/*
 * Starts false; AdManager.showBannerAd does nothing while it is false.
 */
package app.core.util.adconfig.units;

/**
 * Off until SplashActivity sets up the ads; the banner provider switches it off for the day.
 */
public class BannerFlags {
    public static boolean enabled;
}
