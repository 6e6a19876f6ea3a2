/*
 * Title field callback that stores each edit and clears the error flag.
 */
package com.braribex.ui.screens

import androidx.compose.runtime.MutableState

internal class TitleChangeHandler(
    private val title: MutableState<String>,
    private val titleError: MutableState<Boolean>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        title.value = it
        // Any edit, even one that leaves the title empty, clears the error until it is set again
        // elsewhere.
        titleError.value = false
    }
}
