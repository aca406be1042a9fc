/*
 * Stores captured content and, when invoked with the composer as its first argument, passes that
 * content to one of four content-wrapping composables selected by kind. The second argument is not
 * read.
 */
package fr.lanmelia.gitlab

import androidx.compose.foundation.lazy.layout.LazyLayoutKt
import androidx.compose.material3.AlertDialogKt
import androidx.compose.material3.SheetDefaultsKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl

/** Re-invokes one of several content-wrapping composables, chosen by [kind], with the captured content. */
class ComposableContentRestart(content: ComposableLambdaImpl, changed: Int, kind: Int) : Function2<Any?, Any?, Any?> {
    val kind: Int = kind
    val content: ComposableLambdaImpl = content

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as GapComposer
        when (kind) {
            // Each branch passes its own fixed value to Updater.updateChangedFlags. Kind 3 and
            // every value other than 0, 1 or 2 fall through to DragHandleWithTooltip.
            0 -> UiKt.Group(content, composer, Updater.updateChangedFlags(7))
            1 -> LazyLayoutKt.LazySaveableStateHolderProvider(content, composer, Updater.updateChangedFlags(7))
            2 -> AlertDialogKt.AlertDialogFlowRow_ixp7dh8(content, composer, Updater.updateChangedFlags(439))
            else -> SheetDefaultsKt.DragHandleWithTooltip(content, composer, Updater.updateChangedFlags(55))
        }
        return Unit
    }
}
