/*
 * Renders the main task screen: a gradient header with a title, a status line, action icons and a
 * five-tab row, above a content area that fades between per-tab task lists. Every list and count
 * comes from a TaskViewModel StateFlow collected as Compose state, so one change in the view model
 * recomposes the header counts, tab badges and visible list together. A remembered tab index from
 * 0 to 4 decides the tab indicator, which list is shown, whether the add button appears and
 * whether the clear-completed action is offered. Clearing completed tasks goes through a
 * confirmation dialog that calls the view model, while adding, editing and opening settings are
 * passed to the caller's callbacks.
 */
package com.braribex.ui.screens

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.DeleteSweep
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Badge
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FabPosition
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.braribex.ui.theme.appBackground
import com.braribex.ui.theme.appOnSurfaceVariant
import com.braribex.ui.theme.appPrimary
import com.braribex.ui.theme.gradientEnd
import com.braribex.ui.theme.gradientStart
import com.braribex.ui.theme.generalBlue
import com.braribex.ui.theme.importantAmber
import com.braribex.ui.theme.urgentRed
import com.braribex.ui.theme.urgentRedMedium
import com.braribex.ui.viewmodel.TaskViewModel

/**
 * Stateless toward navigation: it never navigates itself, only invokes onAddTask, onEditTask with
 * the task's Int id from the list, or onOpenSettings, so the caller owns all screen changes.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainScreen(
    viewModel: TaskViewModel,
    onAddTask: () -> Unit,
    onEditTask: (Int) -> Unit,
    onOpenSettings: () -> Unit
) {
    // Each collectAsState subscribes to a view-model StateFlow for as long as this composable is
    // in the composition and reads its current value first, so the screen never shows an empty
    // placeholder before the first emission.
    val allTasks        by viewModel.allTasks.collectAsState()
    val urgentTasks     by viewModel.urgentTasks.collectAsState()
    val importantTasks  by viewModel.importantTasks.collectAsState()
    val generalTasks    by viewModel.generalTasks.collectAsState()
    val completedTasks  by viewModel.completedTasks.collectAsState()
    val pendingCount    by viewModel.pendingTaskCount.collectAsState()
    val urgentCount     by viewModel.urgentPendingCount.collectAsState()
    val completedCount  by viewModel.completedCount.collectAsState()

    // Plain remember keeps the tab across recompositions but not across activity recreation, where
    // it resets to tab 0.
    var selectedTab          by remember { mutableIntStateOf(0) }
    // Only controls whether the confirmation dialog below is composed; it is set by the header
    // delete icon and cleared by every dialog exit.
    var showClearCompleted   by remember { mutableStateOf(false) }

    // True when the currently active tab is the "Completed" tab
    val isCompletedTab = selectedTab == 4

    // Tab definitions; the first tab counts pending tasks, the completed tab counts completed ones
    val tabs = listOf(
        TabInfo("הכל", null, pendingCount),
        TabInfo("🔴 דחוף", urgentRed, urgentTasks.size),
        TabInfo("🟡 חשוב", importantAmber, importantTasks.size),
        TabInfo("🔵 כללי", generalBlue, generalTasks.size),
        TabInfo("✅ בוצע", Color(0xFF388E3C), completedCount)
    )

    // Clear-all dialog
    if (showClearCompleted) {
        // Confirming calls clearCompletedTasks and then closes the dialog; the cancel button and
        // dismissing from outside only close it. The message interpolates completedCount at
        // composition time, so it reflects the current total.
        AlertDialog(
            onDismissRequest = { showClearCompleted = false },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.clearCompletedTasks()
                    showClearCompleted = false
                }) { Text("מחק הכל") }
            },
            dismissButton = {
                TextButton(onClick = { showClearCompleted = false }) { Text("ביטול") }
            },
            title = { Text("מחיקת מושלמים") },
            text = { Text("האם למחוק את כל ${completedCount} המשימות שבוצעו?") }
        )
    }

    // The custom top bar is a gradient Column with statusBarsPadding, so the gradient extends
    // behind the status bar while the text and tabs stay below it.
    Scaffold(
        topBar = {
            Column(
                modifier = Modifier
                    .background(Brush.verticalGradient(listOf(gradientStart, gradientEnd)))
                    .statusBarsPadding()
            ) {
                // SpaceBetween pushes the title block to the start edge and the action icons to
                // the end edge.
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Column {
                        Text(
                            text = "מנהל משימות",
                            style = MaterialTheme.typography.headlineMedium,
                            fontWeight = FontWeight.Bold,
                            color = Color.White
                        )
                        // Branch order matters: with 0 pending and 0 completed the first case
                        // shows the "no tasks yet" text, with 0 pending and 3 completed the second
                        // shows the all-done text, and 5 pending gives "5" followed by the
                        // open-tasks wording. Swapping the first two would show the all-done text
                        // for an empty app.
                        Text(
                            text = when {
                                pendingCount == 0 && completedCount == 0 -> "אין משימות עדיין"
                                pendingCount == 0 -> "כל המשימות הושלמו! 🎉"
                                else -> "$pendingCount משימות פתוחות"
                            },
                            style = MaterialTheme.typography.bodySmall,
                            color = Color.White.copy(alpha = 0.8f)
                        )
                    }
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        // Clear completed — only shown on the Completed tab
                        if (isCompletedTab && completedCount > 0) {
                            // Only raises the flag, and the dialog appears on the next
                            // recomposition; the surrounding check keeps the action away when
                            // there is nothing to clear.
                            IconButton(onClick = { showClearCompleted = true }) {
                                Icon(
                                    Icons.Default.DeleteSweep,
                                    contentDescription = "מחק הכל",
                                    tint = Color.White
                                )
                            }
                        }
                        // The urgent badge is hidden at zero and otherwise shows the count with an
                        // exclamation mark, for example 3 becomes "3!".
                        if (urgentCount > 0) {
                            Badge(containerColor = urgentRedMedium) {
                                Text("$urgentCount!", fontSize = 10.sp)
                            }
                        }
                        IconButton(onClick = onOpenSettings) {
                            Icon(Icons.Default.Settings, "הגדרות", tint = Color.White)
                        }
                    }
                }

                // A transparent container lets the header gradient show through behind the tabs.
                TabRow(
                    selectedTabIndex = selectedTab,
                    containerColor = Color.Transparent,
                    contentColor = Color.White,
                    indicator = { tabPositions ->
                        if (selectedTab < tabPositions.size) {
                            // The size check keeps tabPositions[selectedTab] from indexing past
                            // the list of measured positions.
                            TabRowDefaults.SecondaryIndicator(
                                modifier = Modifier.tabIndicatorOffset(tabPositions[selectedTab]),
                                color = Color.White,
                                height = 3.dp
                            )
                        }
                    },
                    divider = { HorizontalDivider(color = Color.White.copy(alpha = 0.15f)) }
                ) {
                    // The list position is the tab index, so the order of tabs must stay in step
                    // with the when branches below and with the value 4 used for the completed
                    // tab.
                    tabs.forEachIndexed { index, tab ->
                        Tab(
                            selected = selectedTab == index,
                            onClick = { selectedTab = index },
                            text = {
                                Row(
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.spacedBy(4.dp)
                                ) {
                                    Text(
                                        tab.label,
                                        fontSize = 11.sp,
                                        fontWeight = if (selectedTab == index) FontWeight.Bold else FontWeight.Normal,
                                        color = Color.White
                                    )
                                    // A badge is drawn only for a positive count. The first tab
                                    // has a null colour and gets translucent white, while the
                                    // others use their own colour at 80% alpha.
                                    if (tab.badgeCount > 0) {
                                        Badge(
                                            containerColor = if (tab.badgeColor != null)
                                                tab.badgeColor.copy(alpha = 0.8f)
                                            else
                                                Color.White.copy(alpha = 0.3f)
                                        ) {
                                            Text("${tab.badgeCount}", fontSize = 9.sp)
                                        }
                                    }
                                }
                            }
                        )
                    }
                }
            }
        },
        // FAB is hidden on the Completed tab
        floatingActionButton = {
            if (!isCompletedTab) {
                // The add button is fixed at 60 dp with a 16 dp corner radius; with
                // FabPosition.Start it sits at the layout's start edge.
                FloatingActionButton(
                    onClick = onAddTask,
                    modifier = Modifier.size(60.dp),
                    shape = RoundedCornerShape(16.dp),
                    containerColor = appPrimary,
                    contentColor = Color.White
                ) {
                    Icon(Icons.Default.Add, contentDescription = "הוסף משימה", modifier = Modifier.size(30.dp))
                }
            }
        },
        floatingActionButtonPosition = FabPosition.Start,
        containerColor = appBackground
    ) { padding ->
        // AnimatedContent animates between tab contents
        AnimatedContent(
            targetState = selectedTab,
            modifier = Modifier.padding(padding),
            transitionSpec = { fadeIn(tween(200)) togetherWith fadeOut(tween(180)) },
            label = "tab_transition"
        ) { tab ->
            when (tab) {
                // Branching on the lambda's tab instead of selectedTab lets the outgoing content
                // keep drawing its own list during the 180 ms fade-out while the new one fades in
                // over 200 ms. The first tab lists allTasks even though its badge shows
                // pendingCount.
                0 -> TaskList(allTasks, "אין משימות עדיין\nלחץ + כדי להוסיף", onEditTask, viewModel)
                1 -> TaskList(urgentTasks, "אין משימות דחופות\nהכל בסדר!", onEditTask, viewModel)
                2 -> TaskList(importantTasks, "אין משימות חשובות", onEditTask, viewModel)
                3 -> TaskList(generalTasks, "אין משימות כלליות", onEditTask, viewModel)
                // Only the completed tab passes isCompletedList and a header slot, which places
                // the CompletedHeader total inside TaskList's own layout.
                4 -> TaskList(
                    tasks = completedTasks,
                    emptyMessage = "עדיין לא בוצעו משימות\nסמן משימה כבוצעה כדי שתופיע כאן",
                    onEdit = onEditTask,
                    viewModel = viewModel,
                    isCompletedList = true,
                    headerSlot = { CompletedHeader(completedCount) }
                )
            }
        }
    }
}

/**
 * Emits a title row, a divider and a spacer as siblings with no wrapping container, so how they
 * stack depends on the layout that calls this slot.
 */
@Composable
private fun CompletedHeader(count: Int) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(
            text = "משימות שבוצעו",
            style = MaterialTheme.typography.titleSmall,
            fontWeight = FontWeight.SemiBold,
            color = appOnSurfaceVariant
        )
        // Shows the count passed in by MainScreen, which is completedCount rather than the size of
        // the completed list.
        Text(
            text = "$count סה״כ",
            style = MaterialTheme.typography.bodySmall,
            color = appOnSurfaceVariant
        )
    }
    // The divider's 16 dp horizontal inset lines it up with the row's padding above.
    HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp), color = Color(0xFFDDDDEE))
    Spacer(modifier = Modifier.height(4.dp))
}

/**
 * Maps a tab index to an emoji and message pair; any index outside 1 to 4, including 0, falls to
 * the else pair.
 */
@Composable
private fun EmptyState(tabIndex: Int) {
    val (emoji, message) = when (tabIndex) {
        1 -> "✅" to "אין משימות דחופות\nהכל בסדר!"
        2 -> "⭐" to "אין משימות חשובות"
        3 -> "📋" to "אין משימות כלליות"
        4 -> "🎯" to "עדיין לא בוצעו משימות\nסמן משימה כבוצעה כדי שתופיע כאן"
        else -> "🎯" to "אין משימות עדיין\nלחץ + כדי להוסיף"
    }
    // fillMaxSize together with Center alignment places the emoji and message in the middle of all
    // the space the parent gives it.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(verticalArrangement = Arrangement.spacedBy(12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(text = emoji, fontSize = 64.sp)
            Text(
                text = message,
                style = MaterialTheme.typography.titleMedium,
                color = appOnSurfaceVariant,
                textAlign = TextAlign.Center
            )
        }
    }
}
