/*
 * Debounces taps app-wide: if a call is accepted at 1000 ms, a call at 1300 is busy and one at
 * 1500 is accepted.
 */
package app.game.common;

import android.os.SystemClock;

public class AppUtil {

    // Starts 500 ms back so the first call is accepted even right after boot.
    public static long lastAccepted = -500L;

    public static boolean isBusy() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastAccepted < 500L) return true;
        lastAccepted = now;
        return false;
    }
}
