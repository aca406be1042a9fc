/*
 * Re-invokes Avatar when classId is 0 and ProjectMark for any other value, casting size to String
 * or Project to match. text and label pass through unchanged, and strokeWidth, with bit 0 forced
 * on, goes through updateChangedFlags as the changed flags.
 */
package fr.lanmelia.gitlab

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater

/** Restart lambda for Avatar (classId 0) or ProjectMark (otherwise). */
class UiKtExternalSyntheticLambda1(
    val size: Any?,
    val text: Int,
    val strokeWidth: Int,
    val label: Int,
    val classId: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        when (classId) {
            0 -> {
                (composerArg as GapComposer)
                val changed = Updater.updateChangedFlags(this.strokeWidth or 1)
                Avatar(this.size as String, this.text, composerArg, changed, this.label)
            }
            else -> {
                (composerArg as GapComposer)
                val changed2 = Updater.updateChangedFlags(this.strokeWidth or 1)
                ProjectMark(this.size as Project, this.text, composerArg, changed2, this.label)
            }
        }
        return Unit
    }
}
