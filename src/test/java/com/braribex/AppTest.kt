package com.braribex

import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.braribex.data.TaskDatabase
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** Starts MainActivity in Robolectric; the app's database is closed, forgotten and deleted after each test. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "iw-rIL")
abstract class AppTest {
    val rule = createAndroidComposeRule<MainActivity>()

    // The database file goes too: the view model may get an earlier test's Application, whose data
    // folder outlives that test.
    private val freshDatabase = object : ExternalResource() {
        override fun after() {
            val field = TaskDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
            (field.get(null) as TaskDatabase?)?.run {
                val path = openHelper.writableDatabase.path!!
                close()
                SQLiteDatabase.deleteDatabase(File(path))
            }
            field.set(null, null)
        }
    }

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(freshDatabase).around(rule)

    /** Room works on its own threads while the main looper is paused: let both run until [condition]. */
    fun waitFor(condition: () -> Boolean) = rule.waitUntil(5_000) {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }

    fun waitForText(text: String) = waitFor { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    fun openTab(label: String) = rule.onNode(hasText(label) and isSelectable()).performClick()

    fun addTask(title: String, category: String, description: String = "") {
        rule.onNodeWithContentDescription("הוסף משימה").performClick()
        rule.onAllNodes(hasSetTextAction())[0].performTextInput(title)
        if (description.isNotEmpty()) rule.onAllNodes(hasSetTextAction())[1].performTextInput(description)
        rule.onNodeWithText(category).performScrollTo().performClick()
        rule.onNodeWithText("שמור").performScrollTo().performClick()
        waitForText("מנהל משימות")
        waitForText(title)
    }
}
