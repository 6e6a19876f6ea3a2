/*
 * Callback for a description text field that stores each edit in the shared description state,
 * with no validation.
 */
package com.braribex.ui.screens

import androidx.compose.runtime.MutableState

internal class DescriptionChangeHandler(
    private val description: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) { description.value = it }
}
