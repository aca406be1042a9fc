package fr.lanmelia.gitlab

import androidx.compose.runtime.MutableState

class TicketAction(
    val model: DemoModel,
    val ticket: Ticket,
    val state: MutableState<*>,
    val kind: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        @Suppress("UNCHECKED_CAST")
        val target = state as MutableState<Any?>
        when (kind) {
            0 -> {
                // Adds the trimmed draft, capped at 2000 characters, as a note and clears the input
                // The draft is trimmed, then cut to 2000 characters. A blank draft adds nothing,
                // but the input is still cleared.
                val text = (target.value as String).trim().take(2000)
                if (text.length > 0) {
                    val comments = model.comments
                    val id = ticket.id
                    @Suppress("UNCHECKED_CAST")
                    val list = comments[id] as List<Note>?
                    // The first note for a ticket id starts a new list. Each add replaces the
                    // stored list with a longer one.
                    comments[id] = (list ?: emptyList()) + Note("Camille", text)
                }
                target.value = ""
                return Unit
            }
            else -> {
                // Toggles the ticket between open and closed, then dismisses the menu
                val id = ticket.id
                val closed = model.closed
                // remove returns false when the id is absent, so a single call toggles it: a
                // present id is removed, an absent one is added.
                if (!closed.remove(id)) {
                    closed.add(id)
                }
                target.value = false
                return Unit
            }
        }
    }
}
