/*
 * Renders a category picker as a vertical list of tappable cards, one per TaskCategory entry,
 * under a heading. The caller owns the MutableState; a tap on a card or its radio button writes
 * that card's category into it. Writing the value makes Compose recompose every card, so exactly
 * one card shows the selected look. That look is a tinted background, a thicker border and bold
 * colored text in the category's own color pair.
 */
package com.braribex.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.braribex.data.TaskCategory
import com.braribex.ui.theme.appPrimary
import com.braribex.ui.theme.appOnSurface
import com.braribex.ui.theme.appOnSurfaceVariant
import com.braribex.ui.theme.generalBlue
import com.braribex.ui.theme.generalBlueLight
import com.braribex.ui.theme.importantAmber
import com.braribex.ui.theme.importantAmberLight
import com.braribex.ui.theme.urgentRed
import com.braribex.ui.theme.urgentRedLight

@Composable
fun ColumnScope.AddEditTaskCategoryContent(selectedCategory: MutableState<TaskCategory>) {
    Column(modifier = Modifier.padding(16.dp)) {
        Text("קטגוריה", color = appPrimary, fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.labelLarge)
        Spacer(modifier = Modifier.height(12.dp))

        Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            // Cards follow the declaration order of the enum entries, so reordering TaskCategory
            // reorders the list.
            TaskCategory.entries.forEach { category ->
                val isSelected = selectedCategory.value == category
                // Both this when and the subtitle when are expressions, so they must be
                // exhaustive; adding a TaskCategory entry stops compilation until both get a
                // branch.
                val (catColor, catBgLight) = when (category) {
                    TaskCategory.URGENT -> Pair(urgentRed, urgentRedLight)
                    TaskCategory.IMPORTANT -> Pair(importantAmber, importantAmberLight)
                    TaskCategory.GENERAL -> Pair(generalBlue, generalBlueLight)
                }
                // Order matters: clip comes before background and border so both follow the
                // rounded shape, and clickable comes before padding so the whole card, padding
                // included, takes taps and its ripple is clipped.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(12.dp))
                        .background(if (isSelected) catBgLight else Color.Transparent)
                        .border(
                            if (isSelected) 2.dp else 1.dp,
                            if (isSelected) catColor else Color(0xFFDDDDEE),
                            RoundedCornerShape(12.dp)
                        )
                        .clickable { selectedCategory.value = category }
                        .padding(12.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The radio button consumes its own taps, so it sets the same value as the
                    // card's click; without this onClick, tapping the circle itself would not
                    // select.
                    RadioButton(
                        selected = isSelected,
                        onClick = { selectedCategory.value = category },
                        colors = RadioButtonDefaults.colors(selectedColor = catColor)
                    )
                    Text(category.emoji, style = MaterialTheme.typography.titleMedium)
                    Column {
                        // An unselected card keeps the neutral surface color here, so category
                        // color appears only on the chosen card.
                        Text(category.displayName,
                            color = if (isSelected) catColor else appOnSurface,
                            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                            style = MaterialTheme.typography.titleSmall)
                        // The subtitle is picked per category here rather than stored on
                        // TaskCategory, unlike the emoji and display name.
                        Text(
                            when (category) {
                                TaskCategory.URGENT -> "דורש טיפול מיידי"
                                TaskCategory.IMPORTANT -> "בסדר עדיפות גבוה"
                                TaskCategory.GENERAL -> "משימה רגילה"
                            },
                            color = appOnSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
            }
        }
    }
}
