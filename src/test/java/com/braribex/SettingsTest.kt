/*
 * Tests the notification-hours settings screen through its buttons and checks which alarms end up
 * scheduled. The summary line counts the enabled hours out of the hours in range. scheduledHours
 * reads the hour extra from every scheduled alarm and sorts it, so results are compared regardless
 * of scheduling order.
 */
package com.braribex

import android.app.AlarmManager
import android.content.Context
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class SettingsTest : AppTest() {
    private fun tap(description: String, times: Int = 1) =
        repeat(times) { rule.onNodeWithContentDescription(description).performClick() }

    private fun assertSummary(enabled: Int, inRange: Int) =
        rule.onNodeWithText("$enabled מתוך $inRange התראות פעילות").assertIsDisplayed()

    /**
     * Alarms without a notification_hour extra show up as -1, which makes the equality checks
     * fail.
     */
    private fun scheduledHours(): List<Int> {
        val alarmManager = rule.activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        return shadowOf(alarmManager).scheduledAlarms
            .map { shadowOf(it.operation).savedIntent.getIntExtra("notification_hour", -1) }
            .sorted()
    }

    @Test
    fun savedRangeAndSwitchesShowAgainAndSetTheAlarms() {
        // The default range 9..21 gives 13 alarms, matching the 13 of 13 summary.
        assertEquals((9..21).toList(), scheduledHours())
        rule.onNodeWithContentDescription("הגדרות").performClick()
        assertSummary(13, 13)
        tap("הגדל משעה")
        tap("הקטן עד שעה")
        // Raising the start to 10 and lowering the end to 20 leaves 11 hours.
        assertSummary(11, 11)
        rule.onNodeWithText("12:00").performScrollTo().performClick()
        // Tapping the 12:00 row switches that hour off, giving 10 of 11.
        assertSummary(10, 11)
        rule.onNodeWithText("שמור").performScrollTo().performClick()
        waitForText("מנהל משימות")
        // After saving, the alarms become 10..20 without 12.
        assertEquals((10..20).toList() - 12, scheduledHours())
        rule.onNodeWithContentDescription("הגדרות").performClick()
        assertSummary(10, 11)
        // This change is never saved, so going back and reopening must show the saved 10 of 11
        // again.
        tap("הגדל משעה")
        rule.onNodeWithContentDescription("חזרה").performClick()
        rule.onNodeWithContentDescription("הגדרות").performClick()
        assertSummary(10, 11)
    }

    @Test
    fun hoursStayWithinTheDayAndStartStaysAtOrBelowEnd() {
        rule.onNodeWithContentDescription("הגדרות").performClick()
        // From 9..21, thirteen decrements would put the end at 8, but it stops at the start, 9,
        // giving 1 of 1; raising the start then stays blocked.
        tap("הקטן עד שעה", 13)
        assertSummary(1, 1)
        tap("הגדל משעה")
        assertSummary(1, 1)
        // Ten decrements stop the start at 0, giving 0..9 = 10 hours; fifteen end increments stop
        // at 23, giving 24.
        tap("הקטן משעה", 10)
        assertSummary(10, 10)
        tap("הגדל עד שעה", 15)
        assertSummary(24, 24)
    }
}
