/*
 * Fixed ARGB palette shared by the screens, where 0xFF is full opacity. Category colours come with
 * lighter tints, and gradientStart equals appPrimary.
 */
package com.braribex.ui.theme

import androidx.compose.ui.graphics.Color

val appPrimary = Color(0xFF1A237E)
val appBackground = Color(0xFFF5F6FA)
val appOnSurface = Color(0xFF1C1B1F)
val appOnSurfaceVariant = Color(0xFF5F6070)
val gradientStart = Color(0xFF1A237E)
val gradientEnd = Color(0xFF3949AB)
val urgentRed = Color(0xFFD32F2F)
val urgentRedLight = Color(0xFFFFEBEE)
val urgentRedMedium = Color(0xFFE53935)
val importantAmber = Color(0xFFF57F17)
val importantAmberLight = Color(0xFFFFF8E1)
val generalBlue = Color(0xFF1565C0)
val generalBlueLight = Color(0xFFE3F2FD)
