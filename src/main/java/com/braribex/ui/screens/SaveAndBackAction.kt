/*
 * Wraps the save-and-back step as a no-argument callable that stores the start hour, end hour and
 * per-hour map in the preferences. It then reschedules reminders and leaves the screen.
 */
package com.braribex.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.braribex.data.NotificationPreferences
import com.braribex.notifications.ReminderScheduler

/** פעולת שמירה וחזרה */
internal class SaveAndBackAction(
    private val prefs: NotificationPreferences,
    private val context: Context,
    private val onNavigateBack: () -> Unit,
    private val startHour: MutableIntState,
    private val endHour: MutableIntState,
    private val hourEnabled: MutableState<Map<Int, Boolean>>
) : () -> Unit {
    /**
     * The states are read only when this is invoked, so it saves the values they hold at that
     * moment.
     */
    override fun invoke() = saveAndBack(prefs, context, onNavigateBack, startHour, endHour, hourEnabled)
}

/**
 * Saves start, end and per-hour choices as the states hold them now, sets the reminders anew, and
 * navigates back.
 */
internal fun saveAndBack(
    prefs: NotificationPreferences,
    context: Context,
    onNavigateBack: () -> Unit,
    startHour: MutableIntState,
    endHour: MutableIntState,
    hourEnabled: MutableState<Map<Int, Boolean>>
) {
    prefs.saveActiveHoursStart(startHour.intValue)
    prefs.saveActiveHoursEnd(endHour.intValue)
    prefs.saveHourPreferences(hourEnabled.value)
    ReminderScheduler.schedule(context)
    // Navigation comes last, so it happens only if the saves and scheduling return without
    // throwing.
    onNavigateBack()
}
