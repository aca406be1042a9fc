/*
 * Stores up to three captured objects, one Int and a classId, and on invoke casts the objects back
 * to the types the chosen composable expects, then calls it with the GapComposer argument. Every
 * constructor fills the same slots: three hard-code the classId, while the general one relies on
 * the caller to pair classId with matching objects. invoke ignores its second argument, always
 * returns Unit, and only the stored Int shapes the flags passed on. A mismatched classId surfaces
 * as a ClassCastException when invoke runs, not when the object is built.
 */
package fr.lanmelia.gitlab

import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.ContextMenuUiKt
import androidx.compose.foundation.lazy.LazyListItemProviderImpl
import androidx.compose.foundation.lazy.layout.LazyLayoutKt
import androidx.compose.foundation.lazy.layout.LazySaveableStateHolder
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession
import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider
import androidx.compose.foundation.text.selection.OffsetProvider
import androidx.compose.material3.TooltipStateImpl
import androidx.compose.material3.internal.LayoutUtilKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.saveable.SaveableStateHolderImpl
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import kotlin.ResultKt
import kotlin.math.MathKt

/** Restart lambda capturing three objects and an int; [classId] selects the composable to re-run. */
class UiKtExternalSyntheticLambda12 : (Any?, Any?) -> Any? {
    /**
     * Read only by invoke; values 0 to 11 each select one call, and any other value, including 12,
     * falls through to TicketSheet.
     */
    val classId: Int
    /**
     * first, second and third hold the call's arguments in the order invoke casts them. flags
     * holds changed bits, except for classId 1, where it holds a defaults mask, and classId 3,
     * where it holds an item index.
     */
    val first: Any?
    val second: Any?
    val flags: Int
    val third: Any?

    constructor(tooltipState: TooltipStateImpl, state: MutableState<*>, content: ComposableLambdaImpl, changed: Int) {
        classId = 8
        first = tooltipState
        second = state
        third = content
        flags = changed
    }

    /**
     * Builds the classId 3 form for SkippableItem_JVlU9Rs; the index goes into flags and the
     * trailing Int is ignored.
     */
    constructor(itemProvider: LazyListItemProviderImpl, slot: Any?, index: Int, key: Any?, unused: Int) {
        classId = 3
        first = itemProvider
        second = slot
        flags = index
        third = key
    }

    /**
     * Builds the classId 1 form for ContextMenuColumnBuilder. changed is dropped and defaults
     * kept, because invoke rebuilds changed flags from 1 and passes the stored value as the last
     * argument.
     */
    constructor(modifier: Modifier, colors: ContextMenuColors, builder: Function1<*, *>, changed: Int, defaults: Int) {
        classId = 1
        first = modifier
        second = colors
        third = builder
        flags = defaults
    }

    /**
     * Used for every other classId; arguments land in the slots invoke reads, so callers must
     * order them to match the target call.
     */
    constructor(first: Any?, second: Any?, third: Any?, flags: Int, classId: Int) {
        this.classId = classId
        this.first = first
        this.second = second
        this.third = third
        this.flags = flags
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        when (classId) {
            // In the branches that OR before updating, stored flags 6 become 7 before
            // updateChangedFlags, so bit 0 is always set for the new call.
            0 -> {
                (composerArg as GapComposer)
                ActionIcon(
                    first as Glyph, second as String, third as () -> Unit, composerArg,
                    Updater.updateChangedFlags(flags or 1),
                )
            }
            1 -> {
                (composerArg as GapComposer)
                // Here flags is the defaults mask, and changed is rebuilt from 1 alone.
                ContextMenuUiKt.ContextMenuColumnBuilder(
                    first as Modifier, second as ContextMenuColors, third as Function1<*, *>, composerArg,
                    Updater.updateChangedFlags(1), flags,
                )
            }
            2 -> {
                (composerArg as GapComposer)
                ContextMenuUiKt.ContextMenuColumn(
                    first as ContextMenuColors, second as Modifier, third as ComposableLambdaImpl, composerArg,
                    Updater.updateChangedFlags(flags or 1),
                )
            }
            3 -> {
                (composerArg as GapComposer)
                // flags is passed as the item index, and changed starts from 1 with none of the
                // captured bits.
                val changed = Updater.updateChangedFlags(1)
                LazyLayoutKt.SkippableItem_JVlU9Rs(first as LazyListItemProviderImpl, second, flags, third, composerArg, changed)
            }
            4 -> {
                (composerArg as GapComposer)
                (first as LazySaveableStateHolder).SaveableStateProvider(
                    second, third as ComposableLambdaImpl, composerArg, Updater.updateChangedFlags(flags or 1),
                )
            }
            5 -> {
                (composerArg as GapComposer)
                DefaultTextContextMenuDropdownProvider_androidKt.OpenContextMenu(
                    first as TextContextMenuSession, second as TextContextMenuDataProvider, third as Function0<*>,
                    composerArg, Updater.updateChangedFlags(flags or 1),
                )
            }
            6 -> {
                (composerArg as GapComposer)
                MathKt.ProvideBasicTextContextMenu(
                    first as Modifier, second as ProvidableCompositionLocal<*>, third as ComposableLambdaImpl,
                    composerArg, Updater.updateChangedFlags(flags or 1),
                )
            }
            7 -> {
                (composerArg as GapComposer)
                MathKt.HandlePopup(
                    first as OffsetProvider, second as Alignment, third as ComposableLambdaImpl, composerArg,
                    Updater.updateChangedFlags(flags or 1),
                )
            }
            8 -> {
                (composerArg as GapComposer)
                LayoutUtilKt.WrappedAnchor(
                    first as TooltipStateImpl, second as MutableState<*>, third as ComposableLambdaImpl, composerArg,
                    Updater.updateChangedFlags(flags or 1),
                )
            }
            // Unlike the other branches, bit 0 is added after updateChangedFlags rather than
            // before: with flags 4 this computes updateChangedFlags(4) or 1, not
            // updateChangedFlags(5).
            9 -> {
                (composerArg as GapComposer)
                (first as ComposableLambdaImpl).invoke(second, third, composerArg, Updater.updateChangedFlags(flags) or 1)
            }
            10 -> {
                (composerArg as GapComposer)
                (first as SaveableStateHolderImpl).SaveableStateProvider(
                    second, third as ComposableLambdaImpl, composerArg, Updater.updateChangedFlags(flags or 1),
                )
            }
            11 -> {
                (composerArg as GapComposer)
                ResultKt.LifecycleStartEffectImpl(
                    first as LifecycleOwner, second as LifecycleStartStopEffectScope, third as Function1<*, *>,
                    composerArg, Updater.updateChangedFlags(flags or 1),
                )
            }
            else -> {
                (composerArg as GapComposer)
                // Casts first to Ticket and second to DemoModel, so an unknown classId paired with
                // other objects fails here with a ClassCastException.
                TicketSheet(
                    first as Ticket, second as DemoModel, third as () -> Unit, composerArg,
                    Updater.updateChangedFlags(flags or 1),
                )
            }
        }
        return Unit
    }
}
