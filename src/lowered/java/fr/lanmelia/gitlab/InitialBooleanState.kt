/*
 * Supplies a fresh mutable boolean state that starts true only when the index is zero.
 */
package fr.lanmelia.gitlab

import androidx.compose.runtime.Updater
import kotlin.jvm.functions.Function0

class InitialBooleanState(
    private val initialIndex: Int,
) : Function0<Any?> {
    override fun invoke(): Any? = Updater.`mutableStateOf$default`(initialIndex == 0)
}
