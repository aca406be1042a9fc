/*
 * Holds the arguments of a Symbol call and replays it when invoked with the composer as its first
 * argument. It sets bit 0 of changed and passes defaults through unchanged.
 */
package fr.lanmelia.gitlab

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater

/** Re-invokes Symbol with the captured arguments. */
class SymbolRestart(glyph: Glyph, color: Long, size: Int, description: String, changed: Int, defaults: Int) : Function2<Any?, Any?, Any?> {
    val glyph: Glyph = glyph
    val color: Long = color
    val size: Int = size
    val description: String = description
    val changed: Int = changed
    val defaults: Int = defaults

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as GapComposer
        UiKt.Symbol(glyph, color, size, description, composer, Updater.updateChangedFlags(changed or 1), defaults)
        return Unit
    }
}
