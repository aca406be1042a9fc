/*
 * Defers one onTicket(ticket) call until invoked; both tag values run the identical call, so the
 * tag never changes behaviour.
 */
package fr.lanmelia.gitlab

class MainActivityLambda6(
    @JvmField val onTicket: Function1<Ticket, Unit>,
    @JvmField val ticket: Ticket,
    @JvmField val `$r8$classId`: Int,
) : () -> Unit {
    override fun invoke() {
        when (`$r8$classId`) {
            0 -> {
                onTicket.invoke(ticket)
            }
            else -> {
                onTicket.invoke(ticket)
            }
        }
    }
}
