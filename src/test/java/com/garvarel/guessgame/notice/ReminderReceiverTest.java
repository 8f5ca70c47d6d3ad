/*
 * Tests the check-in reminder receiver: a fired alarm posts the exit-hint notification at the
 * stage hours, and every firing sets the next alarm for the next full local hour. It also tests
 * that boot sets the alarm only while reminders are on. The helper at() sets the default time zone
 * so the local clock reads a chosen hour, and restoreZone undoes this after each test. Each test
 * fires or receives first, then idles the main looper, then reads the alarm and notification
 * shadows.
 */
package com.garvarel.guessgame.notice;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.garvarel.guessgame.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

import app.util.core.alarm.AlarmScheduler;

@RunWith(RobolectricTestRunner.class)
public class ReminderReceiverTest {
    /**
     * Captured when the test object is built, before any at() call, so restoreZone can put back
     * the zone that later tests expect.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf(this.app.getSystemService(AlarmManager.class));
    private final NotificationManager notices = this.app.getSystemService(NotificationManager.class);
    private long now;

    @After
    public void restoreZone() {
        TimeZone.setDefault(this.zone);
    }

    // The clock then reads hour:30, so the next full hour is 30 minutes away.
    private void at(int hour) {
        this.now = System.currentTimeMillis();
        // now % 86400000 is the time since UTC midnight, so adding this offset to now lands on
        // hour:30 local. For example, hour 9 gives 34,200,000 ms minus that time.
        TimeZone.setDefault(new SimpleTimeZone((int) ((hour * 60 + 30) * 60000L - this.now % 86400000L), "test"));
    }

    private void receive(String action) {
        new CheckInNotificationRecevicer().onReceive(this.app, new Intent(action));
    }

    @Test
    public void alarmPostsTheExitHintAtTheStagesAndReschedules() {
        // Granted first, so that whether a notice is posted depends only on the hour.
        shadowOf(this.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        AlarmScheduler.scheduler.enable(this.app);
        for (int hour : new int[] {9, 12, 15, 18, 21, 10}) {
            at(hour);
            // fireAlarm runs the next scheduled alarm whatever its trigger time. The first pass
            // fires the alarm set by enable, and each later pass fires the one the previous
            // receive set.
            this.alarms.fireAlarm(this.alarms.peekNextScheduledAlarm());
            ShadowLooper.idleMainLooper();
            // Every pass reads hour:30, so the new alarm must be exactly 1,800,000 ms ahead, at
            // the next full hour.
            assertEquals(this.now + 1800000, this.alarms.peekNextScheduledAlarm().triggerAtTime);
            Notification notice = shadowOf(this.notices).getNotification(24);
            // Hour 10 is not a stage hour, so nothing is posted, but the alarm is still set again.
            if (hour == 10) {
                assertNull(notice);
            } else {
                assertEquals(this.app.getString(R.string.exit_hint), notice.extras.getString(Notification.EXTRA_TEXT));
                assertEquals("reminder", shadowOf(notice.contentIntent).getSavedIntent().getStringExtra("launch_source"));
                // Cleared so that this pass's notice can't be seen by the next pass, in particular
                // by hour 10's null check.
                this.notices.cancelAll();
            }
        }
        AlarmScheduler.scheduler.disable(this.app);
        assertNull(this.alarms.peekNextScheduledAlarm());
        at(9);
        // A repeat broadcast that arrives after disable posts nothing, even at a stage hour.
        receive("com.android.AlarmManager.CheckInNotification_REPEAT");
        assertEquals(0, shadowOf(this.notices).size());
    }

    @Test
    public void bootReschedulesOnlyWithRemindersOn() {
        at(7);
        receive(Intent.ACTION_BOOT_COMPLETED);
        // No enable call is made, so reminders are on by default here. getNextScheduledAlarm also
        // removes the alarm, so the null below proves the second boot set nothing.
        assertEquals(this.now + 1800000, this.alarms.getNextScheduledAlarm().triggerAtTime);
        AlarmScheduler.scheduler.disable(this.app);
        receive(Intent.ACTION_BOOT_COMPLETED);
        assertNull(this.alarms.peekNextScheduledAlarm());
    }
}
