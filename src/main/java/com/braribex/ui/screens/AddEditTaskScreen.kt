/*
 * Holds the form for creating or editing one task, plus the top bar and save button it shares with
 * the settings screen. Each field lives in a MutableState created here and is handed to the title
 * content, the category content and the save action, so all of them read and write the same
 * values. saveTask checks the title, writes through TaskViewModel in a coroutine, then navigates
 * back.
 */
package com.braribex.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.braribex.data.Task
import com.braribex.data.TaskCategory
import com.braribex.ui.theme.appBackground
import com.braribex.ui.theme.appPrimary
import com.braribex.ui.viewmodel.TaskViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Adds a task, or edits the task taskId names: title, description and category, then save. */
@Composable
fun AddEditTaskScreen(viewModel: TaskViewModel, taskId: Int?, onNavigateBack: () -> Unit) {
    val isEditMode = taskId != null
    val title = remember { mutableStateOf("") }
    val titleError = remember { mutableStateOf(false) }
    val description = remember { mutableStateOf("") }
    val selectedCategory = remember { mutableStateOf(TaskCategory.GENERAL) }
    // The loaded row. Edit-mode saves copy it, so its id and isCompleted are kept.
    val existingTask = remember { mutableStateOf<Task?>(null) }
    // Scope tied to this screen's composition; its coroutines are cancelled once the screen
    // leaves.
    val scope = rememberCoroutineScope()

    // Reloads whenever taskId changes. With no id, or no row for it, the fields stay blank and
    // existingTask stays null.
    LaunchedEffect(taskId) {
        val task = taskId?.let { viewModel.getTaskById(it) } ?: return@LaunchedEffect
        existingTask.value = task
        title.value = task.title
        description.value = task.description
        selectedCategory.value = task.category
    }

    Scaffold(
        topBar = { ScreenTopBar(if (isEditMode) "עריכת משימה" else "משימה חדשה", onNavigateBack) },
        containerColor = appBackground
    ) { padding ->
        Column(modifier = Modifier.padding(padding).fillMaxSize().verticalScroll(rememberScrollState())) {
            // with brings the remembered instance into scope, so its ColumnScope extension invoke
            // runs with this Column as receiver.
            with(remember { AddEditTaskTitleContent(title, titleError) }) { invoke() }
            Column(modifier = Modifier.padding(horizontal = 16.dp)) {
                Text("תיאור", style = MaterialTheme.typography.labelLarge, color = appPrimary, fontWeight = FontWeight.SemiBold)
                Spacer(modifier = Modifier.height(8.dp))
                OutlinedTextField(
                    value = description.value,
                    onValueChange = remember { DescriptionChangeHandler(description) },
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = { Text("הוסף תיאור (לא חובה)") },
                    minLines = 3,
                    shape = RoundedCornerShape(12.dp)
                )
            }
            AddEditTaskCategoryContent(selectedCategory)
            SaveButton(
                remember(isEditMode) {
                    // Keyed only on isEditMode, so a later viewModel or onNavigateBack passed to
                    // this screen is not picked up by the action.
                    SaveTaskAction(scope, title, titleError, isEditMode, viewModel, onNavigateBack, existingTask, description, selectedCategory)
                }
            )
        }
    }
}

/** The top bar of the add/edit and settings screens: a title and a back button. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ScreenTopBar(title: String, onNavigateBack: () -> Unit) {
    // Material3 marks TopAppBar experimental, hence the opt-in; the title and back icon are white
    // on appPrimary.
    TopAppBar(
        title = { Text(title, fontWeight = FontWeight.Bold) },
        navigationIcon = {
            IconButton(onClick = onNavigateBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "חזרה") }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = appPrimary,
            titleContentColor = Color.White,
            navigationIconContentColor = Color.White
        )
    )
}

/**
 * Full-width save button used by both forms. It only forwards the click, so any checking belongs
 * to onClick.
 */
@Composable
internal fun SaveButton(onClick: () -> Unit) {
    Button(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().padding(16.dp).height(52.dp),
        shape = RoundedCornerShape(14.dp),
        colors = ButtonDefaults.buttonColors(containerColor = appPrimary)
    ) {
        Text("שמור", fontWeight = FontWeight.Bold)
    }
}

/**
 * A blank title marks the error and saves nothing. Otherwise the task is inserted, or in edit mode
 * the loaded task is updated, and then the screen goes back.
 */
internal fun saveTask(
    scope: CoroutineScope,
    title: MutableState<String>,
    titleError: MutableState<Boolean>,
    isEditMode: Boolean,
    viewModel: TaskViewModel,
    onNavigateBack: () -> Unit,
    existingTask: MutableState<Task?>,
    description: MutableState<String>,
    selectedCategory: MutableState<TaskCategory>
) {
    // Whitespace-only counts as blank, so a title of three spaces sets the error and nothing is
    // saved or closed.
    if (title.value.isBlank()) {
        titleError.value = true
        return
    }
    scope.launch {
        // Values are read and trimmed when the coroutine runs: "  Milk  " is stored as "Milk".
        val newTitle = title.value.trim()
        val newDescription = description.value.trim()
        if (isEditMode) {
            // In edit mode with no loaded task, the coroutine ends here, so nothing is saved and
            // the screen stays open.
            val task = existingTask.value ?: return@launch
            viewModel.updateTask(task.copy(title = newTitle, description = newDescription, category = selectedCategory.value))
        } else {
            viewModel.addTask(Task(title = newTitle, description = newDescription, category = selectedCategory.value))
        }
        // Called only after the suspend write returns, so the screen closes once the row is
        // stored.
        onNavigateBack()
    }
}
