/*
 * Moves the end hour one hour later per call.
 */
package com.braribex.ui.screens

import androidx.compose.runtime.MutableIntState

/** הגדלת שעת סיום */
internal class IncrementEndHour(
    private val endHour: MutableIntState
) : () -> Unit {
    override fun invoke() {
        // Ceiling of 23: end 23 stays 23.
        if (endHour.intValue < 23) endHour.intValue = endHour.intValue + 1
    }
}
