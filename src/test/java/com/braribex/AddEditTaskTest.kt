/*
 * Drives the add and edit flow through the whole app: adding tasks and checking the all and
 * category tabs, saving with a blank title, and editing a task's title and category. Each test
 * starts with an empty database because AppTest deletes it after every test.
 */
package com.braribex

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import org.junit.Test

class AddEditTaskTest : AppTest() {
    @Test
    fun addedTasksShowUnderAllAndTheirCategory() {
        addTask("לקנות חלב", "דחוף", "שני ליטר")
        addTask("לשלם חשבון", "חשוב")
        // The open-task count includes both new tasks.
        rule.onNodeWithText("2 משימות פתוחות").assertIsDisplayed()
        rule.onNodeWithText("שני ליטר").assertIsDisplayed()
        rule.onNodeWithText("לשלם חשבון").assertIsDisplayed()
        openTab("🔴 דחוף")
        rule.onNodeWithText("לקנות חלב").assertIsDisplayed()
        // A category tab lists only the tasks of its own category.
        rule.onNodeWithText("לשלם חשבון").assertDoesNotExist()
        openTab("🟡 חשוב")
        rule.onNodeWithText("לשלם חשבון").assertIsDisplayed()
        rule.onNodeWithText("לקנות חלב").assertDoesNotExist()
    }

    @Test
    fun blankTitleShowsErrorAndSavesNothing() {
        rule.onNodeWithContentDescription("הוסף משימה").performClick()
        rule.onNodeWithText("שמור").performScrollTo().performClick()
        rule.onNodeWithText("נא להזין כותרת").performScrollTo().assertIsDisplayed()
        rule.onNodeWithText("משימה חדשה").assertIsDisplayed()
        rule.onNodeWithContentDescription("חזרה").performClick()
        // The empty main list shows that the blank save stored nothing.
        rule.onNodeWithText("אין משימות עדיין").assertIsDisplayed()
    }

    @Test
    fun editedTitleAndCategoryShowInTheLists() {
        addTask("משימה ישנה", "כללי")
        rule.onNodeWithText("משימה ישנה").performClick()
        rule.onNodeWithText("עריכת משימה").assertIsDisplayed()
        // The form fills in asynchronously, so text replaced before the load ends would be
        // overwritten by it.
        waitForText("משימה ישנה")
        // The first text field is the title.
        rule.onAllNodes(hasSetTextAction())[0].performTextReplacement("משימה חדשה")
        rule.onNodeWithText("דחוף").performScrollTo().performClick()
        rule.onNodeWithText("שמור").performScrollTo().performClick()
        waitForText("משימה חדשה")
        rule.onNodeWithText("משימה ישנה").assertDoesNotExist()
        openTab("🔴 דחוף")
        rule.onNodeWithText("משימה חדשה").assertIsDisplayed()
        openTab("🔵 כללי")
        // The old category's tab is now empty, so the edit moved the task rather than copying it.
        rule.onNodeWithText("אין משימות כלליות").assertIsDisplayed()
    }
}
