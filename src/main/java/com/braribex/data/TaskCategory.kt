package com.braribex.data

/** Task categories in the order the category rows and tabs show them. */
enum class TaskCategory(val displayName: String, val emoji: String) {
    URGENT("דחוף", "🔴"),
    IMPORTANT("חשוב", "🟡"),
    GENERAL("כללי", "🔵")
}
