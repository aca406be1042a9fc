/*
 * Recomposition callback that draws a TicketGroup for the captured ticket list, model and onClose
 * handler.
 */
package fr.lanmelia.gitlab

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import java.util.ArrayList

class MainActivityKtExternalSyntheticLambda108(
  private val it: ArrayList<Ticket>,
  private val model: DemoModel,
  private val onClose: (Ticket) -> Unit,
  flags: Int,
  private val classId: Int
) :
    Function2<Any?, Any?, Unit> {

  override fun invoke(p0: Any?, p1: Any?) {
    val composer = p0 as GapComposer
    p1 as Int
    when (classId) {
      // The incoming int p1 is not passed on; the flags given to TicketGroup are derived from the
      // constant 65 through updateChangedFlags.
      0 -> TicketGroup(it, model, onClose, composer, Updater.updateChangedFlags(65))
      else -> TicketGroup(it, model, onClose, composer, Updater.updateChangedFlags(65))
    }
  }
}
