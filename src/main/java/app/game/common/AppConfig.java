/*
 * Exposes the music settings from the default preferences through one instance. init must run
 * before instance is read. A missing key gives music off, track "1" and volume 50.
 */
package app.game.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppConfig {

    public static AppConfig instance;

    public Context context;

    public AppConfig(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        // Keeps the application context, so the instance never keeps a screen in memory.
        instance = new AppConfig(context.getApplicationContext());
    }

    // Read on every call, so what the Settings screen writes shows up on the next screen.
    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(this.context);
    }

    public boolean isMusicEnabled() {
        return prefs().getBoolean("music_enabled", false);
    }

    public String getMusicTrack() {
        return prefs().getString("music_track", "1");
    }

    public int getMusicVolume() {
        return prefs().getInt("music_volume", 50);
    }
}
