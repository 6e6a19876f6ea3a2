/*
 * Exposes each query TaskDao offers as a StateFlow that the screens collect, and runs the writes.
 * getTaskById, addTask and updateTask are suspend, so a caller can wait for them. Toggling,
 * deleting and clearing launch into viewModelScope and return at once.
 */
package com.braribex.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.braribex.data.Task
import com.braribex.data.TaskCategory
import com.braribex.data.TaskDatabase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** The task lists and counts the screens show, and the changes they make, over TaskDao. */
class TaskViewModel(application: Application) : AndroidViewModel(application) {
    private val dao = TaskDatabase.getDatabase(application).taskDao()

    /**
     * Eagerly starts collecting when the view model is built and keeps going until it is cleared;
     * initial is shown until the first query result arrives.
     */
    private fun <T> Flow<T>.state(initial: T): StateFlow<T> = stateIn(viewModelScope, SharingStarted.Eagerly, initial)

    val allTasks = dao.getAllTasks().state(emptyList())
    val urgentTasks = dao.getTasks(TaskCategory.URGENT, false).state(emptyList())
    val importantTasks = dao.getTasks(TaskCategory.IMPORTANT, false).state(emptyList())
    val generalTasks = dao.getTasks(TaskCategory.GENERAL, false).state(emptyList())
    val completedTasks = dao.getTasks(true).state(emptyList())
    val pendingTaskCount = dao.getPendingTaskCount().state(0)
    val urgentPendingCount = dao.getUrgentPendingCount().state(0)
    val completedCount = dao.countTasks(true).state(0)

    suspend fun getTaskById(id: Int): Task? = dao.getTaskById(id)

    suspend fun addTask(task: Task) = dao.insert(task)

    suspend fun updateTask(task: Task) = dao.update(task)

    fun toggleTaskCompleted(task: Task) {
        // Builds the new row from the task passed in, so the toggle flips whatever state the
        // caller last saw.
        viewModelScope.launch { dao.update(task.copy(isCompleted = !task.isCompleted)) }
    }

    fun deleteTask(task: Task) {
        viewModelScope.launch { dao.delete(task) }
    }

    fun clearCompletedTasks() {
        viewModelScope.launch { dao.deleteTasks(true) }
    }
}
