/*
 * Dispatches on classId to one of seven behaviours, each using the captured object and the three
 * invoke arguments. Branch 0 lays out an "About" card. Branches 1 and 2 start a long-press drag
 * and apply a set-selection request to a text field. Branch 3 builds a magnifier modifier from
 * remembered state. The last three forward a throwable, unlock a mutex or release a semaphore.
 * Branch 2 returns a Boolean and branch 3 returns a Modifier; every other branch returns Unit.
 */
package fr.lanmelia.gitlab

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.`Arrangement$$ExternalSyntheticLambda0`
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.text.HandleState
import androidx.compose.foundation.text.`LongPressTextDragObserverKt$$ExternalSyntheticLambda0`
import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode
import androidx.compose.foundation.text.selection.SelectionAdjustment
import androidx.compose.foundation.text.selection.SelectionMagnifierKt
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.foundation.text.selection.`TextFieldSelectionManager_androidKt$$ExternalSyntheticLambda4`
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.`Recomposer$$ExternalSyntheticLambda6`
import androidx.compose.runtime.Updater
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.text.TextRangeKt
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.core.os.BundleKt
import kotlin.collections.`AbstractMap$$ExternalSyntheticLambda0`
import kotlinx.coroutines.sync.MutexImpl
import kotlinx.coroutines.sync.SemaphoreAndMutexImpl

class MainActivityKtExternalSyntheticLambda88(val classId: Int, val capture: Any?) :
  Function3<Any?, Any?, Any?, Any?> {

  /**
   * The owner argument is not stored: only the mutex is captured, and classId 5 routes invoke to
   * the unlock branch.
   */
  constructor(mutex: MutexImpl, owner: MutexImpl.CancellableContinuationWithOwner) : this(5, mutex)

  override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
    when (classId) {
      0 -> {
        // "About" card: title followed by the project description
        val project = capture as Project
        val composer = p2 as GapComposer
        val changed = p3 as Int
        // The second argument is false only when bits 0x11 equal exactly 16: changed = 16 gives
        // false, while changed = 17 gives 17 and so true; the else branch skips the whole group.
        if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
          val modifier = SpacerKt.padding_3ABfNKs(Modifier, 16f)
          val measurePolicy = ColumnKt.columnMeasurePolicy(
              Arrangement.SpacedAligned(12f, `Arrangement$$ExternalSyntheticLambda0`(0)),
              Alignment.Companion.Start, composer, 6)
          val keyHash = composer.compositeKeyHashCode.hashCode()
          val localMap = composer.currentCompositionLocalScope()
          val materialized = AbsoluteAlignment.materializeModifier(composer, modifier)
          // Opens the column's node group, which must be closed by composer.end(true) below; the
          // two Text calls in between become the column's children.
          composer.startReusableNode()
          // Inserting means nothing was composed here before, so a new layout node is created;
          // otherwise the existing node is reused and only updated.
          if (composer.inserting) {
            composer.createNode()
          } else {
            composer.useNode()
          }
          // Measure policy, composition locals and key hash are set before reconcile_impl, and the
          // modifier is set last.
          Updater.set_impl(composer, measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
          Updater.set_impl(composer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
          Updater.set_impl(composer, keyHash, ComposeUiNode.Companion.SetCompositeKeyHash)
          Updater.reconcile_impl(composer)
          Updater.set_impl(composer, materialized, ComposeUiNode.Companion.SetModifier)
          val titleSize = BundleKt.getSp(17)
          val titleWeight = FontWeight.Medium
          // The title and body share the same text colour from UiKt.getC and the same 17sp size;
          // only the title is Medium weight.
          TextKt.Text_Nvy7gAk("\u00c0 propos", null, UiKt.getC(composer).text, titleSize, titleWeight, null, 0L,
              null, 0L, 0, false, 0, 0, null, composer, 1597446, 0, 262058)
          val description = project.description
          val bodySize = BundleKt.getSp(17)
          // The body gets a 24sp line height, which the title leaves unspecified.
          val bodyLineHeight = BundleKt.getSp(24)
          TextKt.Text_Nvy7gAk(description, null, UiKt.getC(composer).text, bodySize, null, null, 0L, null,
              bodyLineHeight, 0, false, 0, 0, null, composer, 24576, 48, 260074)
          composer.end(true)
        } else {
          composer.skipToGroupEnd()
        }
        return Unit
      }
      1 -> {
        val observerLambda = capture as `LongPressTextDragObserverKt$$ExternalSyntheticLambda0`
        val position = (p2 as PointerInputChange).position
        // The pointer's position starts the observer's drag with SelectionAdjustment.None, so the
        // start offset is used as is.
        observerLambda.`f$0`.onStart_3MmeM6k(position, SelectionAdjustment.Companion.None)
        return Unit
      }
      2 -> {
        // Set-selection semantics action
        val node = capture as CoreTextFieldSemanticsModifierNode
        var start = p1 as Int
        var end = p2 as Int
        val relativeToOriginalText = p3 as Boolean
        // When offsets are relative to the displayed text, both ends are mapped back through
        // offsetMapping before any comparison or range check.
        if (!relativeToOriginalText) {
          start = node.offsetMapping.transformedToOriginal(start)
        }
        if (!relativeToOriginalText) {
          end = node.offsetMapping.transformedToOriginal(end)
        }
        var handled = true
        if (node.enabled) {
          val selection = node.value.selection
          // The selection is packed into a Long with start in the high 32 bits and end in the low
          // 32; e.g. start 3 and end 7 unpack via shr 32 to 3 and via the mask to 7, and a request
          // equal to the current selection returns false.
          if (start != (selection shr 32).toInt() || end != (selection and 0xffffffffL).toInt()) {
            val min = minOf(start, end)
            val handleState = HandleState.None
            // Both ends must lie in 0..text length; with a 5-character text, start 2 and end 6
            // fail because 6 > 5, which hides the toolbar, clears the handles and returns false.
            if (min >= 0 && maxOf(start, end) <= node.value.annotatedString.text.length) {
              // A non-empty range given in displayed offsets enters selection mode; a collapsed
              // range or one given in original offsets hides the toolbar and clears the handles
              // instead.
              if (!relativeToOriginalText && start != end) {
                node.manager.`enterSelectionMode$foundation`(true)
              } else {
                val manager = node.manager
                manager.updateFloatingToolbar(false)
                manager.setHandleState(handleState)
              }
              // The text is kept, the selection is replaced (start may exceed end) and the
              // composition is dropped.
              node.state.onValueChange.invoke(TextFieldValue(node.value.annotatedString,
                  TextRangeKt.TextRange(start, end), null))
            } else {
              val manager = node.manager
              manager.updateFloatingToolbar(false)
              manager.setHandleState(handleState)
              handled = false
            }
          } else {
            handled = false
          }
        } else {
          handled = false
        }
        return handled
      }
      3 -> {
        val manager = capture as TextFieldSelectionManager
        val modifier = p1 as Modifier
        val composer = p2 as GapComposer
        // This replace group is closed by composer.end(false) before returning.
        composer.startReplaceGroup(1980580247)
        val density = composer.consume(CompositionLocalsKt.LocalDensity) as Density
        var sizeValue = composer.rememberedValue()
        val empty = Composer.Companion.Empty
        // A single IntSize(0) state is remembered once and shared by the position provider and the
        // size updater.
        if (sizeValue === empty) {
          sizeValue = Updater.`mutableStateOf$default`(IntSize(0L))
          composer.updateRememberedValue(sizeValue)
        }
        val sizeState = sizeValue as MutableState<*>
        val managerChanged = composer.changedInstance(manager)
        var positionValue = composer.rememberedValue()
        // The position provider is rebuilt when the manager instance changes, so it never reads a
        // stale manager.
        if (managerChanged || positionValue === empty) {
          positionValue = `Recomposer$$ExternalSyntheticLambda6`(12, manager, sizeState)
          composer.updateRememberedValue(positionValue)
        }
        val positionProvider = positionValue as Function0<*>
        val densityChanged = composer.changed(density)
        var sizeUpdaterValue = composer.rememberedValue()
        // The size updater is rebuilt when LocalDensity changes, since it captures the density.
        if (densityChanged || sizeUpdaterValue === empty) {
          sizeUpdaterValue = `TextFieldSelectionManager_androidKt$$ExternalSyntheticLambda4`(density, sizeState, 0)
          composer.updateRememberedValue(sizeUpdaterValue)
        }
        val sizeUpdater = sizeUpdaterValue as Function1<*, *>
        SelectionMagnifierKt.UnspecifiedAnimationVector2D
        val result = AbsoluteAlignment.`composed$default`(modifier,
            MainActivityKtExternalSyntheticLambda82(3, positionProvider, sizeUpdater))
        composer.end(false)
        return result
      }
      4 -> {
        val handler = capture as `AbstractMap$$ExternalSyntheticLambda0`
        // The throwable may be null and is passed to the handler unchanged.
        handler.invoke(p1 as Throwable?)
        return Unit
      }
      5 -> {
        val mutex = capture as MutexImpl
        // The owner field is reset to null before unlock(null), so the mutex records no owner once
        // released.
        MutexImpl.`owner$volatile$FU`.set(mutex, null)
        mutex.unlock(null)
        return Unit
      }
      else -> {
        val semaphore = capture as SemaphoreAndMutexImpl
        // Any classId other than 0–5 reaches this branch and releases one permit.
        semaphore.release()
        return Unit
      }
    }
  }
}
