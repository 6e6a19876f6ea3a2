/*
 * Moves the end hour one hour earlier per call.
 */
package com.braribex.ui.screens

import androidx.compose.runtime.MutableIntState

/** הקטנת שעת סיום */
internal class DecrementEndHour(
    private val endHour: MutableIntState,
    private val startHour: MutableIntState
) : () -> Unit {
    override fun invoke() {
        // Only lowers end while it is above start; e.g. start 8, end 9 gives 8, then no change.
        if (endHour.intValue > startHour.intValue) {
            endHour.intValue = endHour.intValue - 1
        }
    }
}
