/*
 * Checks that a fresh launch with no tasks shows the title, the empty subtitle, all five category
 * tabs with their emoji labels, and the add button.
 */
package com.braribex

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import org.junit.Test

class StartTest : AppTest() {
    @Test
    fun mainScreenShowsTitleEmptySubtitleTabsAndAddButton() {
        rule.onNodeWithText("מנהל משימות").assertIsDisplayed()
        rule.onNodeWithText("אין משימות עדיין").assertIsDisplayed()
        listOf("הכל", "🔴 דחוף", "🟡 חשוב", "🔵 כללי", "✅ בוצע").forEach { rule.onNodeWithText(it).assertIsDisplayed() }
        rule.onNodeWithContentDescription("הוסף משימה").assertIsDisplayed()
    }
}
