/*
 * Turns the stored reminder settings into repeating alarms. It rebuilds them from scratch on each
 * call, so calling it again after a settings change brings the alarms in line.
 */
package com.braribex.notifications

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.braribex.data.NotificationPreferences
import java.util.Calendar

/**
 * One daily alarm for each enabled hour in the active range, each a broadcast to
 * NotificationReceiver with the hour as its request code; the alarms of the other hours are
 * cancelled.
 */
object ReminderScheduler {
    fun schedule(context: Context) {
        val prefs = NotificationPreferences(context)
        val hourPrefs = prefs.getHourPreferences()
        // The range is inclusive, and an hour with no stored choice counts as on. With start 9,
        // end 21 and hour 12 off, 12 of the 13 hours stay. A start above the end leaves none,
        // which cancels all.
        val enabledHours = (prefs.getActiveHoursStart()..prefs.getActiveHoursEnd()).filter { hourPrefs[it] ?: true }
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        for (hour in 0..23) {
            val index = enabledHours.indexOf(hour)
            val intent = Intent(context, NotificationReceiver::class.java)
                .putExtra("notification_hour", hour)
                .putExtra("notification_index", index)
            if (index < 0) {
                // FLAG_NO_CREATE only returns an existing PendingIntent, matched by request code
                // and intent but not extras, so hours that were never scheduled create nothing.
                PendingIntent.getBroadcast(context, hour, intent, PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE)
                    ?.let { alarmManager.cancel(it); it.cancel() }
                continue
            }
            val pending = PendingIntent.getBroadcast(context, hour, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            val firstTime = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, hour)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
                // A time already past today moves to tomorrow: at 10:30, hour 9 first fires
                // tomorrow at 09:00.
                if (timeInMillis <= System.currentTimeMillis()) add(Calendar.DAY_OF_MONTH, 1)
            }
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, firstTime.timeInMillis, AlarmManager.INTERVAL_DAY, pending)
        }
    }
}
