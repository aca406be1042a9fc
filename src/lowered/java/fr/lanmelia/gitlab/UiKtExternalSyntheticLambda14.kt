/*
 * Keeps two captured objects, an Int and a classId, and on invoke casts the objects and calls the
 * matching composable with the GapComposer argument, always returning Unit. Segments (classId 0)
 * and Dock (any value outside 0 to 5) get changed flags built from 1 alone. The other branches
 * rebuild their changed flags from the stored Int. The second invoke argument is never read.
 */
package fr.lanmelia.gitlab

import androidx.compose.animation.core.TransitionInstance
import androidx.compose.material3.TextKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

/** Restart lambda capturing two objects and an int; [classId] selects the composable to re-run. */
class UiKtExternalSyntheticLambda14 : (Any?, Any?) -> Any? {
    val classId: Int
    val first: Any?
    val second: Any?
    val flags: Int

    /**
     * Builds the Dock form: invoke passes flags as the selected index and passes first as the
     * Modifier, which comes after onSelect in Dock's arguments.
     */
    constructor(selected: Int, onSelect: Function1<*, *>, modifier: Modifier, unused: Int) {
        classId = 6
        flags = selected
        second = onSelect
        first = modifier
    }

    /**
     * Argument order here is flags, classId, first, second, unlike the other constructors.
     */
    constructor(flags: Int, classId: Int, first: Any?, second: Any?) {
        this.classId = classId
        this.first = first
        this.second = second
        this.flags = flags
    }

    /**
     * Builds the Segments form: selected lands in flags and is passed as Segments' Int argument.
     */
    constructor(items: List<*>, selected: Int, onSelect: Function1<*, *>, unused: Int) {
        classId = 0
        first = items
        flags = selected
        second = onSelect
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        when (classId) {
            0 -> {
                (composerArg as GapComposer)
                Segments(
                    first as List<String>, flags, second as (Int) -> Unit, composerArg,
                    Updater.updateChangedFlags(1),
                )
            }
            1 -> {
                (composerArg as GapComposer)
                (first as TransitionInstance).`animateTo$animation_core`(
                    second, composerArg, Updater.updateChangedFlags(flags or 1),
                )
            }
            2 -> {
                (composerArg as GapComposer)
                TextKt.ProvideTextStyle(
                    first as TextStyle, second as ComposableLambdaImpl, composerArg,
                    Updater.updateChangedFlags(flags or 1),
                )
            }
            3 -> {
                (composerArg as GapComposer)
                // Branch 3 expects an array of ProvidedValue and branch 4 a single one; both go to
                // CompositionLocalProvider.
                Updater.CompositionLocalProvider(
                    first as Array<ProvidedValue<*>>, second as Function2<*, *, *>, composerArg,
                    Updater.updateChangedFlags(flags or 1),
                )
            }
            4 -> {
                (composerArg as GapComposer)
                Updater.CompositionLocalProvider(
                    first as ProvidedValue<*>, second as Function2<*, *, *>, composerArg,
                    Updater.updateChangedFlags(flags or 1),
                )
            }
            // Bit 0 is ORed in after updateChangedFlags rather than before; flags 2 gives
            // updateChangedFlags(2) or 1.
            5 -> {
                (composerArg as GapComposer)
                (first as ComposableLambdaImpl).invoke(second, composerArg, Updater.updateChangedFlags(flags) or 1)
            }
            else -> {
                (composerArg as GapComposer)
                Dock(
                    flags, second as (Int) -> Unit, first as Modifier, composerArg,
                    Updater.updateChangedFlags(1),
                )
            }
        }
        return Unit
    }
}
