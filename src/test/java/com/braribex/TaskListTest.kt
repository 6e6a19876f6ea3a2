/*
 * Tests task list behaviour through the UI: moving tasks between the open and done tabs, deleting
 * one task, and clearing completed tasks after a confirmation dialog. Tasks are added and tabs
 * opened through helpers from AppTest. Rows are found by title, so every test uses distinct
 * titles. After each state change the test waits for text that only shows once the list has
 * refreshed.
 */
package com.braribex

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Test

class TaskListTest : AppTest() {
    private fun toggleDone(title: String) {
        // Matches the toggleable control inside the row that contains the title; onNode fails
        // unless exactly one node matches.
        rule.onNode(isToggleable() and hasAnyAncestor(hasText(title))).performClick()
    }

    private fun assertTabBadge(label: String, count: Int) {
        // The tab must be one selectable node carrying both its label and the count text.
        rule.onNode(isSelectable() and hasText(label) and hasText("$count")).assertExists()
    }

    @Test
    fun doneTaskMovesToCompletedAndBack() {
        addTask("להתקשר לרופא", "דחוף")
        assertTabBadge("🔴 דחוף", 1)
        // The urgent indicator shows 1! for one open urgent task and disappears once that task is
        // done.
        rule.onNodeWithText("1!").assertIsDisplayed()
        toggleDone("להתקשר לרופא")
        waitForText("כל המשימות הושלמו! 🎉")
        assertTabBadge("✅ בוצע", 1)
        rule.onNodeWithText("1!").assertDoesNotExist()
        openTab("🔴 דחוף")
        rule.onNodeWithText("אין משימות דחופות\nהכל בסדר!").assertIsDisplayed()
        openTab("✅ בוצע")
        rule.onNodeWithText("להתקשר לרופא").assertIsDisplayed()
        rule.onNodeWithText("1 סה״כ").assertIsDisplayed()
        toggleDone("להתקשר לרופא")
        // Undoing done brings back the open count of 1 and removes the task from the done tab.
        waitForText("1 משימות פתוחות")
        rule.onNodeWithText("להתקשר לרופא").assertDoesNotExist()
        openTab("🔴 דחוף")
        rule.onNodeWithText("להתקשר לרופא").assertIsDisplayed()
    }

    @Test
    fun deletedTaskIsGone() {
        addTask("לזרוק", "חשוב")
        rule.onNodeWithContentDescription("מחק משימה").performClick()
        waitForText("אין משימות עדיין")
        rule.onNodeWithText("לזרוק").assertDoesNotExist()
        openTab("🟡 חשוב")
        rule.onNodeWithText("אין משימות חשובות").assertIsDisplayed()
    }

    @Test
    fun clearCompletedAsksThenRemovesOnlyDoneTasks() {
        addTask("פתוחה", "כללי")
        addTask("ראשונה", "כללי")
        addTask("שנייה", "כללי")
        toggleDone("ראשונה")
        toggleDone("שנייה")
        // Two of the three tasks are done, so one stays open.
        waitForText("1 משימות פתוחות")
        openTab("✅ בוצע")
        rule.onNodeWithContentDescription("מחק הכל").performClick()
        // The dialog names the 2 done tasks; cancelling must keep them.
        rule.onNodeWithText("האם למחוק את כל 2 המשימות שבוצעו?").assertIsDisplayed()
        rule.onNodeWithText("ביטול").performClick()
        rule.onNodeWithText("ראשונה").assertIsDisplayed()
        rule.onNodeWithContentDescription("מחק הכל").performClick()
        rule.onNodeWithText("מחק הכל").performClick()
        waitForText("עדיין לא בוצעו משימות\nסמן משימה כבוצעה כדי שתופיע כאן")
        rule.onNodeWithText("שנייה").assertDoesNotExist()
        openTab("הכל")
        rule.onNodeWithText("פתוחה").assertIsDisplayed()
        rule.onNodeWithText("1 משימות פתוחות").assertIsDisplayed()
    }
}
