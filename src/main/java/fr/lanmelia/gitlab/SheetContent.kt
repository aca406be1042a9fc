/*
 * Two composables fill a ColumnScope: a titled single-choice list that marks one row and reports
 * taps by position, and a collapsible block showing one file's diff lines. Neither keeps its own
 * state. The caller supplies selectedIndex with an onSelect callback, or a MutableState<Boolean>
 * that the section both reads and flips, so the caller always owns the current choice.
 */
package fr.lanmelia.gitlab

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Tapping a row only calls onSelect with that row's position. The check mark moves when the caller
 * recomposes with a new selectedIndex. An index outside items, such as -1, leaves every row
 * unmarked.
 */
@Composable
internal fun ColumnScope.SelectionDialogContent(
    text: String,
    items: List<String>,
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
) {
    MeasureDialogWindow()
    Column(
        Modifier
            .fillMaxWidth()
            .padding(start = 18.dp, end = 18.dp, bottom = 28.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text,
            color = c.text,
            fontSize = 23.sp,
            fontWeight = FontWeight.SemiBold,
            modifier = Modifier.padding(bottom = 16.dp)
        )
        // A divider goes before every row except the first, so three items give two dividers, and
        // an empty list shows only the title.
        items.forEachIndexed { index, label ->
            if (index > 0) Divider(0)
            Row(
                Modifier
                    .fillMaxWidth()
                    .selectable(
                        selected = selectedIndex == index,
                        onClick = remember(onSelect, index) { { onSelect(index) } },
                        role = Role.RadioButton
                    )
                    .heightIn(min = 60.dp)
                    .padding(horizontal = 4.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(label, color = c.text, fontSize = 18.sp, modifier = Modifier.weight(1f))
                if (selectedIndex == index) Symbol(Glyph.CHECK, c.text)
            }
        }
    }
}

/**
 * The header is always drawn, and the lines appear only while expanded.value is true. Since the
 * header writes that same state, any other reader of it sees each toggle.
 */
@Composable
internal fun ColumnScope.DiffFileSection(
    path: String,
    lines: List<String>,
    index: Int,
    expanded: MutableState<Boolean>,
) {
    // Tapping the header row toggles the diff lines below it
    Row(
        Modifier
            .fillMaxWidth()
            .background(c.field, RectangleShape)
            .clickable(onClick = remember(expanded) { { expanded.value = !expanded.value } })
            .padding(14.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Symbol(if (expanded.value) Glyph.FILE else Glyph.NEXT, size = 16)
        Text(
            path,
            color = c.text,
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = FontFamily.Monospace,
            modifier = Modifier.weight(1f)
        )
        Text(if (index == 0) "+4 \u22121" else "+1", color = c.green, fontSize = 11.sp)
    }
    if (expanded.value) {
        Column(
            Modifier
                .horizontalScroll(rememberScrollState())
                .padding(vertical = 8.dp)
        ) {
            for (line in lines) {
                // Added lines are green, removed lines red, context lines muted
                val color = when {
                    line.startsWith("+") -> c.green
                    line.startsWith("-") -> c.red
                    else -> c.muted
                }
                Text(
                    line,
                    modifier = Modifier
                        .widthIn(min = 0.dp)
                        .background(
                            if (!line.startsWith("+") && !line.startsWith("-")) Color.Transparent
                            else color.copy(alpha = 0.08f),
                            RectangleShape
                        )
                        .padding(horizontal = 12.dp, vertical = 5.dp),
                    color = color,
                    fontSize = 12.sp,
                    fontFamily = FontFamily.Monospace,
                    maxLines = 1
                )
            }
        }
    }
}
