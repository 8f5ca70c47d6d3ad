/*
 * Reads the alarm state. getStage is the current hour, 0 to 23, in the device time zone. getCode
 * is 0 until AlarmScheduler.schedule stores a code, and 0 again after disable.
 */
package app.util.core.alarm;

import android.preference.PreferenceManager;

import java.util.Calendar;

import app.ads.AdManager;

public class AlarmConfig {

    // Alarms fire on the full hour, so the hour names the stage of the day.
    public static int getStage() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    // The receiver runs in the app's process, where MainApplication has handed AdManager the app.
    public static int getCode() {
        return PreferenceManager.getDefaultSharedPreferences(AdManager.getApplication()).getInt("alarm_code", 0);
    }
}
