/*
 * Renders a padded column with a heading, a hint line and one toggle row per hour from
 * hoursInRange. Each row reads its on/off state from the shared hourEnabled map, defaulting to on.
 * Each row's callback writes back a new copy of the map, so Compose sees the change and
 * recomposes.
 */
package com.braribex.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.braribex.ui.theme.appOnSurfaceVariant
import com.braribex.ui.theme.appPrimary

@Composable
internal fun ColumnScope.HourTogglesContent(
    hoursInRange: List<Int>,
    hourEnabled: MutableState<Map<Int, Boolean>>
) {
    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text("בחר שעות פעילות", color = appPrimary, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
        Spacer(Modifier.height(4.dp))
        Text("לחץ על המתג כדי להפעיל או לכבות התראה בשעה מסוימת", color = appOnSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        Spacer(Modifier.height(12.dp))
        hoursInRange.forEachIndexed { index, hour ->
            // Hours without a stored preference count as enabled
            val enabled = hourEnabled.value[hour] ?: true
            // Dividers go only between rows, so for hours [8, 9, 10] two dividers are drawn and
            // the first row has none.
            if (index > 0) HorizontalDivider(color = Color(0xFFF0F0F8))
            // Keyed on hour so the same lambda is reused across recompositions. It assigns a fresh
            // map instead of editing the old one, because only a new value assigned to the
            // MutableState notifies readers.
            val onToggle = remember(hour) {
                { isOn: Boolean -> hourEnabled.value = hourEnabled.value.toMutableMap().also { it[hour] = isOn } }
            }
            HourToggleRow(hour, enabled, onToggle)
        }
    }
}
