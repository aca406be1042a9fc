/*
 * Bundles several unrelated one-argument callbacks into one Function1 whose integer tag picks the
 * body at invoke time. The five slots are cast back to whatever types that body needs, so the slot
 * layout and the tag must agree or the first cast throws ClassCastException. The bodies feed
 * lazy-list items, accumulate mouse-wheel deltas into shared Ref holders, draw a text cursor line
 * after the node's content, fill a legacy text-input request, or attach a popup and hand back its
 * disposal object. Only the mouse-wheel body returns a meaningful Boolean; the others return Unit
 * or the popup result.
 */
package fr.lanmelia.gitlab

import android.graphics.Paint
import androidx.compose.foundation.gestures.ForEachGestureKt
import androidx.compose.foundation.gestures.MouseWheelScrollingLogic
import androidx.compose.foundation.gestures.MouseWheelScrollingLogic.MouseWheelScrollDelta
import androidx.compose.foundation.gestures.ScrollingLogic
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.TextLayoutResultProxy
import androidx.compose.foundation.text.input.internal.AndroidLegacyPlatformTextInputServiceAdapter
import androidx.compose.foundation.text.input.internal.CursorAnimationState
import androidx.compose.foundation.text.input.internal.LegacyAdaptingPlatformTextInputModifierNode
import androidx.compose.foundation.text.input.internal.LegacyTextInputMethodRequest
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.focus.`FocusOwnerImpl$$ExternalSyntheticLambda1`
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.AndroidPaint
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.input.pointer.util.VelocityTracker1D
import androidx.compose.ui.node.HitTestResultKt
import androidx.compose.ui.node.LayoutNodeDrawScope
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.platform.WeakCache
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.`AndroidPopup_androidKt$Popup$lambda$3$0$$inlined$onDispose$1`
import androidx.compose.ui.window.PopupLayout
import androidx.compose.ui.window.PopupProperties
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import kotlin.math.floor
import kotlin.math.rint

// Shared holder for several one-argument lambdas; `$r8$classId` selects which body runs.
class MainActivityLambda59(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val fifth: Any?,
    @JvmField val `$r8$classId`: Int,
) : Function1<Any?, Any?> {
    /**
     * Fixes the tag at 3 and stores onImeActionPerformed in the fourth slot and onEditCommand in
     * the fifth, the reverse of the parameter order; branch 3 reads them back from those same
     * swapped slots.
     */
    constructor(
        value: TextFieldValue,
        adapter: AndroidLegacyPlatformTextInputServiceAdapter,
        options: ImeOptions,
        onEditCommand: `FocusOwnerImpl$$ExternalSyntheticLambda1`,
        onImeActionPerformed: Function1<*, *>,
    ) : this(value, adapter, options, onImeActionPerformed, onEditCommand, 3)

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(obj: Any?): Any? {
        when (`$r8$classId`) {
            0 -> {
                val state = first as MutableState<*>
                val intState = second as ParcelableSnapshotMutableIntState
                val list = third as ArrayList<*>
                val callback = fourth as Function1<Any?, Any?>
                val model = fifth as DemoModel
                val content = obj as LazyListIntervalContent
                // Items appear in call order: the shared PerformanceKt content first, then the
                // item driven by the two state holders, then the one built from the list, callback
                // and model.
                content.item(content = PerformanceKt.`_lambda$_1527858119`)
                val stateLambda = MainActivityLambda82(0, state, intState)
                content.item(content = ComposableLambdaImpl(868914224, true, stateLambda))
                val listLambda = MainActivityLambda83(list, callback, model, 0)
                content.item(content = ComposableLambdaImpl(1592204657, true, listLambda))
                return Unit
            }
            1 -> {
                val logic = first as MouseWheelScrollingLogic
                val accumulatedDelta = second as Ref.ObjectRef<MouseWheelScrollDelta>
                val singleAxisDelta = third as Ref.FloatRef
                val scrollingLogic = fourth as ScrollingLogic
                val isSignificant = fifth as Ref.BooleanRef
                val floatValue = obj as Float
                // When sumOrNull returns null nothing below runs, no Ref is changed, and the
                // branch returns false.
                val delta: MouseWheelScrollDelta? = MouseWheelScrollingLogic.sumOrNull(logic.channel)
                if (delta != null) {
                    val velocityTracker: WeakCache = logic.velocityTracker
                    val timeMillis = delta.timeMillis
                    // The delta's value packs two floats in one Long: the high 32 bits go to the
                    // first tracker and the low 32 bits to the second, both at the same timestamp;
                    // for example 0x3F800000_40000000 gives 1.0 and 2.0.
                    val value = delta.value
                    (velocityTracker.values as VelocityTracker1D)
                        .addDataPoint(Float.fromBits((value shr 32).toInt()), timeMillis)
                    (velocityTracker.referenceQueue as VelocityTracker1D)
                        .addDataPoint(Float.fromBits((value and 0xffffffffL).toInt()), timeMillis)
                    // The sum is written back into the shared ObjectRef, so each call adds onto
                    // all earlier deltas rather than replacing them.
                    val sum = accumulatedDelta.element.plus(delta)
                    accumulatedDelta.element = sum
                    // The running two-axis sum, reversed if needed, is reduced to one axis; that
                    // single number is what the significance check and later callers read.
                    singleAxisDelta.element = scrollingLogic.toSingleAxisDeltaFromAngle_k_4lQ0M(
                        scrollingLogic.reverseIfNeeded_MK_Hz9U(sum.value)
                    )
                    // Becomes true only when the gap between the new single-axis total and the
                    // argument is not treated as low by _access$isLowScrollingDelta.
                    isSignificant.element =
                        !ForEachGestureKt.`_access$isLowScrollingDelta`(singleAxisDelta.element - floatValue)
                }
                return delta != null
            }
            2 -> {
                val cursorState = first as CursorAnimationState
                val mapping = second as OffsetMapping
                val value = third as TextFieldValue
                val textFieldState = fourth as LegacyTextFieldState
                val cursorBrush = fifth as SolidColor
                val scope = obj as LayoutNodeDrawScope
                // Content is drawn first so the cursor line lands on top of the text.
                scope.drawContent()
                val canvasDrawScope: CanvasDrawScope = scope.canvasDrawScope
                val alpha = cursorState.`cursorAlpha$delegate`.floatValue
                // An alpha of exactly 0 skips all cursor work, leaving only the content drawn.
                if (alpha != 0f) {
                    val selection: Long = value.selection
                    // The high 32 bits of the selection Long are the offset used, mapped into
                    // transformed-text coordinates so visual transformations move the cursor with
                    // the displayed text.
                    val transformedOffset = mapping.originalToTransformed((selection shr 32).toInt())
                    val layoutResult: TextLayoutResultProxy? = textFieldState.layoutResult
                    val cursorRect: Rect = if (layoutResult != null) {
                        layoutResult.value.getCursorRect(transformedOffset)
                    } else {
                        // Without a layout result the rect is all zeros, so the line is drawn with
                        // zero height at the clamped left edge.
                        Rect(0f, 0f, 0f, 0f)
                    }
                    // Two density units in pixels, floored, but never under 1; at density 2.625
                    // this gives floor(5.25) = 5.
                    var strokeWidth = floor(scope.toPx_0680j_4(2f))
                    if (strokeWidth < 1f) {
                        strokeWidth = 1f
                    }
                    val left = cursorRect.left
                    // Starts as the lower bound (half the stroke width), then holds the clamped x.
                    var clampedX = strokeWidth / 2f
                    var x = left + clampedX
                    val maxX = Float.fromBits((canvasDrawScope.getSize_NH_jbRc() shr 32).toInt()) - clampedX
                    // Caps x so the right half of the stroke stays inside the canvas width read
                    // from the size's high bits; with stroke 5, width 100 and left 98, x = 100.5
                    // is capped to 97.5.
                    if (x > maxX) {
                        x = maxX
                    }
                    // An x below half the stroke width leaves clampedX at that bound; otherwise
                    // clampedX takes x.
                    if (!(x < clampedX)) {
                        clampedX = x
                    }
                    // Odd widths centre on a half pixel and even widths on a whole pixel so the
                    // stroke covers whole pixels; width 5 at 97.5 gives floor 97 + 0.5 = 97.5,
                    // width 2 at 10.3 gives rint 10.0.
                    val lineX: Float = if (strokeWidth.toInt() % 2 == 1) {
                        floor(clampedX) + 0.5f
                    } else {
                        rint(clampedX)
                    }
                    val top = cursorRect.top
                    // Offsets pack x in the high 32 bits and y in the low 32 bits, so start and
                    // end share lineX and differ only in top versus bottom, giving a vertical
                    // line.
                    val start = (lineX.toRawBits().toLong() shl 32) or
                        (top.toRawBits().toLong() and 0xffffffffL)
                    val bottom = cursorRect.bottom
                    val end = (lineX.toRawBits().toLong() shl 32) or
                        (bottom.toRawBits().toLong() and 0xffffffffL)
                    val canvas: Canvas = canvasDrawScope.drawParams.canvas
                    // The paint is created once and cached on the draw scope, so later draws reuse
                    // it and every property below must be reset explicitly.
                    var strokePaint: AndroidPaint? = canvasDrawScope.strokePaint
                    if (strokePaint == null) {
                        strokePaint = ColorKt.Paint()
                        strokePaint.setStyle_k9PVt8s(1)
                        canvasDrawScope.strokePaint = strokePaint
                    }
                    val internalPaint: Paint = strokePaint.internalPaint
                    // Brush colour and the cursor alpha are applied before the other properties,
                    // using the full canvas size.
                    cursorBrush.applyTo_Pq9zytI(alpha, canvasDrawScope.getSize_NH_jbRc(), strokePaint)
                    // Each property is compared before being set, so only values that differ are
                    // written to the cached paint.
                    if (strokePaint.internalColorFilter != null) {
                        strokePaint.setColorFilter(null)
                    }
                    if (strokePaint._blendMode != 3) {
                        strokePaint.setBlendMode_s9anfk8(3)
                    }
                    if (internalPaint.strokeWidth != strokeWidth) {
                        strokePaint.setStrokeWidth(strokeWidth)
                    }
                    if (internalPaint.strokeMiter != 4f) {
                        internalPaint.strokeMiter = 4f
                    }
                    if (strokePaint.getStrokeCap_KaPHkGw() != 0) {
                        strokePaint.setStrokeCap_BeK7IIE(0)
                    }
                    if (strokePaint.getStrokeJoin_LxFBmk8() != 0) {
                        strokePaint.setStrokeJoin_Ww9F2mQ(0)
                    }
                    if (!internalPaint.isFilterBitmap) {
                        strokePaint.setFilterQuality_vDHp3xo(1)
                    }
                    // Draws with the cached paint on the scope's canvas, not through a new paint
                    // object.
                    canvas.drawLine_Wko1d7g(start, end, strokePaint)
                }
                return Unit
            }
            3 -> {
                val value = first as TextFieldValue
                val adapter = second as AndroidLegacyPlatformTextInputServiceAdapter
                val options = third as ImeOptions
                // Reads onEditCommand from the fifth slot and onImeActionPerformed from the
                // fourth, matching the secondary constructor's swapped storage.
                val onEditCommand = fifth as `FocusOwnerImpl$$ExternalSyntheticLambda1`
                val onImeActionPerformed = fourth as (ImeAction) -> Unit
                val request = obj as LegacyTextInputMethodRequest
                val textInputModifierNode: LegacyAdaptingPlatformTextInputModifierNode? =
                    adapter.textInputModifierNode
                // Every request field is overwritten on each call, so a reused request carries no
                // values from a previous one.
                request.state = value
                request.imeOptions = options
                request.onEditCommand = onEditCommand
                request.onImeActionPerformed = onImeActionPerformed
                // All three node-derived fields become null together when the adapter has no
                // modifier node.
                request.legacyTextFieldState =
                    if (textInputModifierNode != null) textInputModifierNode.legacyTextFieldState else null
                request.textFieldSelectionManager =
                    if (textInputModifierNode != null) textInputModifierNode.textFieldSelectionManager else null
                request.viewConfiguration = if (textInputModifierNode != null) {
                    // The view configuration is the composition-local value current at the
                    // modifier node.
                    HitTestResultKt.currentValueOf(
                        textInputModifierNode,
                        CompositionLocalsKt.LocalViewConfiguration,
                    ) as ViewConfiguration
                } else {
                    null
                }
                return Unit
            }
            else -> {
                val layout = first as PopupLayout
                val onDismissRequest = second as () -> Unit
                val properties = third as PopupProperties
                val testTag = fourth as String
                val direction = fifth as LayoutDirection
                // The view is added to the window manager before its parameters are updated, so
                // updateParameters runs on an already attached layout.
                layout.windowManager.addView(layout, layout.params)
                layout.updateParameters(onDismissRequest, properties, testTag, direction)
                // The returned object is built around the same layout with tag 0, giving the
                // caller a handle tied to this popup.
                return `AndroidPopup_androidKt$Popup$lambda$3$0$$inlined$onDispose$1`(0, layout)
            }
        }
    }
}
