/*
 * Tests the task-count reminders by firing alarms that the app scheduled and reading the
 * notifications they post. fireAlarm finds the one pending alarm intent whose notification_index
 * matches, sends it, then waits and fetches the notification posted under id 1000 plus that index.
 * Each test seeds the database first, or breaks it. Then it checks the title, text, channel,
 * priority and tap target of what is posted.
 */
package com.braribex

import android.Manifest
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import com.braribex.data.Task
import com.braribex.data.TaskCategory
import com.braribex.data.TaskDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ReminderTest : AppTest() {
    /**
     * A getter rather than a stored val, so it reads the service from whatever activity the rule
     * holds when called.
     */
    private val notificationManager get() = rule.activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * runBlocking makes every insert finish before the caller fires an alarm, so the reminder
     * counts see all seeded tasks.
     */
    private fun addTasks(vararg categories: TaskCategory) = runBlocking {
        val dao = TaskDatabase.getDatabase(rule.activity).taskDao()
        categories.forEachIndexed { i, category -> dao.insert(Task(title = "משימה $i", category = category)) }
    }

    /** Fires the scheduled alarm with this notification_index and waits for its notification. */
    private fun fireAlarm(index: Int): Notification {
        val alarmManager = rule.activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // single() throws if no scheduled alarm carries this notification_index, or more than one
        // does; alarms without an operation intent are skipped.
        shadowOf(alarmManager).scheduledAlarms.mapNotNull { it.operation }
            .single { shadowOf(it).savedIntent.getIntExtra("notification_index", -1) == index }
            .send()
        // Waiting for a count above index means index 1 needs two posted notifications, so each
        // alarm is expected to add its own rather than replace one.
        waitFor { shadowOf(notificationManager).allNotifications.size > index }
        return shadowOf(notificationManager).getNotification(1000 + index)
    }

    private val Notification.title get() = extras.getCharSequence(Notification.EXTRA_TITLE).toString()
    private val Notification.text get() = extras.getCharSequence(Notification.EXTRA_TEXT).toString()

    @Test
    fun noPendingTaskGivesPraiseOnTheAppChannel() {
        // Precondition: startup asked for exactly one runtime permission, the notification one.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(rule.activity).lastRequestedPermission.requestedPermissions.single())
        val notification = fireAlarm(0)
        assertEquals("כל הכבוד! 🎉", notification.title)
        assertEquals("task_manager_channel", notification.channelId)
        assertEquals("task_manager_channel", notificationManager.getNotificationChannel("task_manager_channel").id)
    }

    @Test
    fun urgentTasksGiveHighPriorityWarningThatOpensTheApp() {
        addTasks(TaskCategory.URGENT, TaskCategory.IMPORTANT, TaskCategory.GENERAL)
        val notification = fireAlarm(0)
        // Seeding urgent, important and general gives one urgent task in the title; the text
        // counts the other 3 - 1 = 2.
        assertEquals("⚠️ יש לך 1 משימות דחופות!", notification.title)
        assertEquals("ו-2 משימות נוספות ממתינות לטיפול", notification.text)
        assertEquals(NotificationCompat.PRIORITY_HIGH, notification.priority)
        notification.contentIntent.send()
        waitFor { shadowOf(rule.activity.application).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(rule.activity.application).nextStartedActivity.component?.className)
    }

    @Test
    fun pendingTasksGiveReminderOnePerAlarm() {
        addTasks(TaskCategory.GENERAL, TaskCategory.IMPORTANT)
        assertEquals("תזכורת: 2 משימות פתוחות", fireAlarm(0).title)
        assertEquals("תזכורת: 2 משימות פתוחות", fireAlarm(1).title)
        // Two alarms leave two notifications, under ids 1000 and 1001, not one updated
        // notification.
        assertEquals(2, shadowOf(notificationManager).allNotifications.size)
    }

    @Test
    fun failedReadGivesGenericReminder() {
        // Dropping the table makes the reminder's task read fail, which must fall back to the
        // generic title and text.
        TaskDatabase.getDatabase(rule.activity).openHelper.writableDatabase.execSQL("DROP TABLE tasks")
        val notification = fireAlarm(0)
        assertEquals("מנהל משימות", notification.title)
        assertEquals("זמן לבדוק את המשימות שלך!", notification.text)
    }
}
