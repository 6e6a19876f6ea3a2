/*
 * Starts the app: it creates the reminder notification channel, schedules the reminder alarms,
 * asks for notification permission where needed, and shows one of three Compose screens.
 * Navigation is a single Screen value. The main screen's callbacks switch it to the add/edit or
 * settings screen, and their back callbacks or the system back key set it to Main again. All
 * screens share the one TaskViewModel.
 */
package com.braribex

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.braribex.notifications.ReminderScheduler
import com.braribex.ui.screens.AddEditTaskScreen
import com.braribex.ui.screens.MainScreen
import com.braribex.ui.screens.SettingsScreen
import com.braribex.ui.viewmodel.TaskViewModel

/** The start: the notification channel, the reminders, and the three screens. */
class MainActivity : ComponentActivity() {
    private val viewModel: TaskViewModel by viewModels()
    /**
     * Registered as a property, so it exists before the activity is started, as the result API
     * requires; the answer it returns is not acted on.
     */
    private val notificationPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
            NotificationChannel("task_manager_channel", "תזכורות משימות", NotificationManager.IMPORTANCE_DEFAULT)
        )
        // Runs on every onCreate, recreation included, so the alarms are rebuilt from the stored
        // settings each time.
        ReminderScheduler.schedule(this)
        // Asked once when the activity first starts, not again on recreation.
        if (savedInstanceState == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            notificationPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
        setContent {
            MaterialTheme {
                // Held with remember, not saved state, so a recreated activity opens on Main
                // again.
                var screen by remember { mutableStateOf<Screen>(Screen.Main) }
                // Back returns to Main only from the other screens; on Main the system handles
                // back.
                BackHandler(enabled = screen != Screen.Main) { screen = Screen.Main }
                // Copied to a local val so the AddEdit branch can smart-cast and read taskId.
                when (val current = screen) {
                    Screen.Main -> MainScreen(
                        viewModel = viewModel,
                        onAddTask = { screen = Screen.AddEdit(null) },
                        onEditTask = { screen = Screen.AddEdit(it) },
                        onOpenSettings = { screen = Screen.Settings }
                    )
                    is Screen.AddEdit -> AddEditTaskScreen(viewModel, current.taskId) { screen = Screen.Main }
                    Screen.Settings -> SettingsScreen { screen = Screen.Main }
                }
            }
        }
    }

    private sealed interface Screen {
        data object Main : Screen
        data object Settings : Screen
        data class AddEdit(val taskId: Int?) : Screen
    }
}
