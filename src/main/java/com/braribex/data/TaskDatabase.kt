/*
 * Room database with the tasks table, shared as one instance per process.
 */
package com.braribex.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [Task::class], version = 1, exportSchema = false)
abstract class TaskDatabase : RoomDatabase() {
    abstract fun taskDao(): TaskDao

    companion object {
        @Volatile
        private var INSTANCE: TaskDatabase? = null

        /** The one database of the process, opened on first use. */
        fun getDatabase(context: Context): TaskDatabase = INSTANCE ?: synchronized(this) {
            // Checked again under the lock so threads racing past the first check build only one
            // database; applicationContext keeps an activity from being held.
            INSTANCE ?: Room.databaseBuilder(context.applicationContext, TaskDatabase::class.java, "task_database")
                .build()
                .also { INSTANCE = it }
        }
    }
}
