/*
 * Starts false; MainApplication reads it when the app returns to the front.
 */
package app.core.util.adconfig.units;

/**
 * Off until SplashActivity sets up the ads, so a cold start shows no switch splash.
 */
public class AppOpenFlags {
    public static boolean enabled;
}
