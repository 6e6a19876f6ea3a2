package com.braribex.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.braribex.data.NotificationPreferences

/**
 * Builds a callback that reads the states only when invoked, saving start, end and per-hour
 * choices before navigating back.
 */
internal fun SaveAndBackAction(
    prefs: NotificationPreferences,
    context: Context,
    onNavigateBack: () -> Unit,
    startHour: MutableIntState,
    endHour: MutableIntState,
    hourEnabled: MutableState<Map<Int, Boolean>>
): () -> Unit = {
    prefs.saveActiveHoursStart(startHour.intValue)
    prefs.saveActiveHoursEnd(endHour.intValue)
    prefs.saveHourPreferences(hourEnabled.value)
    onNavigateBack()
}
