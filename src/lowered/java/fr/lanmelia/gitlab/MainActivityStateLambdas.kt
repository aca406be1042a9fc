/*
 * Provides five single-argument callbacks over four captured values, which invoke casts to
 * whatever types its condition needs. They are a key-based dispatcher that clears a state, a
 * bounded-animation frame callback, a fling-scroll frame callback, a mouse-wheel-scroll frame
 * callback, and a text-input starter returning a dispose object. The field names do not describe
 * their contents; what each one holds depends on the condition. The animation cases receive the
 * AnimationScope on each frame and carry progress between frames in Ref objects. They end an
 * animation by clearing isRunning and invoking onCancel.
 */
package fr.lanmelia.gitlab

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.ArcSplineKt
import androidx.compose.foundation.gestures.DefaultFlingBehavior
import androidx.compose.foundation.gestures.ForEachGestureKt
import androidx.compose.foundation.gestures.MouseWheelScrollingLogic
import androidx.compose.foundation.gestures.`ScrollingLogic$doFlingAnimation$2$reverseScope$1`
import androidx.compose.foundation.gestures.`ScrollingLogic$nestedScrollScope$1`
import androidx.compose.foundation.text.`CoreTextFieldKt$CoreTextField$lambda$18$0$$inlined$onDispose$1`
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.`FocusOwnerImpl$$ExternalSyntheticLambda1`
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputService
import androidx.compose.ui.text.input.TextInputSession
import kotlin.jvm.internal.Ref

// Single-argument callbacks over four captured values; [condition] selects which one runs.
class MainActivityStateLambdas(
  private val popupId: Any?,
  private val needRecomposeScopes: Any?,
  private val keyboardActionScope: Any?,
  private val handledAnchor: Any?,
  private val condition: Int,
) : Function1<Any?, Any?> {

  /**
   * Reorders its arguments so the function lands in the second field and the AnimationState in the
   * third, matching the casts in case 1.
   */
  constructor(
      animatable: Animatable<*, *>,
      state: AnimationState<*, *>,
      function: Function1<*, *>?,
      ref: Ref.BooleanRef,
  ) : this(animatable, function, state, ref, 1)

  override fun invoke(p1: Any?): Any? {
      when (condition) {
          0 -> {
              val s = popupId as String
              val function = needRecomposeScopes as Function1<Int, Any?>
              val function1 = keyboardActionScope as Function1<Int, Any?>
              val state = handledAnchor as MutableState<Any?>
              val integer = p1 as Int
              // Any key other than "theme", such as "size", goes to the second function, and the
              // state is cleared afterwards in either case.
              if (s == "theme") {
                  function.invoke(integer)
              } else {
                  function1.invoke(integer)
              }
              state.value = null
              return Unit
          }

          1 -> {
              val animatable = popupId as Animatable<Any?, AnimationVector>
              val state = keyboardActionScope as AnimationState<Any?, AnimationVector>
              val function = needRecomposeScopes as Function1<Any?, Any?>?
              val ref = handledAnchor as Ref.BooleanRef
              val scope = p1 as AnimationScope<Any?, AnimationVector>
              // The scope's latest value is copied into the Animatable's state before clamping, so
              // the bounds check sees this frame's value.
              ArcSplineKt.updateState(scope, animatable.internalState)
              val state1 = scope.`value$delegate`
              val clamped = Animatable.`_access$clampToBounds`(animatable, state1.value)
              if (clamped != state1.value) {
                  // Value left the bounds: pin it and stop the animation.
                  animatable.internalState.`value$delegate`.value = clamped
                  state.`value$delegate`.value = clamped
                  // function may be null, in which case the safe call skips it; when present it
                  // runs after the clamped value is written to both states.
                  function?.invoke(animatable)
                  scope.`isRunning$delegate`.value = false
                  scope.onCancel.invoke()
                  // ref.element records that a bound was hit and the animation was cancelled.
                  ref.element = true
              } else {
                  function?.invoke(animatable)
              }
              return Unit
          }

          2 -> {
              val ref = popupId as Ref.FloatRef
              val reverseScope = needRecomposeScopes as `ScrollingLogic$doFlingAnimation$2$reverseScope$1`
              val ref1 = keyboardActionScope as Ref.FloatRef
              val behavior = handledAnchor as DefaultFlingBehavior
              val scope = p1 as AnimationScope<Any?, AnimationVector>
              // ref holds the value from the previous frame, so delta is this frame's step.
              // Example: the value moves from 10 to 25, giving a delta of 15; if scrollBy consumes
              // 12, the leftover of 3 exceeds 0.5 and the fling stops.
              val delta = (scope.`value$delegate`.value as Number).toFloat() - ref.element
              val consumed = reverseScope.scrollBy(delta)
              ref.element = (scope.`value$delegate`.value as Number).toFloat()
              // ref1 receives the current velocity as a float, so it still holds the last velocity
              // after the animation ends.
              ref1.element = (scope.typeConverter.convertFromVector.invoke(scope.velocityVector) as Number).toFloat()
              // Stop flinging once the scroll no longer consumes the delta.
              if (Math.abs(delta - consumed) > 0.5f) {
                  scope.`isRunning$delegate`.value = false
                  scope.onCancel.invoke()
              }
              return Unit
          }

          3 -> {
              val ref = popupId as Ref.FloatRef
              val logic = needRecomposeScopes as MouseWheelScrollingLogic
              val nestedScope = keyboardActionScope as `ScrollingLogic$nestedScrollScope$1`
              val shouldStop = handledAnchor as `MainActivityKt$$ExternalSyntheticLambda59`
              val scope = p1 as AnimationScope<Any?, AnimationVector>
              val state = scope.`value$delegate`
              val onCancel = scope.onCancel
              val state1 = scope.`isRunning$delegate`
              // ref accumulates the dispatched scroll. A low delta is neither dispatched nor
              // added, so it carries over into the next frame's delta.
              val delta = (state.value as Number).toFloat() - ref.element
              if (!ForEachGestureKt.`_access$isLowScrollingDelta`(delta)) {
                  // If the unconsumed part of the delta is still not low, the animation stops at
                  // once, without advancing ref or consulting shouldStop.
                  if (!ForEachGestureKt.`_access$isLowScrollingDelta`(delta - logic.dispatchMouseWheelScroll(nestedScope, delta))) {
                      state1.value = false
                      onCancel.invoke()
                      return Unit
                  }
                  ref.element += delta
              }
              // shouldStop receives the accumulated total, and its Boolean result decides whether
              // the animation ends.
              if (shouldStop.invoke(ref.element) as Boolean) {
                  state1.value = false
                  onCancel.invoke()
              }
              return Unit
          }

          else -> {
              val state = popupId as LegacyTextFieldState
              val service = needRecomposeScopes as TextInputService
              val value = keyboardActionScope as TextFieldValue
              val options = handledAnchor as ImeOptions
              val scope = p1 as DisposableEffectScope
              // Input starts only when the field has focus; otherwise nothing is started and only
              // the dispose object is returned.
              if (state.hasFocus) {
                  val processor = state.processor
                  val onValueChange = state.onValueChange
                  val onImeActionPerformed = state.onImeActionPerformed
                  // The edit-command lambda captures this ref before the session exists, and the
                  // ref is filled after startInput, so the lambda reads the session once it is
                  // set.
                  val ref = Ref.ObjectRef<TextInputSession>()
                  val onEditCommand = `FocusOwnerImpl$$ExternalSyntheticLambda1`(processor, onValueChange, ref)
                  val platformTextInputService = service.platformTextInputService
                  platformTextInputService.startInput(value, options, onEditCommand, onImeActionPerformed)
                  val session = TextInputSession(service, platformTextInputService)
                  // The new session becomes the service's current session and is also stored on
                  // the field state.
                  service._currentInputSession.set(session)
                  ref.element = session
                  state.inputSession = session
              }
              // A new object is returned on both paths as the effect's dispose result.
              return `CoreTextFieldKt$CoreTextField$lambda$18$0$$inlined$onDispose$1`()
          }
      }
  }
}
