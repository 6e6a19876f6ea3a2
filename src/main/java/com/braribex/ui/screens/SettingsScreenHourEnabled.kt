/*
 * Makes a callback for one hour's toggle that writes the new flag into a copy of the map and
 * stores that copy.
 */
package com.braribex.ui.screens

import androidx.compose.runtime.MutableState

internal fun hourEnabledChanged(hourEnabled: MutableState<Map<Int, Boolean>>, hour: Int): (Boolean) -> Unit = { newVal ->
    val map = hourEnabled.value.toMutableMap()
    map[hour] = newVal
    hourEnabled.value = map
}
