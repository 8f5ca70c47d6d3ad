/*
 * Keeps per-day ad counters in a private preferences file and answers whether ads, or only native
 * ads, are switched off for the rest of that day. Every read and write goes through count(), which
 * wipes the file when the stored date is not today.
 */
package app.ads.settings;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.ads.AdManager;

/**
 * Today's ad counts. Too many clicks in a day switch ads off until the next day, so accidental or
 * repeated clicks are not invited further.
 */
public class AdSettings {
    /**
     * The fifth click of the day brings the count to 5 and makes isAdsDisabled true; at 4 clicks
     * it is still false.
     */
    public static final int MAX_CLICKS = 5;
    /**
     * With native_clicks at 3 and clicks at 1, only native ads are off; with clicks at 5, both are
     * off.
     */
    public static final int MAX_NATIVE_CLICKS = 3;

    public static AdSettings instance;
    public SharedPreferences prefs;

    public AdSettings(Context context) {
        this.prefs = context.getSharedPreferences("ad_settings", Context.MODE_PRIVATE);
    }

    public static synchronized AdSettings getInstance() {
        if (instance == null) instance = new AdSettings(AdManager.getApplication());
        return instance;
    }

    public boolean isAdsDisabled() {
        return count("clicks") >= MAX_CLICKS;
    }

    public boolean isNativeAdsDisabled() {
        return isAdsDisabled() || count("native_clicks") >= MAX_NATIVE_CLICKS;
    }

    public void recordShown() {
        increment("shown");
    }

    public void recordClick() {
        increment("clicks");
    }

    public void recordNativeClick() {
        increment("native_clicks");
    }

    private int count(String key) {
        // The counts belong to one date; the first read on a new day clears them.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        if (!today.equals(this.prefs.getString("day", ""))) {
            this.prefs.edit().clear().putString("day", today).apply();
        }
        return this.prefs.getInt(key, 0);
    }

    private void increment(String key) {
        // count() runs first, so the first increment on a new day clears yesterday's values and
        // stores 1.
        this.prefs.edit().putInt(key, count(key) + 1).apply();
    }
}
