/*
 * Edits the reminder settings held by NotificationPreferences: the first and last active hour and
 * an on/off choice per hour. The screen loads the stored values once into state and derives the
 * list of hours in range and how many are on. It hands those states to the hour picker content,
 * the toggle list and the save action; nothing is written until save is pressed.
 */
package com.braribex.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.braribex.data.NotificationPreferences
import com.braribex.ui.theme.appBackground
import com.braribex.ui.theme.appOnSurface
import com.braribex.ui.theme.appOnSurfaceVariant
import com.braribex.ui.theme.appPrimary

/** The reminder settings: the hour range and a switch per hour, saved by SaveAndBackAction. */
@Composable
fun SettingsScreen(onNavigateBack: () -> Unit) {
    val context = LocalContext.current
    // Read once while the screen stays composed; changes made elsewhere are not seen until the
    // screen is opened again.
    val prefs = remember { NotificationPreferences(context) }
    val startHour = remember { mutableIntStateOf(prefs.getActiveHoursStart()) }
    val endHour = remember { mutableIntStateOf(prefs.getActiveHoursEnd()) }
    // Holds only hours with a stored choice; missing hours read as on, as in enabledCount.
    val hourEnabled = remember { mutableStateOf(prefs.getHourPreferences()) }
    // Inclusive and recomputed on each recomposition: 9..21 gives 13 hours, while a start above
    // the end gives an empty list and a count of 0.
    val hoursInRange = (startHour.intValue..endHour.intValue).toList()
    val enabledCount = hoursInRange.count { hourEnabled.value[it] ?: true }

    Scaffold(
        topBar = { ScreenTopBar("הגדרות התראות", onNavigateBack) },
        containerColor = appBackground
    ) { padding ->
        Column(modifier = Modifier.padding(padding).fillMaxSize().verticalScroll(rememberScrollState())) {
            SettingsHoursContent(hoursInRange, startHour, endHour, enabledCount)
            HourTogglesContent(hoursInRange, hourEnabled)
            // Remembered without keys, so the action keeps the first onNavigateBack and context it
            // was given.
            SaveButton(remember { SaveAndBackAction(prefs, context, onNavigateBack, startHour, endHour, hourEnabled) })
        }
    }
}

/** A label over minus, the hour, plus. */
@Composable
internal fun HourPicker(label: String, value: Int, onDecrement: () -> Unit, onIncrement: () -> Unit, modifier: Modifier = Modifier) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(label, color = appOnSurfaceVariant, style = MaterialTheme.typography.labelLarge)
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Content descriptions join the verb with the label, so the two buttons of each picker
            // can be told apart.
            IconButton(onClick = onDecrement) { Icon(Icons.Default.Remove, "הקטן $label", tint = appPrimary) }
            Text(hourText(value), color = appPrimary, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
            IconButton(onClick = onIncrement) { Icon(Icons.Default.Add, "הגדל $label", tint = appPrimary) }
        }
    }
}

/** The hour and its switch; the whole row toggles. */
@Composable
internal fun HourToggleRow(hour: Int, enabled: Boolean, onToggle: (Boolean) -> Unit) {
    // The whole row is the toggle target and reports as a switch to accessibility services.
    Row(
        modifier = Modifier.fillMaxWidth().toggleable(enabled, role = Role.Switch, onValueChange = onToggle).padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(hourText(hour), modifier = Modifier.weight(1f), color = if (enabled) appOnSurface else appOnSurfaceVariant)
        // A null onCheckedChange leaves the Switch display-only, so a tap is handled once, by the
        // row.
        Switch(checked = enabled, onCheckedChange = null, colors = SwitchDefaults.colors(checkedTrackColor = appPrimary))
    }
}

/**
 * Two-digit hour: 7 becomes "07:00" and 21 becomes "21:00".
 */
private fun hourText(hour: Int) = "%02d:00".format(hour)
