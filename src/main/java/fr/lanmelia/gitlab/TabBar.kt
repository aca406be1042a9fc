package fr.lanmelia.gitlab

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Holds one of several composable blocks. kind picks the block, and captured must have the type
 * that block casts it to, or invoke throws ClassCastException.
 */
internal class TabBar(
    private val kind: Int,
    private val captured: Any?,
    private val number: Int,
) {
    /**
     * Tab-bar form: kind 3, with number as the highlighted tab index.
     */
    constructor(selectedIndex: Int, onSelect: (Int) -> Unit) : this(3, onSelect, selectedIndex)
    constructor(number: Int, kind: Int, captured: Any?) : this(kind, captured, number)

    // kind selects which of the captured blocks is composed
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                SettingsLabel(captured as String)
            }
            else -> {
                // Every kind other than 0 lands here, so captured must be an (Int) ->
                // Unit.
                @Suppress("UNCHECKED_CAST")
                val onSelect = captured as (Int) -> Unit
                Row(
                    modifier = Modifier.padding(5.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    val items = listOf(
                        "Accueil" to Glyph.HOME,
                        "Projets" to Glyph.FOLDER,
                        "Activité" to Glyph.BELL,
                        "Réglages" to Glyph.SETTINGS,
                    )
                    // A tab's position in the list is both the index compared with number and the
                    // value passed to the callback, so reordering items changes what each tab reports.
                    items.forEachIndexed { index, (label, glyph) ->
                        val selected = index == number
                        // Equal weights with fill give each of the four tabs a quarter of the
                        // row. Clicking only reports the index, and the highlight moves only
                        // when a new number is supplied.
                        Column(
                            modifier = Modifier
                                .weight(1f, true)
                                .clip(RoundedCornerShape(32.dp))
                                .background(
                                    if (selected) {
                                        c.accentSoft
                                    } else {
                                        Color.Transparent
                                    },
                                    RectangleShape
                                )
                                .selectable(selected = selected, role = Role.Tab, onClick = { onSelect(index) })
                                .padding(vertical = 7.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Symbol(glyph, if (selected) c.accent else c.muted, 24)
                            Text(
                                text = label,
                                modifier = Modifier.padding(top = 3.dp),
                                color = if (selected) c.accent else c.muted,
                                fontSize = 11.sp,
                                maxLines = 1
                            )
                        }
                    }
                }
            }
        }
    }
}
