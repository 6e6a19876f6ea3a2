/*
 * Moves the start hour one hour earlier per call.
 */
package com.braribex.ui.screens

import androidx.compose.runtime.MutableIntState

/** הקטנת שעת התחלה */
internal class DecrementStartHour(
    private val startHour: MutableIntState
) : () -> Unit {
    override fun invoke() {
        // Floor of 0: start 0 stays 0.
        if (startHour.intValue > 0) startHour.intValue = startHour.intValue - 1
    }
}
