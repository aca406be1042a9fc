/*
 * Composes one of two ticket groups: classId 0 shows tickets whose merge flag is false, and any
 * other classId shows those where it is true. Each branch filters DemoData.tickets into a new
 * list in source order and passes it, with the model and onSelect, to TicketGroup.
 */
package fr.lanmelia.gitlab

import androidx.compose.runtime.GapComposer

class MainActivityKtExternalSyntheticLambda91(val model: DemoModel, val onSelect: Function1<Ticket, Unit>,
    val classId: Int) : Function3<Any?, Any?, Any?, Any?> {
  override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
    val composer = p2 as GapComposer
    val changed = p3 as Int
    val stableBits = changed and 0x11
    when (classId) {
      0 -> {
        // Tickets that are not merge requests
        if (composer.shouldExecute(changed and 1, stableBits != 16)) {
          // The list is rebuilt on every execution, and an empty result is still passed to
          // TicketGroup.
          val list = ArrayList<Ticket>()
          for (item in DemoData.tickets) {
            val ticket = item as Ticket
            if (!ticket.merge) {
              list.add(ticket)
            }
          }
          PerformanceKt.TicketGroup(list, model, onSelect, composer, 64)
        } else {
          composer.skipToGroupEnd()
        }
        return Unit
      }
      else -> {
        // Merge-request tickets
        if (composer.shouldExecute(changed and 1, stableBits != 16)) {
          // Same filter as branch 0 with the condition inverted, so every ticket appears in
          // exactly one group.
          val list = ArrayList<Ticket>()
          for (item in DemoData.tickets) {
            val ticket = item as Ticket
            if (ticket.merge) {
              list.add(ticket)
            }
          }
          PerformanceKt.TicketGroup(list, model, onSelect, composer, 64)
        } else {
          composer.skipToGroupEnd()
        }
        return Unit
      }
    }
  }
}
