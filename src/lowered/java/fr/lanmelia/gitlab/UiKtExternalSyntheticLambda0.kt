/*
 * Wraps one captured string in a two-argument function that draws it as text when invoked with a
 * GapComposer and an Int of flags, with classId picking the branch. Branch 0 passes the string to
 * Label with fresh flags and ignores the second argument. The other branches read the flags and
 * ask the composer through shouldExecute whether to run. They then either call Text_Nvy7gAk or
 * skip to the group end. Branch 1 and any id other than 0, 1 or 2 render at 13 sp, while branch 2
 * passes no size.
 */
package fr.lanmelia.gitlab

import androidx.compose.material3.TextKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.core.os.BundleKt

/** Shared composable lambda holding one string; [classId] selects which body runs. */
class UiKtExternalSyntheticLambda0(
    val text: String,
    val classId: Int,
    flag: Byte,
) : (Any?, Any?) -> Any? {

    /**
     * Fixes classId and flag to 0, so instances built this way always take the Label branch; the
     * Int argument is ignored.
     */
    constructor(text: String, unused: Int) : this(text, 0, 0)

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        when (classId) {
            0 -> {
                (composerArg as GapComposer)
                val changed = Updater.updateChangedFlags(1 or 1)
                Label(this.text, composerArg, changed)
            }
            1 -> {
                (composerArg as GapComposer)
                val flags = changedArg as Int
                val changed = flags and 1
                val lowBits = flags and 3
                // Example: flags 3 gives changed 1 and lowBits 3, so the Boolean is true; flags 2
                // gives changed 0 and a false Boolean.
                if (composerArg.shouldExecute(changed, lowBits != 2)) {
                    val fontSize = BundleKt.getSp(13)
                    TextKt.Text_Nvy7gAk(
                        text, null, 0L, fontSize, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composerArg, 24576, 0, 262126,
                    )
                } else {
                    composerArg.skipToGroupEnd()
                }
            }
            2 -> {
                (composerArg as GapComposer)
                val flags = changedArg as Int
                val changed = flags and 1
                val lowBits = flags and 3
                if (composerArg.shouldExecute(changed, lowBits != 2)) {
                    TextKt.Text_Nvy7gAk(
                        text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composerArg, 0, 0, 262142,
                    )
                } else {
                    composerArg.skipToGroupEnd()
                }
            }
            else -> {
                (composerArg as GapComposer)
                val flags = changedArg as Int
                val changed = flags and 1
                val lowBits = flags and 3
                if (composerArg.shouldExecute(changed, lowBits != 2)) {
                    val fontSize = BundleKt.getSp(13)
                    TextKt.Text_Nvy7gAk(
                        text, null, 0L, fontSize, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composerArg, 24576, 0, 262126,
                    )
                } else {
                    composerArg.skipToGroupEnd()
                }
            }
        }
        return Unit
    }
}
