/*
 * Keeps a single reminder alarm: schedule aims it at the next full hour and stores the alarm code,
 * enable also sets the reminders flag, and disable cancels the alarm and clears both. All three
 * build the same pending intent, so a new set replaces the pending alarm and cancel finds it.
 */
package app.util.core.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.garvarel.guessgame.notice.CheckInNotificationRecevicer;

import java.util.Calendar;

public class AlarmScheduler {

    public static final AlarmScheduler scheduler = new AlarmScheduler();

    // One alarm at a time: the receiver schedules the next one each time it fires.
    public static void schedule(Context context) {
        Calendar next = Calendar.getInstance();
        next.set(Calendar.MINUTE, 0);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        // Truncating first and then adding an hour gives the next full hour: 14:37 becomes 14:00
        // and then 15:00, and 23:10 rolls over to 00:00 the next day.
        next.add(Calendar.HOUR_OF_DAY, 1);
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP uses wall-clock time and wakes the device when the alarm fires.
        manager.set(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(), pendingIntent(context));
        // The receiver only notifies while this code is stored.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("alarm_code", 38).apply();
    }

    public void enable(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("reminders_enabled", true).apply();
        schedule(context);
    }

    public void disable(Context context) {
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent(context));
        // Setting the code back to 0 restores what AlarmConfig.getCode reads before any schedule.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("reminders_enabled", false).putInt("alarm_code", 0).apply();
    }

    // Same request code, target and action every time, so cancel() finds what set() registered.
    private static PendingIntent pendingIntent(Context context) {
        Intent intent = new Intent(context, CheckInNotificationRecevicer.class)
                .setAction("com.android.AlarmManager.CheckInNotification_REPEAT");
        return PendingIntent.getBroadcast(context, 38, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
