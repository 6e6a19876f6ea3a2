/*
 * Lays out the hour-range part of the settings screen: a heading, a start-hour and an end-hour
 * picker that split one row equally, and a summary card below them. Each picker shows the current
 * value of one of the two shared MutableIntState holders. Each picker's step callbacks are built
 * from those same holders. The summary card is given the enabled count and the hour list passed
 * in.
 */
package com.braribex.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.braribex.ui.theme.appPrimary
import com.braribex.ui.theme.generalBlueLight

@Composable
internal fun ColumnScope.SettingsHoursContent(
    hoursInRange: List<Int>,
    startHour: MutableIntState,
    endHour: MutableIntState,
    enabledCount: Int,
) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text("טווח שעות", fontWeight = FontWeight.Bold, color = appPrimary, style = MaterialTheme.typography.titleMedium)
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Only the start increment and the end decrement are also handed the other bound's
            // state.
            HourPicker(
                "משעה", startHour.intValue,
                DecrementStartHour(startHour),
                IncrementStartHour(startHour, endHour),
                Modifier.weight(1f),
            )
            HourPicker(
                "עד שעה", endHour.intValue,
                DecrementEndHour(endHour, startHour),
                IncrementEndHour(endHour),
                Modifier.weight(1f),
            )
        }
        // An empty range leaves out the summary card entirely.
        if (hoursInRange.isNotEmpty()) {
            Surface(shape = RoundedCornerShape(10.dp), color = generalBlueLight) {
                // HoursSummary returns a function, and the trailing () calls it here inside the
                // Surface.
                HoursSummary(enabledCount, hoursInRange)()
            }
        }
    }
}
