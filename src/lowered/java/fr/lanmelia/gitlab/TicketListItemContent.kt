/*
 * Builds the body of one lazy list item for a project screen, and showSectionState decides what
 * appears. When it is non-zero, the body shows a search field and three filter chips, then a
 * ticket list. The list comes from the open or closed tickets, is filtered by title text and by
 * the model's closed ids, and is handed to TicketGroup. When it is zero, the body shows two
 * project groups separated by a spacer. Typing in the field or tapping a chip writes to the shared
 * state holders, which recomposes this body with the new filter.
 */
package fr.lanmelia.gitlab

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.`Arrangement$$ExternalSyntheticLambda0`
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.ChipKt
import androidx.compose.material3.MenuKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function3

/**
 * selectedFilterState holds the search text and filterState holds the chip index from 0 to 2. Both
 * are written by callbacks created here and read again when the list is filtered.
 */
class TicketListItemContent(
    private val selectedFilterState: MutableState<String>,
    private val openTickets: ArrayList<Ticket>,
    private val closedTickets: ArrayList<Ticket>,
    private val model: DemoModel,
    private val onTicketClick: Function1<Any?,Unit>,
    private val showSectionState: ParcelableSnapshotMutableIntState,
    private val filterState: ParcelableSnapshotMutableIntState,
    private val project: Project,
    private val onProjectAction: Function1<Any?,Unit>,
) :
    Function3<LazyItemScopeImpl, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScopeImpl, composer: Composer, flags: Int) {
        // The closed-id collection is read once and used for every ticket in the filter loop.
        val clsSet = model.closed
        val gap = composer as GapComposer
        // Skips recomposition when the parameters did not change
        if (gap.shouldExecute(flags and 1, flags and 0x11 != 16)) {
            val currentShow = showSectionState.intValue
            // Search + filtres (si on montre les tickets)
            if (currentShow != 0) {
                // Each branch opens a group with its own key, so the composer can tell the two
                // layouts apart when the section changes. The empty group in the other branch
                // keeps the group structure balanced.
                gap.startReplaceGroup(467237226)
                val s = selectedFilterState.value
                val changed = gap.changed(selectedFilterState)
                var onValueChange = gap.rememberedValue()
                val empty = Composer.Companion.Empty
                // The stored callback is reused until the state holder itself changes. Empty marks
                // the first composition, when nothing is stored yet.
                if (changed || onValueChange === empty) {
                    onValueChange = { value: String -> selectedFilterState.value = value }
                    gap.updateRememberedValue(onValueChange)
                }
                val label = Expect_jvmKt.rememberComposableLambda(
                    -175380359,
                    `UiKt$$ExternalSyntheticLambda11`(28, showSectionState),
                    gap
                )
                // The search field gets rounded corners of 15.
                val shape = RoundedCornerShapeKt.`RoundedCornerShape_0680j_4`(15.0f)
                val colors = PerformanceKt.fieldColors(gap)
                MenuKt.TextField(
                    s, onValueChange as (String) -> Unit, SizeKt.FillWholeMaxWidth, false, null, label,
                    PerformanceKt.`_lambda$_569784198`, null, null, null, null, true, 0,
                    0, shape, colors, gap, 113246592, 12582912, 1965688
                )
                val rowModifier = SpacerKt.`padding_VpY3zN4$default`(Modifier, 0.0f, 8.0f, 1)
                val measurePolicy = RowKt.rowMeasurePolicy(
                    Arrangement.SpacedAligned(8.0f, `Arrangement$$ExternalSyntheticLambda0`(0)),
                    Alignment.Companion.Top, gap, 6
                )
                // The row node is emitted by hand. A new node is created while inserting, the
                // existing one is reused otherwise, and then its measure policy, locals, key hash
                // and modifier are set.
                val keyHash = gap.compositeKeyHashCode.hashCode()
                val localMap = gap.currentCompositionLocalScope()
                val materialized = AbsoluteAlignment.materializeModifier(gap, rowModifier)
                gap.startReusableNode()
                if (gap.inserting) {
                    gap.createNode()
                } else {
                    gap.useNode()
                }
                Updater.set_impl(gap, measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                Updater.set_impl(gap, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                Updater.set_impl(gap, keyHash, ComposeUiNode.Companion.SetCompositeKeyHash)
                Updater.reconcile_impl(gap)
                Updater.set_impl(gap, materialized, ComposeUiNode.Companion.SetModifier)
                // This group wraps the chip loop and is closed first, then the row node, then the
                // branch group opened above.
                gap.startReplaceGroup(167838035)
                // The position of each label is the filter value it sets, so 0 keeps open tickets,
                // 1 keeps closed tickets and 2 keeps all.
                listOf("Ouverts", "Fermés", "Tous").forEachIndexed { i, label ->
                    val selected = filterState.intValue == i
                    // The index is part of the check, so each chip's remembered callback keeps its
                    // own index and is not reused by a different chip.
                    val chipChanged = gap.changed(filterState) or gap.changed(i)
                    var onClick = gap.rememberedValue()
                    if (chipChanged || onClick === empty) {
                        onClick = { filterState.intValue = i }
                        gap.updateRememberedValue(onClick)
                    }
                    val chipLabel = Expect_jvmKt.rememberComposableLambda(
                        830357559,
                        `UiKt$$ExternalSyntheticLambda0`(label, 3, 0.toByte()),
                        gap
                    )
                    val chipShape = RoundedCornerShapeKt.CircleShape
                    val text = UiKt.getC(gap).text
                    val background = UiKt.getC(gap).background
                    // A chip shows as selected only when its index equals the current filter
                    // value.
                    ChipKt.FilterChip(
                        selected, onClick as Function0<Any?>, chipLabel, null, false, chipShape,
                        MenuKt.`filterChipColors_XqyqHi0`(
                            UiKt.getC(gap).field, UiKt.getC(gap).text, text,
                            background, gap
                        ), null, null, gap, 384
                    )
                }
                gap.end(false)
                gap.end(true)
                gap.end(false)
            } else {
                gap.startReplaceGroup(468844979)
                gap.end(false)
            }

            // The section is read again here, so this check and the earlier one can disagree only
            // if the value changes between the two reads.
            if (showSectionState.intValue == 0) {
                gap.startReplaceGroup(468946287)
                UiKt.Group(
                    Expect_jvmKt.rememberComposableLambda(
                        935376147,
                        `MainActivityKt$$ExternalSyntheticLambda88`(0, project),
                        gap
                    ), gap, 6
                )
                SpacerKt.Spacer(gap, SizeKt.height_3ABfNKs(Modifier, 16.0f))
                UiKt.Group(
                    Expect_jvmKt.rememberComposableLambda(
                        -123453124,
                        `MainActivityKt$$ExternalSyntheticLambda83`(onProjectAction, model, project),
                        gap
                    ), gap, 6
                )
                gap.end(false)
            } else {
                gap.startReplaceGroup(-539009341)
                // Liste filtrée
                val list = if (showSectionState.intValue == 1) openTickets else closedTickets
                val filteredList = ArrayList<Ticket>()
                for (ticket in list) {
                    val title = ticket.title
                    val id = ticket.id
                    // String.contains is case-sensitive, so the title must contain the search text
                    // exactly as typed.
                    if (!title.contains(selectedFilterState.value)) continue
                    // For example, with filter 0 a ticket whose id is in the closed set is
                    // dropped. With filter 1 it is kept, and with filter 2 the title match alone
                    // decides.
                    val keep = when (filterState.intValue) {
                        0    -> id !in clsSet
                        1    -> id in clsSet
                        else -> true
                    }
                    if (keep) {
                        filteredList.add(ticket)
                    }
                }
                PerformanceKt.TicketGroup(filteredList, model, onTicketClick, gap, 64)
                gap.end(false)
            }
        } else {
            // When nothing changed, the whole item is skipped and its previous output stays.
            gap.skipToGroupEnd()
        }
    }
}
