/*
 * Runs one of five Compose callbacks around a single MutableState, chosen by condition. Four are
 * composable bodies that take a GapComposer and changed flags, and one positioning callback takes
 * two IntRects. Each composable branch first asks the composer whether to execute, and otherwise
 * skips the whole group. The shared state holds a different type per branch: case 1 writes a
 * TransformOrigin, case 2 reads a composable function, and case 3 and the default read a String.
 * An instance must therefore only get a state whose content matches its condition.
 */
package fr.lanmelia.gitlab

import androidx.compose.material3.TextButton
import androidx.compose.material3.`TooltipKt$$ExternalSyntheticLambda1`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.`SaversKt$$ExternalSyntheticLambda6`
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.window.DialogLayout

// Callbacks bound to one state holder; [condition] selects which one runs.
class MainActivityComposeLambdas(
  private val popupId: MutableState<Any?>,
  private val condition: Int,
) : Function2<Any?, Any?, Unit> {
  override fun invoke(p1: Any?, p2: Any?) {
      // Composer.Empty is the sentinel that rememberedValue returns when nothing is stored yet, so
      // comparing against it detects the first composition of that slot.
      val empty = Composer.Empty
      when (condition) {
          0 -> {
              val it = p1 as GapComposer
              val flags = p2 as Int
              if (it.shouldExecute(flags and 1, (flags and 3) != 2)) {
                  // The click handler is built once and kept in the slot, so later recompositions
                  // pass the same instance to TextButton instead of allocating a new one.
                  var f = it.rememberedValue()
                  if (f === empty) {
                      f = `TooltipKt$$ExternalSyntheticLambda1`(popupId, 12)
                      it.updateRememberedValue(f)
                  }
                  TextButton(f as () -> Unit, null, false, null, null, null,
                      `lambda$1757979561`, it, 805306374, 510)
              } else {
                  it.skipToGroupEnd()
              }
          }

          1 -> {
              // Transform origin at the centre of the two rectangles' overlap, relative to the second one.
              val invoke = p1 as IntRect
              val p1 = p2 as IntRect
              val left5 = invoke.left
              val right5 = invoke.right
              val top5 = invoke.top
              val bottom5 = invoke.bottom
              val left6 = p1.left
              val right6 = p1.right
              val top6 = p1.top
              val bottom6 = p1.bottom
              // Example: a first rect of 0,0,100,100 and a second of 50,20,150,220 give x =
              // ((max(0,50)+min(150,100))/2 − 50)/100 = 0.25 and y = ((max(0,20)+min(220,100))/2 −
              // 20)/200 = 0.2. The sum is halved with integer division before it is converted to
              // float.
              var horizontal = 0.0f
              // On each axis, a second rect starting at or past the first's far edge keeps 0, and
              // one ending at or before its near edge gets 1. A zero width or height also leaves
              // 0, which avoids dividing by zero.
              if (left6 < right5) {
                  if (right6 <= left5) {
                      horizontal = 1.0f
                  } else {
                      val width4 = p1.width
                      if (width4 != 0) horizontal = (((maxOf(left5,
                          left6) + minOf(p1.right,
                          right5)) / 2).toFloat() - left6) / width4.toFloat()
                  }
              }
              var vertical = 0.0f
              if (top6 < bottom5) {
                  if (bottom6 <= top5) {
                      vertical = 1.0f
                  } else {
                      val height2 = p1.height
                      if (height2 != 0) vertical = (((maxOf(top5,
                          top6) + minOf(p1.bottom,
                          bottom5)) / 2).toFloat() - top6) / height2.toFloat()
                  }
              }
              popupId.value = TransformOrigin(horizontal, vertical)
          }

          2 -> {
              val it4 = p1 as GapComposer
              val flags = p2 as Int
              if (it4.shouldExecute(1 and flags, (flags and 3) != 2)) {
                  // The semantics block is remembered once. DialogLayout receives the state's
                  // value cast to composable content, so the state must hold such a function
                  // whenever this branch runs.
                  var f3 = it4.rememberedValue()
                  if (f3 === empty) {
                      f3 = `SaversKt$$ExternalSyntheticLambda6`(8)
                      it4.updateRememberedValue(f3)
                  }
                  DialogLayout(Modifier.semantics(properties = f3 as SemanticsPropertyReceiver.() -> Unit),
                      popupId.value as Function2<Composer, Int, Unit>, it4, 0)
              } else {
                  it4.skipToGroupEnd()
              }
          }

          3 -> {
              val p = p1 as GapComposer
              val flags = p2 as Int
              if (p.shouldExecute(1 and flags, (flags and 3) != 2)) {
                  // Whitespace-only text still counts as non-empty here, so the close icon
                  // appears, while the default branch treats the same text as blank.
                  if ((popupId.value as String).length > 0) {
                      // Each branch opens a replace group with its own key, so the composer tracks
                      // the icon and no-icon layouts separately. The single end call closes
                      // whichever group was started.
                      p.startReplaceGroup(1157976551)
                      // Unlike case 0, the handler is rebuilt whenever the composer reports that
                      // the state object changed, not only when the slot is empty.
                      val it6 = p.changed(popupId)
                      var it5 = p.rememberedValue()
                      if (it6 || it5 === empty) {
                          it5 = `TooltipKt$$ExternalSyntheticLambda1`(popupId, 10)
                          p.updateRememberedValue(it5)
                      }
                      ActionIcon(Glyph.CLOSE, "Effacer la recherche", it5 as () -> Unit, p, 54)
                  } else {
                      p.startReplaceGroup(1537594297)
                  }
                  p.end(false)
              } else {
                  p.skipToGroupEnd()
              }
          }

          else -> {
              val p3 = p1 as GapComposer
              val flags = p2 as Int
              if (p3.shouldExecute(flags and 1, (flags and 3) != 2)) {
                  val accent: Long
                  // The send symbol uses the accent colour when the text has a non-whitespace
                  // character and the muted colour otherwise. Each colour is read from getC(p3)
                  // inside its own replace group.
                  if (!(popupId.value as String).isBlank()) {
                      p3.startReplaceGroup(469026914)
                      accent = (getC(p3)).accent
                  } else {
                      p3.startReplaceGroup(469027361)
                      accent = (getC(p3)).muted
                  }
                  p3.end(false)
                  Symbol(Glyph.SEND, accent, 0, "Envoyer dans la démonstration", p3, 3078, 4)
              } else {
                  p3.skipToGroupEnd()
              }
          }
      }
  }
}
