/*
 * Two unrelated callbacks share one class, and kind picks between them. Kind 0 fills a lazy list
 * scope: it adds a fixed item and then a composable item built from the three captured values and
 * the width and height numbers. Any other kind places a measured child inside a wrap-content
 * layout. The child's offset comes from the node's alignment callback, which gets the free space
 * and the layout direction. The caller must pass a receiver of the matching type, because each
 * branch casts p1 and the captured fields without checking.
 */
package fr.lanmelia.gitlab

import androidx.compose.foundation.layout.WrapContentNode
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.Placeable.PlacementScope
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

class MainActivityAlignedPlacement(
    private val first: Any?,
    private val width: Int,
    private val second: Any?,
    private val height: Int,
    private val third: Any?,
    private val kind: Int,
) : Function1<Any?, Any?> {
    /**
     * Only 0 is tested, so every other kind value falls through to the placement branch.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val section1 = first as Function1<Any?, Any?>
            val section2 = second as Function1<Any?, Any?>
            val section3 = third as Function0<Any?>
            val scope = p1 as LazyListIntervalContent
            // The fixed item is added first, so it comes before the row item in the list.
            LazyListIntervalContent.`item$default`(scope, PerformanceKt.`lambda$509360299`)
            val section = MainActivityKt_ExternalLambdaRow(section1, width, section2, height, section3)
            LazyListIntervalContent.`item$default`(scope, ComposableLambdaImpl(1408540898, true, section))
            Unit
        }
        else -> {
            val modifier = first as WrapContentNode
            val placeable = second as Placeable
            val measureScope = third as MeasureScope
            // Free space is the container size minus the child's size. For example, a 100 by 40
            // container and a 60 by 40 child give 40 across and 0 down. A child larger than the
            // container gives a negative part, and the low half is masked so that a negative
            // vertical value cannot spill into the horizontal bits.
            val place = p1 as PlacementScope
            val align = modifier.alignmentCallback
            // Free space packed as an IntSize: horizontal in the high bits, vertical in the low bits
            val offset = align.invoke(
                IntSize((width - placeable.width).toLong() shl 32 or ((height - placeable.height).toLong() and 0xffffffffL)),
                measureScope.layoutDirection,
            ) as IntOffset
            // The child is placed at the offset that the alignment callback chose.
            PlacementScope.`place_70tqf50$default`(place, placeable, offset.packedValue)
            Unit
        }
    }
}
