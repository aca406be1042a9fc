/*
 * Holds two unrelated bodies, selected by classId, each with its own public constructor: the
 * ticket, model and flag constructor gives variant 0, and the scroller constructor gives variant
 * 1. Variant 0 emits a pipeline row, a divider, then a hand-built row holding a weighted title, an
 * avatar and an approve button whose click handler is remembered per model and ticket. Variant 1
 * returns a scrollable modifier for a text field and remembers a delta callback, a
 * DefaultScrollableState and a wrapper state across recompositions. subject and related are
 * untyped and are cast back according to classId, so the pairing set by each constructor must be
 * kept.
 */
package fr.lanmelia.gitlab

import androidx.compose.foundation.gestures.DefaultScrollableState
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollableKt
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.interaction.MutableInteractionSourceImpl
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.text.`TextFieldScrollKt$textFieldScrollable$2$wrappedScrollableState$1$1`
import androidx.compose.foundation.text.TextFieldScrollerPosition
import androidx.compose.material3.MenuKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.`Recomposer$$ExternalSyntheticLambda0`
import androidx.compose.runtime.`Recomposer$$ExternalSyntheticLambda6`
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.unit.LayoutDirection
import androidx.core.os.BundleKt

/*
 * Variant 0 draws the review row of a ticket (flag disables approving),
 * variant 1 builds the scrollable modifier of a text field (flag enables scrolling).
 */
class MainActivityKtExternalSyntheticLambda102 private constructor(
  private val classId: Int,
  private val subject: Any?,
  private val flag: Boolean,
  private val related: Any?
) :
    Function3<Any?, Any?, Any?, Any?> {

  /**
   * Builds variant 1: position becomes subject and interaction becomes related.
   */
  constructor(
    position: TextFieldScrollerPosition,
    flag: Boolean,
    interaction: MutableInteractionSourceImpl
  ) : this(1, position, flag, interaction)

  override fun invoke(p0: Any?, p1: Any?, p2: Any?): Any {
    when (classId) {
      0 -> {
        val ticket = subject as Ticket
        val model = related as DemoModel
        p0 as ColumnScopeInstance
        val composer = p1 as GapComposer
        val changed = p2 as Int
        if (composer.shouldExecute(changed and 1, (changed and 0x11) != 0x10)) {
          SettingRow("Pipeline", ticket.pipeline, Glyph.PIPELINE, null, composer, 390, 8)
          Divider(0, composer, 0, 1)
          // The padding is 16 on the start side and 8 on the end side, with no vertical padding.
          val modifier = SpacerKt.`padding_qDBjuR0$default`(SizeKt.FillWholeMaxWidth, 16.0f, 0.0f, 8.0f, 0.0f, 10)
          val vertical = Alignment.CenterVertically
          val rowPolicy = RowKt.rowMeasurePolicy(SpacerKt.Start_2, vertical, composer, 48)
          val hashCode = composer.compositeKeyHashCode.hashCode()
          val localMap = composer.currentCompositionLocalScope()
          val materialized = AbsoluteAlignment.materializeModifier(composer, modifier)
          // The row node is emitted by hand: the measure policy, composition locals and key hash
          // are set before reconcile_impl, and the modifier only after it. This startReusableNode
          // is closed by composer.end(true) below, so the two must stay paired on the executing
          // branch.
          composer.startReusableNode()
          // inserting is true on first composition, when a new node is created; on later passes
          // the existing node is reused and only updated.
          if (composer.inserting) {
            composer.createNode()
          } else {
            composer.useNode()
          }
          Updater.set_impl(composer, rowPolicy, ComposeUiNode.Companion.SetMeasurePolicy)
          Updater.set_impl(composer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
          Updater.set_impl(composer, hashCode, ComposeUiNode.Companion.SetCompositeKeyHash)
          Updater.reconcile_impl(composer)
          Updater.set_impl(composer, materialized, ComposeUiNode.Companion.SetModifier)
          // A weight of 1 with fill lets the title take the remaining width, which pushes the
          // avatar and the button to the end of the row.
          val element = LayoutWeightElement(1.0f, true)
          val sp = BundleKt.getSp(17)
          TextKt.Text_Nvy7gAk(
              "Relecture", element, getC(composer).text, sp, null, null, 0L, null,
              0L, 0, false, 0, 0, null, composer, 24582, 0, 262120)
          Avatar("Lucas", 24, composer, 54, 0)
          // The approve callback is rebuilt only when model or ticket is a different instance or
          // nothing was remembered yet; otherwise the same lambda object reaches TextButton.
          val argsChanged = composer.changedInstance(model) or composer.changedInstance(ticket)
          var onApprove = composer.rememberedValue()
          if (argsChanged || onApprove === Composer.Empty) {
            onApprove = `Recomposer$$ExternalSyntheticLambda6`(24, model, ticket)
            composer.updateRememberedValue(onApprove)
          }
          // The button's label is variant 0 of MainActivityKtExternalSyntheticLambda1, which reads
          // the approval state from the same model and ticket.
          MenuKt.TextButton(
              onApprove as Function0<*>, null, !flag, null, null, null,
              Expect_jvmKt.rememberComposableLambda(
                  -482680593, MainActivityKtExternalSyntheticLambda1(model, ticket, 0), composer),
              composer, 805306368, 506)
          composer.end(true)
        } else {
          composer.skipToGroupEnd()
        }
        return Unit
      }
      else -> {
        val position = subject as TextFieldScrollerPosition
        val orientationState = position.`orientation$delegate`
        val interaction = related as MutableInteractionSourceImpl
        p0 as Modifier
        val composer = p1 as GapComposer
        p2 as Int
        // This replace group is closed by composer.end(false) just before returning, and every
        // value remembered below lives inside it.
        composer.startReplaceGroup(-2137546592)
        val isRtl = composer.consume(CompositionLocalsKt.LocalLayoutDirection) == LayoutDirection.Rtl
        // Vertical orientation gives true in any layout direction, and horizontal gives true in
        // left-to-right; only horizontal under RTL gives false.
        val reverseDirection = orientationState.value as Orientation == Orientation.Vertical || !isRtl
        val positionChanged = composer.changed(position)
        var consumeDelta = composer.rememberedValue()
        if (positionChanged || consumeDelta === Composer.Empty) {
          consumeDelta = `Recomposer$$ExternalSyntheticLambda0`(12, position)
          composer.updateRememberedValue(consumeDelta)
        }
        // rememberUpdatedState keeps the newest consumeDelta reachable through one state object,
        // so the scrollable state that is created once below still calls the current callback.
        val consumeDeltaState = Updater.rememberUpdatedState(consumeDelta as Function1<*, *>, composer)
        var remembered = composer.rememberedValue()
        // DefaultScrollableState is created only when nothing was remembered and is not recreated
        // here afterwards; later changes reach it through consumeDeltaState.
        if (remembered === Composer.Empty) {
          val delta = StateCallback(consumeDeltaState, 1)
          val created = DefaultScrollableState(delta)
          composer.updateRememberedValue(created)
          remembered = created
        }
        val state = remembered as ScrollableState
        val stateChanged = composer.changed(state) or composer.changed(position)
        var wrapped = composer.rememberedValue()
        // The wrapper is rebuilt whenever either the state or the position changes.
        if (stateChanged || wrapped === Composer.Empty) {
          wrapped = `TextFieldScrollKt$textFieldScrollable$2$wrappedScrollableState$1$1`(state, position)
          composer.updateRememberedValue(wrapped)
        }
        // Scrolling is enabled only when flag is true and the scroller maximum is non-zero, so a
        // maximum of 0 disables it even when flag is set.
        val scrollable = ScrollableKt.`scrollable$default`(
            wrapped as `TextFieldScrollKt$textFieldScrollable$2$wrappedScrollableState$1$1`,
            orientationState.value as Orientation,
            flag && position.`maximum$delegate`.floatValue != 0.0f,
            reverseDirection,
            interaction)
        composer.end(false)
        return scrollable
      }
    }
  }

  /**
   * Builds variant 0: ticket becomes subject and model becomes related.
   */
  constructor(ticket: Ticket, model: DemoModel, flag: Boolean) : this(0, ticket, flag, model)
}
