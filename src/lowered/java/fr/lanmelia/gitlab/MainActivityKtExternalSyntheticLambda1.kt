/*
 * Renders one of two text labels inside a composable content slot, with the variant fixed by
 * classId at construction. The captured ticket and model decide the wording each time the slot
 * recomposes.
 */
package fr.lanmelia.gitlab

import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.material3.TextKt
import androidx.compose.runtime.GapComposer
import androidx.core.os.BundleKt

/* Variant 0 draws the approve button label, any other variant the comments section label. */
class MainActivityKtExternalSyntheticLambda1(
  private val model: DemoModel,
  private val ticket: Ticket,
  private val classId: Int
) :
    Function3<Any?, Any?, Any?, Any?> {
  public override operator fun invoke(p0: Any?, p1: Any?, p2: Any?): Any {
    when (classId) {
      0 -> {
        p0 as RowScopeInstance
        val composer = p1 as GapComposer
        val changed = p2 as Int
        // Text is emitted only when the composer reports that this group must execute; on the skip
        // branch the earlier output is kept as it was.
        if (composer.shouldExecute(changed and 1, (changed and 0x11) != 0x10)) {
          TextKt.Text_Nvy7gAk(
              if (ticket.id in model.approved) "Approuvée ✓" else "Approuver",
              null, 0L, BundleKt.getSp(13), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
              24576, 0, 262126)
        } else {
          composer.skipToGroupEnd()
        }
        return Unit
      }
      else -> {
        p0 as LazyItemScopeImpl
        val composer = p1 as GapComposer
        val changed = p2 as Int
        if (composer.shouldExecute(changed and 1, (changed and 0x11) != 0x10)) {
          // The count is model.notes(ticket).size read at composition time, so three notes give
          // "COMMENTAIRES · 3".
          SettingsLabel("COMMENTAIRES · " + model.notes(ticket).size, composer, 0)
        } else {
          composer.skipToGroupEnd()
        }
        return Unit
      }
    }
  }
}
