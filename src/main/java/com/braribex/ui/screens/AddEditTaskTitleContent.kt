/*
 * Renders the labelled title input of the add/edit task form, bound to title and error state held
 * by the caller. The field shows title.value and, through TitleChangeHandler, writes each edit
 * back and clears the error flag. Something other than this file must set titleError to true to
 * bring up the error styling and hint.
 */
package com.braribex.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import com.braribex.ui.theme.appPrimary

/**
 * Holds the state holders rather than plain values, so every recomposition reads the current text
 * and error flag.
 */
internal class AddEditTaskTitleContent(
    private val title: MutableState<String>,
    private val titleError: MutableState<Boolean>,
) {
    /**
     * Called as content inside a ColumnScope, it adds its own Column with 16dp padding, so the
     * label, an 8dp gap and the field stack from the top-start corner.
     */
    @Composable
    operator fun ColumnScope.invoke() {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "כותרת המשימה",
            style = MaterialTheme.typography.labelLarge,
            color = appPrimary,
            fontWeight = FontWeight.SemiBold
        )
        Spacer(modifier = Modifier.height(8.dp))
        // remember without keys keeps one TitleChangeHandler for the life of this composition, so
        // the callback is not rebuilt on each recomposition. It stays tied to the title and
        // titleError holders that were passed in the first time.
        OutlinedTextField(
            value = title.value,
            onValueChange = remember { TitleChangeHandler(title, titleError) },
            modifier = Modifier.fillMaxWidth(),
            placeholder = { Text("הזן כותרת למשימה") },
            // The error hint is only shown while the title is marked invalid
            supportingText = if (titleError.value) {
                { Text("נא להזין כותרת") }
            } else null,
            singleLine = false,
            maxLines = 3,
            isError = titleError.value,
            shape = RoundedCornerShape(12.dp),
            textStyle = LocalTextStyle.current.copy(
                textDirection = TextDirection.Rtl
            ),
            colors = OutlinedTextFieldDefaults.colors(
                focusedBorderColor = appPrimary,
                unfocusedBorderColor = Color(0xFFDDDDEE)
            )
        )
    }
    }
}
