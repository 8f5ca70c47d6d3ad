/*
 * Reminders count as on until AlarmScheduler.disable stores false under the same key.
 */
package app.util.core.alarm;

import android.content.Context;
import android.preference.PreferenceManager;

public class ReminderPolicy {

    public static boolean isEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("reminders_enabled", true);
    }
}
