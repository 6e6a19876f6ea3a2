/*
 * Wraps saveTask as a no-argument callback, such as a click handler, by capturing everything it
 * needs when the action is built.
 */
package com.braribex.ui.screens

import androidx.compose.runtime.MutableState
import com.braribex.data.Task
import com.braribex.data.TaskCategory
import com.braribex.ui.viewmodel.TaskViewModel
import kotlinx.coroutines.CoroutineScope

internal class SaveTaskAction(
    private val scope: CoroutineScope,
    private val title: MutableState<String>,
    private val titleError: MutableState<Boolean>,
    private val isEditMode: Boolean,
    private val viewModel: TaskViewModel,
    private val onNavigateBack: () -> Unit,
    private val existingTask: MutableState<Task?>,
    private val description: MutableState<String>,
    private val selectedCategory: MutableState<TaskCategory>,
) : () -> Unit {
    /**
     * Passes the state holders themselves, so saveTask reads their values when it is called.
     * isEditMode is a plain Boolean and stays fixed from construction.
     */
    override fun invoke() = saveTask(scope, title, titleError, isEditMode, viewModel, onNavigateBack, existingTask, description, selectedCategory)
}
