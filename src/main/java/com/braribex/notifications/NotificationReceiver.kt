/*
 * Reminder broadcast handler that reads the open and urgent task counts from the task database on
 * a background coroutine, then posts a tappable notification summarizing them. onReceive keeps the
 * broadcast alive with goAsync, hands the counts to showNotification on the main thread, and falls
 * back to a generic message if the database read throws.
 */
package com.braribex.notifications

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.compose.ui.graphics.toArgb
import androidx.core.app.NotificationCompat
import com.braribex.MainActivity
import com.braribex.R
import com.braribex.data.TaskDatabase
import com.braribex.ui.theme.appPrimary
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * מקבל את שידור התזכורת ומציג התראה לפי מספר המשימות הפתוחות והדחופות
 */
class NotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // A missing extra yields 0, so such broadcasts all use notification id 1000 and replace
        // one another.
        val notifIndex = intent.getIntExtra("notification_index", 0)

        // goAsync lets the coroutine outlive onReceive's return; the finish call in finally must
        // run on every path or the broadcast stays open.
        val pendingResult = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val db      = TaskDatabase.getDatabase(context)
                // first() takes only the current value of each count flow rather than collecting
                // updates.
                val pending = db.taskDao().getPendingTaskCount().first()
                val urgent  = db.taskDao().getUrgentPendingCount().first()
                withContext(Dispatchers.Main) {
                    showNotification(context, pending, urgent, notifIndex)
                }
            } catch (e: Exception) {
                // גם אם ה-DB נכשל — להציג notification בסיסית
                withContext(Dispatchers.Main) {
                    // -1 is a sentinel that showNotification maps to the generic title and body.
                    showNotification(context, -1, 0, notifIndex)
                }
            } finally {
                pendingResult.finish()
            }
        }
    }

    private fun showNotification(
        context: Context,
        pendingCount: Int,
        urgentCount: Int,
        notifIndex: Int
    ) {
        // Intent שפותח את האפליקציה
        val openIntent = Intent(context, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share and refresh one
        // PendingIntent.
        val openPending = PendingIntent.getActivity(
            context, 0, openIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Branch order matters: the sentinel is checked before zero. For example, pending 5 and
        // urgent 2 gives a title naming 2 urgent tasks and a body naming 3 others.
        val (title, body) = when {
            pendingCount < 0 -> Pair("מנהל משימות", "זמן לבדוק את המשימות שלך!")
            pendingCount == 0 -> Pair("כל הכבוד! 🎉", "השלמת את כל המשימות. מעולה!")
            urgentCount  > 0  -> Pair("⚠️ יש לך $urgentCount משימות דחופות!",
                "ו-${pendingCount - urgentCount} משימות נוספות ממתינות לטיפול")
            else -> Pair("תזכורת: $pendingCount משימות פתוחות",
                "לחץ לצפייה ועדכון המשימות שלך")
        }

        val notification = NotificationCompat.Builder(context, "task_manager_channel")
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title)
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setPriority(
                if (urgentCount > 0) NotificationCompat.PRIORITY_HIGH
                else NotificationCompat.PRIORITY_DEFAULT
            )
            .setContentIntent(openPending)
            .setAutoCancel(true)
            .setColor(appPrimary.toArgb())
            .build()

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // מזהה ייחודי לכל notification לפי notifIndex
        manager.notify(1000 + notifIndex, notification)
    }
}
