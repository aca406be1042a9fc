/*
 * Holds the Compose content lambdas of a French-language screen in one Function3 whose branch is
 * picked by classId. Each call receives a layout or lazy-item scope in p1 (for case 1,
 * context-menu colors instead), a GapComposer in p2 and an Int bit set of change flags in p3.
 * Every branch checks those flags through shouldExecute before drawing. When the check fails, the
 * branch calls skipToGroupEnd instead of emitting anything. The branches draw texts, a divider
 * bar, section headers, page titles, setting rows and a diff view.
 */
package fr.lanmelia.gitlab

import androidx.compose.foundation.ScrollKt
import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.ContextMenuSpec
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.material3.TextKt
import androidx.compose.runtime.GapComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.text.font.FontWeight
import androidx.core.os.BundleKt

// Composable lambdas of the main screen, selected by classId.
class MainActivityContent(
    val classId: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * The when runs exactly one branch for each call. The casts throw ClassCastException if the
     * caller passes argument types that do not match the branch chosen by classId.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (classId) {
        0 -> {
            val scope: RowScopeInstance = p1 as RowScopeInstance
            val composer: GapComposer = p2 as GapComposer
            val changed: Int = p3 as Int
            // The second argument is false only when the bits masked by 17 equal exactly 16. For
            // example, changed = 16 gives false, while 17 or 0 gives true. Bit 0 is passed on
            // separately as the first argument.
            if (composer.shouldExecute(changed and 1, (changed and 17) != 16)) {
                TextKt.Text_Nvy7gAk(
                    "Compris", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    composer, 6, 0, 262142
                )
            } else {
                // Skipping the group leaves this pass without a call to Text, so no new label is
                // emitted.
                composer.skipToGroupEnd()
            }
            Unit
        }

        1 -> {
            val colors: ContextMenuColors = p1 as ContextMenuColors
            val composer: GapComposer = p2 as GapComposer
            var changed: Int = p3 as Int
            // When neither bit 1 nor bit 2 is set, the state of colors is unknown, so it is
            // compared here. The branch records 4 if colors differs from the stored value and 2 if
            // it is the same.
            if ((changed and 6) == 0) {
                changed = changed or (if (composer.changed(colors)) 4 else 2)
            }
            // With changed = 16 and unchanged colors, changed becomes 18, the mask gives 18 and
            // the check gets false. If colors changed, changed becomes 20, the mask gives 16 and
            // the check gets true.
            if (composer.shouldExecute(changed and 1, (changed and 19) != 18)) {
                // Builds a full-width bar of height DividerHeight with vertical padding of
                // DividerVerticalPadding, filled with colors.iconColor on a rectangle. The padding
                // comes first in the chain, so the bar sits inside that spacing.
                BoxKt.Box(
                    ScrollKt.background_bw27NRU(
                        SizeKt.height_3ABfNKs(
                            SpacerKt.`padding_VpY3zN4$default`(
                                Modifier,
                                0.0f,
                                ContextMenuSpec.DividerVerticalPadding,
                                1
                            ).then(SizeKt.FillWholeMaxWidth),
                            ContextMenuSpec.DividerHeight
                        ),
                        colors.iconColor,
                        ColorKt.RectangleShape
                    ),
                    composer,
                    0
                )
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        2 -> {
            val scope: RowScopeInstance = p1 as RowScopeInstance
            val composer: GapComposer = p2 as GapComposer
            val changed: Int = p3 as Int
            if (composer.shouldExecute(changed and 1, (changed and 17) != 16)) {
                // Draws the label at 16 sp in semi-bold weight and leaves the other style
                // parameters at their defaults.
                TextKt.Text_Nvy7gAk(
                    "Explorer la démonstration", null, 0L, BundleKt.getSp(16),
                    FontWeight.SemiBold, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597446, 0,
                    262062
                )
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        3 -> {
            val scope: RowScopeInstance = p1 as RowScopeInstance
            val composer: GapComposer = p2 as GapComposer
            val changed: Int = p3 as Int
            // This branch has no content to draw when the check passes. It only acts when the
            // check fails, and then it skips to the group end.
            if (!composer.shouldExecute(changed and 1, (changed and 17) != 16)) {
                composer.skipToGroupEnd()
            }
            Unit
        }

        4 -> {
            val scope: RowScopeInstance = p1 as RowScopeInstance
            val composer: GapComposer = p2 as GapComposer
            val changed: Int = p3 as Int
            if (composer.shouldExecute(changed and 1, (changed and 17) != 16)) {
                // The text color is read from UiKt.getC(composer).accent during this composition,
                // and the size is set to 12 sp.
                TextKt.Text_Nvy7gAk(
                    "Démo", null, UiKt.getC(composer).accent, BundleKt.getSp(12), null,
                    null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24582, 0, 262122
                )
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        5 -> {
            val scope: LazyItemScopeImpl = p1 as LazyItemScopeImpl
            val composer: GapComposer = p2 as GapComposer
            val changed: Int = p3 as Int
            if (composer.shouldExecute(changed and 1, (changed and 0x11) != 0x10)) {
                // Emits a section header as a lazy-list item, using the same argument pattern as
                // case 6 with a different title.
                UiKt.Section("À votre attention", 3, composer, 54)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        6 -> {
            val scope: LazyItemScopeImpl = p1 as LazyItemScopeImpl
            val composer: GapComposer = p2 as GapComposer
            val changed: Int = p3 as Int
            if (composer.shouldExecute(changed and 1, (changed and 0x11) != 0x10)) {
                UiKt.Section("À relire", 3, composer, 54)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        7 -> {
            val scope: LazyItemScopeImpl = p1 as LazyItemScopeImpl
            val composer: GapComposer = p2 as GapComposer
            val changed: Int = p3 as Int
            if (composer.shouldExecute(changed and 1, (changed and 17) != 16)) {
                // Cases 7, 8 and 9 differ only in the title passed to PageTitle.
                PerformanceKt.PageTitle("Projets", null, composer, 6, 2)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        8 -> {
            val scope: LazyItemScopeImpl = p1 as LazyItemScopeImpl
            val composer: GapComposer = p2 as GapComposer
            val changed: Int = p3 as Int
            if (composer.shouldExecute(changed and 1, (changed and 0x11) != 0x10)) {
                PerformanceKt.PageTitle("Activité", null, composer, 6, 2)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        9 -> {
            val scope: LazyItemScopeImpl = p1 as LazyItemScopeImpl
            val composer: GapComposer = p2 as GapComposer
            val changed: Int = p3 as Int
            if (composer.shouldExecute(changed and 1, (changed and 0x11) != 0x10)) {
                PerformanceKt.PageTitle("Réglages", null, composer, 6, 2)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        10 -> {
            val scope: ColumnScopeInstance = p1 as ColumnScopeInstance
            val composer: GapComposer = p2 as GapComposer
            val changed: Int = p3 as Int
            if (composer.shouldExecute(changed and 1, (changed and 0x11) != 0x10)) {
                // Shows a setting row with a label and a current value and no glyph (null).
                UiKt.SettingRow("Langue", "Français", null, null, composer, 54, 12)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        11 -> {
            val scope: LazyItemScopeImpl = p1 as LazyItemScopeImpl
            val composer: GapComposer = p2 as GapComposer
            val changed: Int = p3 as Int
            if (composer.shouldExecute(changed and 1, (changed and 0x11) != 0x10)) {
                // Renders DiffView with 0 as its first argument inside a lazy item.
                PerformanceKt.DiffView(0, composer)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        else -> {
            // This branch handles every classId outside 0 to 11, including negative values.
            val scope: ColumnScopeInstance = p1 as ColumnScopeInstance
            val composer: GapComposer = p2 as GapComposer
            val changed: Int = p3 as Int
            if (composer.shouldExecute(changed and 1, (changed and 0x11) != 0x10)) {
                // Emits three setting rows, each with a title, a subtitle and a glyph, and places
                // a Divider between each pair. The result is two dividers for three rows, with no
                // divider after the last row.
                UiKt.SettingRow("Vos projets", "Tout retrouver", Glyph.FOLDER, null, composer, 438, 8)
                UiKt.Divider(50, composer, 6, 0)
                UiKt.SettingRow("Vos revues", "Lire et échanger", Glyph.MERGE, null, composer, 438, 8)
                UiKt.Divider(50, composer, 6, 0)
                UiKt.SettingRow("Votre activité", "Garder le fil", Glyph.BELL, null, composer, 438, 8)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
    }
}
