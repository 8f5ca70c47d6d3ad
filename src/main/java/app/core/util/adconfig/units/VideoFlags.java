/*
 * init starts the factory's reward video load with no container and no listener; the activity must
 * be a ComponentActivity, or the cast throws.
 */
package app.core.util.adconfig.units;

import android.app.Activity;

import androidx.activity.ComponentActivity;

import com.garvarel.guessgame.aggregation.AdAdapterFactory;

/**
 * The AnyThink reward video, loaded into the factory's cache without being shown.
 */
public class VideoFlags {
    public static boolean enabled;

    public static void init(Activity activity) {
        AdAdapterFactory.INSTANCE.loadRewardVideoAd((ComponentActivity) activity, null, false, null);
    }
}
