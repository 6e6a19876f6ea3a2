/*
 * Room data access for the tasks table. Lists and counts come as Flows that Room emits again after
 * each change to the table, and writes are suspend calls. Lists are ordered by id, highest first,
 * and category is matched by its stored enum name.
 */
package com.braribex.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
abstract class TaskDao {
    @Query("SELECT * FROM tasks ORDER BY id DESC")
    abstract fun getAllTasks(): Flow<List<Task>>

    @Query("SELECT * FROM tasks WHERE isCompleted = :completed ORDER BY id DESC")
    abstract fun getTasks(completed: Boolean): Flow<List<Task>>

    @Query("SELECT * FROM tasks WHERE category = :category AND isCompleted = :completed ORDER BY id DESC")
    abstract fun getTasks(category: TaskCategory, completed: Boolean): Flow<List<Task>>

    @Query("SELECT COUNT(*) FROM tasks WHERE isCompleted = :completed")
    abstract fun countTasks(completed: Boolean): Flow<Int>

    @Query("SELECT COUNT(*) FROM tasks WHERE category = :category AND isCompleted = :completed")
    abstract fun countTasks(category: TaskCategory, completed: Boolean): Flow<Int>

    /**
     * Plain methods over the generated count queries, where pending means isCompleted is false.
     */
    fun getPendingTaskCount(): Flow<Int> = countTasks(false)

    fun getUrgentPendingCount(): Flow<Int> = countTasks(TaskCategory.URGENT, false)

    @Query("SELECT * FROM tasks WHERE id = :id")
    abstract suspend fun getTaskById(id: Int): Task?

    @Insert
    abstract suspend fun insert(task: Task)

    /**
     * Update and delete match the row by id; a task whose id has no row changes nothing.
     */
    @Update
    abstract suspend fun update(task: Task)

    @Delete
    abstract suspend fun delete(task: Task)

    @Query("DELETE FROM tasks WHERE isCompleted = :completed")
    abstract suspend fun deleteTasks(completed: Boolean)
}
