/*
 * Draws the task cards of one main-screen tab. Each card takes its colour from the task's category
 * and routes taps back out: the card body goes to onEdit with the id, and the checkbox and delete
 * button go straight to TaskViewModel, whose flows then redraw the lists. isCompletedList only
 * changes a card's tint and its bottom label.
 */
package com.braribex.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.braribex.data.Task
import com.braribex.data.TaskCategory
import com.braribex.ui.theme.appOnSurface
import com.braribex.ui.theme.appOnSurfaceVariant
import com.braribex.ui.theme.generalBlue
import com.braribex.ui.theme.importantAmber
import com.braribex.ui.theme.urgentRed
import com.braribex.ui.viewmodel.TaskViewModel

/** One tab's list: the header slot, then a card per task, or emptyMessage when there is none. */
@Composable
internal fun TaskList(
    tasks: List<Task>,
    emptyMessage: String,
    onEdit: (Int) -> Unit,
    viewModel: TaskViewModel,
    isCompletedList: Boolean = false,
    headerSlot: (@Composable () -> Unit)? = null
) {
    // The 88dp bottom padding lets the last card scroll up clear of the screen's bottom edge.
    LazyColumn(modifier = Modifier.fillMaxSize(), contentPadding = PaddingValues(top = 8.dp, bottom = 88.dp)) {
        // Wrapped in a Column so a slot emitting several children still forms one lazy item.
        if (headerSlot != null) item { Column { headerSlot() } }
        // The empty message follows the header, so an empty tab still shows its header.
        if (tasks.isEmpty()) {
            item {
                Text(
                    text = emptyMessage,
                    modifier = Modifier.fillMaxWidth().padding(32.dp),
                    style = MaterialTheme.typography.titleMedium,
                    color = appOnSurfaceVariant,
                    textAlign = TextAlign.Center
                )
            }
        }
        // Keyed by id so each card's state stays with its task as rows are added or removed; ids
        // are unique because id is the primary key.
        items(tasks, key = { it.id }) { task -> TaskCard(task, onEdit, viewModel, isCompletedList) }
    }
}

@Composable
private fun TaskCard(task: Task, onEdit: (Int) -> Unit, viewModel: TaskViewModel, isCompletedList: Boolean) {
    // The when is exhaustive over TaskCategory, so a new category will not compile until it gets a
    // colour here.
    val categoryColor = when (task.category) {
        TaskCategory.URGENT -> urgentRed
        TaskCategory.IMPORTANT -> importantAmber
        TaskCategory.GENERAL -> generalBlue
    }
    // Tapping the card outside the checkbox and delete button opens the task for editing by id.
    Card(
        onClick = { onEdit(task.id) },
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = if (isCompletedList) Color(0xFFF1F8E9) else Color.White)
    ) {
        Row(modifier = Modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            // Flips isCompleted in the database; the lists refresh through the view model's flows
            // rather than through this card's state.
            Checkbox(
                checked = task.isCompleted,
                onCheckedChange = { viewModel.toggleTaskCompleted(task) },
                colors = CheckboxDefaults.colors(checkedColor = categoryColor)
            )
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = task.title,
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.SemiBold,
                    color = if (task.isCompleted) appOnSurfaceVariant else appOnSurface,
                    textDecoration = if (task.isCompleted) TextDecoration.LineThrough else null
                )
                // Blank descriptions are skipped; others show at most two lines.
                if (task.description.isNotBlank()) {
                    Text(task.description, style = MaterialTheme.typography.bodySmall, color = appOnSurfaceVariant, maxLines = 2)
                }
                // Completed lists show a done mark instead of the category.
                Text(
                    text = if (isCompletedList) "✔ הושלמה" else "${task.category.emoji} ${task.category.displayName}",
                    style = MaterialTheme.typography.labelSmall,
                    color = categoryColor
                )
            }
            // Deletes at once, with no confirmation.
            IconButton(onClick = { viewModel.deleteTask(task) }) {
                Icon(Icons.Default.Delete, contentDescription = "מחק משימה", tint = urgentRed)
            }
        }
    }
}
