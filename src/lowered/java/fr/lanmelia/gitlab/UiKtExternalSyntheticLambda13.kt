/*
 * Holds one Int and a function, and on invoke passes that Int to the function and drops the
 * result; every classId, including unknown ones, makes the same call.
 */
package fr.lanmelia.gitlab

/** Calls [function] with the captured int. */
class UiKtExternalSyntheticLambda13(
    val denseListItemContentPadding: Int,
    val classId: Int,
    val function: Function1<Int, Any?>,
) : Function0<Unit> {
    override fun invoke() {
        when (classId) {
            0 -> {
                function.invoke(denseListItemContentPadding)
            }
            1 -> {
                function.invoke(denseListItemContentPadding)
            }
            else -> {
                function.invoke(denseListItemContentPadding)
            }
        }
    }
}
