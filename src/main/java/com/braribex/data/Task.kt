package com.braribex.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A task row; Room stores the category by its enum name. */
@Entity(tableName = "tasks")
data class Task(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val title: String,
    val description: String = "",
    val category: TaskCategory = TaskCategory.GENERAL,
    val isCompleted: Boolean = false
)
