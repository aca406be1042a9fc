/*
 * Captures the arguments of either a SettingRow call or a Popup call and replays that call when
 * invoked with the composer as its first argument. Each constructor fixes kind and stores its
 * arguments in shared untyped slots. invoke casts those slots back to the types the chosen call
 * expects.
 */
package fr.lanmelia.gitlab

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.window.AndroidPopup_androidKt
import androidx.compose.ui.window.PopupPositionProvider
import androidx.compose.ui.window.PopupProperties

/** Re-invokes a SettingRow (kind 0) or a Popup (kind 1) with the captured arguments. */
class SettingRowOrPopupRestart : Function2<Any?, Any?, Any?> {
    val kind: Int
    /**
     * For kind 0, first, second and third hold the title, subtitle and glyph. For kind 1 they hold
     * the position provider, properties and content. action holds onClick or onDismiss.
     */
    val first: Any?
    val action: Function0<Unit>
    val second: Any?
    val third: Any?
    val changed: Int
    val defaults: Int

    constructor(title: String, subtitle: String, glyph: Glyph, onClick: Function0<Unit>, changed: Int, defaults: Int) {
        this.kind = 0
        this.first = title
        this.second = subtitle
        this.third = glyph
        this.action = onClick
        this.changed = changed
        this.defaults = defaults
    }

    constructor(provider: PopupPositionProvider, onDismiss: Function0<Unit>, properties: PopupProperties, content: ComposableLambdaImpl, changed: Int, defaults: Int) {
        this.kind = 1
        this.first = provider
        this.action = onDismiss
        this.second = properties
        this.third = content
        this.changed = changed
        this.defaults = defaults
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as GapComposer
        when (kind) {
            // Bit 0 of changed is set before the value goes through Updater.updateChangedFlags,
            // and defaults is passed through unchanged. Any kind other than 0 takes the Popup
            // branch.
            0 -> UiKt.SettingRow(first as String, second as String, third as Glyph, action, composer, Updater.updateChangedFlags(changed or 1), defaults)
            else -> AndroidPopup_androidKt.Popup(first as PopupPositionProvider, action, second as PopupProperties, third as ComposableLambdaImpl, composer, Updater.updateChangedFlags(changed or 1), defaults)
        }
        return Unit
    }
}
