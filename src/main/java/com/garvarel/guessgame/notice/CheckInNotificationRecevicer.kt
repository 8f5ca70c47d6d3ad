/*
 * Handles alarm and boot broadcasts for a repeating check-in reminder. On the repeat alarm it may
 * post a notification that opens GameSelector, then schedules the next alarm, so each firing
 * chains the following one. After boot it reschedules only when ReminderPolicy allows it.
 */
package com.garvarel.guessgame.notice

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import com.garvarel.guessgame.R
import com.garvarel.guessgame.ui.GameSelector
import app.util.core.alarm.AlarmConfig
import app.util.core.alarm.AlarmScheduler
import app.util.core.alarm.ExtraKey
import app.util.core.alarm.NotificationParams
import app.util.core.alarm.ReminderPolicy
import app.lib.android.ext.notify.NotificationHelper

class CheckInNotificationRecevicer : BroadcastReceiver() {



    private fun scheduleNotification(context: Context) {
        // 构造 Intent
        val intent = Intent(context, GameSelector::class.java).apply {
            // A receiver context has no task, so NEW_TASK is required; with CLEAR_TASK any
            // existing task is wiped and GameSelector starts fresh.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            putExtra(ExtraKey.key(), NotificationParams.extra())
        }
        // 设置通知的标题和内容
        val stage = AlarmConfig.getStage()
        // A notification is sent only when both checks pass: stage 12 with code 38 posts one,
        // while stage 10, or any stage with another code, posts nothing but still reaches the
        // reschedule below.
        if(stage == 9 || stage == 12 || stage == 15 || stage == 18 || stage == 21) {
            if(AlarmConfig.getCode() == 38) {
                val title = context.resources.getString(R.string.app_name)
                val msg = context.resources.getString(R.string.exit_hint)
                NotificationHelper.send(context, intent, 24, title, msg, false)
            }
        }

        // 设置定时通知
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AlarmScheduler.schedule(context)
        }
    }

    override fun onReceive(context: Context, intent: Intent?) {
        when {
            intent == null -> Unit
            "com.android.AlarmManager.CheckInNotification_REPEAT" == intent.action -> {
                scheduleNotification(context)
            }
            // Alarms do not survive a reboot, so the chain has to be restarted here.
            Intent.ACTION_BOOT_COMPLETED == intent.action -> {
                if(ReminderPolicy.isEnabled(context)) {
                    AlarmScheduler.schedule(context)
                }
            }
        }
    }



}
