package com.braribex.data

import android.content.Context

/** The reminder settings: the active hour range and a switch per hour, in SharedPreferences. */
class NotificationPreferences(context: Context) {
    private val prefs = context.getSharedPreferences("notification_prefs", Context.MODE_PRIVATE)

    fun getActiveHoursStart(): Int = prefs.getInt(KEY_START, 9)

    fun getActiveHoursEnd(): Int = prefs.getInt(KEY_END, 21)

    fun saveActiveHoursStart(hour: Int) = prefs.edit().putInt(KEY_START, hour).apply()

    fun saveActiveHoursEnd(hour: Int) = prefs.edit().putInt(KEY_END, hour).apply()

    /** Only the hours with a stored choice; a missing hour counts as enabled. */
    fun getHourPreferences(): Map<Int, Boolean> =
        (0..23).filter { prefs.contains(hourKey(it)) }.associateWith { prefs.getBoolean(hourKey(it), true) }

    fun saveHourPreferences(hours: Map<Int, Boolean>) {
        val editor = prefs.edit()
        hours.forEach { (hour, enabled) -> editor.putBoolean(hourKey(hour), enabled) }
        editor.apply()
    }

    private fun hourKey(hour: Int) = "hour_$hour"

    private companion object {
        const val KEY_START = "active_hours_start"
        const val KEY_END = "active_hours_end"
    }
}
