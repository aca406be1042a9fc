/*
 * Writes the captured text onto the SemanticsPropertyReceiver passed to invoke, either as its
 * content description or as its pane title, with kind choosing the variant.
 */
package fr.lanmelia.gitlab

import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertiesKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/** Applies the captured text to a semantics receiver as a content description or pane title, depending on [kind]. */
class SemanticsTextSetter(text: String, kind: Int) : Function1<Any?, Any?> {
    val kind: Int = kind
    val text: String = text

    override fun invoke(p1: Any?): Any? {
        val receiver = p1 as SemanticsPropertyReceiver
        // Kinds 0, 1 and 5, and any value outside 0 to 5, only set the content description. Kinds
        // 2 to 4 set the pane title: kind 3 also sets a traversal index of 0, and kind 4 first
        // marks a live region.
        when (kind) {
            0 -> SemanticsPropertiesKt.setContentDescription(receiver, text)
            1 -> SemanticsPropertiesKt.setContentDescription(receiver, text)
            2 -> receiver.set(SemanticsProperties.PaneTitle, text)
            3 -> {
                receiver.set(SemanticsProperties.PaneTitle, text)
                receiver.set(SemanticsProperties.TraversalIndex, 0.0f)
            }
            4 -> {
                receiver.set(SemanticsProperties.LiveRegion, LiveRegionMode())
                receiver.set(SemanticsProperties.PaneTitle, text)
            }
            5 -> SemanticsPropertiesKt.setContentDescription(receiver, text)
            else -> SemanticsPropertiesKt.setContentDescription(receiver, text)
        }
        return Unit
    }
}
