/*
 * Holds one tab's label with an optional badge colour and count.
 */
package com.braribex.ui.screens

import androidx.compose.ui.graphics.Color

internal data class TabInfo(
    val label: String,
    val badgeColor: Color?,
    val badgeCount: Int
)
