/*
 * Moves the start hour one hour later per call.
 */
package com.braribex.ui.screens

import androidx.compose.runtime.MutableIntState

/** הגדלת שעת התחלה */
internal class IncrementStartHour(
    private val startHour: MutableIntState,
    private val endHour: MutableIntState
) : () -> Unit {
    override fun invoke() {
        // Only raises start while it is below end; e.g. start 8, end 9 gives 9, then no change.
        if (startHour.intValue < endHour.intValue) {
            startHour.intValue = startHour.intValue + 1
        }
    }
}
