/*
 * Composable callable that draws a single small line in the app blue, reporting how many alerts
 * are on out of the hours in range.
 */
package com.braribex.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.braribex.ui.theme.generalBlue

/** שורת סיכום: X מתוך Y התראות פעילות */
internal class HoursSummary(
    private val enabledCount: Int,
    private val hoursInRange: List<Int>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The total is the size of hoursInRange, while enabledCount comes as given from the
        // caller; e.g. 3 and eight hours render 3 of 8.
        Text(
            text = "$enabledCount מתוך ${hoursInRange.size} התראות פעילות",
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
            color = generalBlue,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.bodySmall
        )
    }
}
