/*
 * Wraps a single ad unit id string; AdConfig builds one per ad format.
 */
package app.ads.config;

/**
 * One ad unit id, handed to the provider wrappers.
 */
public class AdUnitConfig {
    public String adUnitId;

    public AdUnitConfig(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return this.adUnitId;
    }
}
