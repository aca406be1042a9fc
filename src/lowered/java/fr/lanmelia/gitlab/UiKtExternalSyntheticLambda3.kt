/*
 * Re-runs Divider with invalidate as its first argument and destroy as its last. push, with bit 0
 * forced on, goes through updateChangedFlags as the changed flags, and the second invoke argument
 * is ignored.
 */
package fr.lanmelia.gitlab

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater

/** Restart lambda for Divider. */
class UiKtExternalSyntheticLambda3(
    val invalidate: Int,
    val push: Int,
    val destroy: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        (composerArg as GapComposer)
        val changed = Updater.updateChangedFlags(push or 1)
        Divider(this.invalidate, composerArg, changed, this.destroy)
        return Unit
    }
}
