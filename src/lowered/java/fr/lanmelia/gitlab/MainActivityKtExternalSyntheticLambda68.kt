/*
 * Calls PerformanceKt.PageTitle again with the captured title, content and defaults, using the
 * composer given as the first argument and the captured changed flags with their lowest bit set,
 * passed through Updater.updateChangedFlags.
 */
package fr.lanmelia.gitlab

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater

class MainActivityKtExternalSyntheticLambda68(
    val title: String,
    val content: Function3<*, *, *, *>,
    val changed: Int,
    val defaults: Int
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as GapComposer
        val updateChangedFlags = Updater.updateChangedFlags(changed or 1)
        PerformanceKt.PageTitle(title, content, composer, updateChangedFlags, defaults)
        return Unit
    }
}
