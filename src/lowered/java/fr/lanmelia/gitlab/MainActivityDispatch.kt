/*
 * One wrapped function serves four unrelated uses, and kind picks the use. Kind 0 adds a fixed
 * item and then a composable section built around the function to a lazy list scope. Kind 1 passes
 * a Long straight to the function. Kind 2 asks the function about a gesture node's connection. Any
 * other kind asks the function for a snapshot and then records that snapshot as open in the shared
 * snapshot registry.
 */
package fr.lanmelia.gitlab

import androidx.compose.foundation.GestureNode
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.SnapshotIdSet
import androidx.compose.runtime.snapshots.SnapshotKt
import androidx.compose.ui.node.TraversableNode
import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlinx.coroutines.`DelayKt$$ExternalSyntheticBUOutline0`

class MainActivityDispatch(
    private val kind: Int,
    private val function: Function1<Any?, Any?>,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val scope = p1 as LazyListIntervalContent
            LazyListIntervalContent.`item$default`(scope, PerformanceKt.`_lambda$_1033911234`)
            val section = MainActivityKt_ExternalLambdaSection(0, function)
            LazyListIntervalContent.`item$default`(scope, ComposableLambdaImpl(-2020354827, true, section))
            Unit
        }
        // The argument must be a Long, or the cast throws.
        1 -> function.invoke((p1 as Long))
        2 -> {
            val node = p1 as TraversableNode
            // A node of another type is passed to m with a message and gives null, not a boolean.
            if (node !is GestureNode) {
                `DelayKt$$ExternalSyntheticBUOutline0`.m("Node is not a GestureNode instance")
                null
            } else {
                val conn = node.gestureConnection
                // A gesture node with no connection counts as true without calling the function.
                if (conn != null) function.invoke(conn) as Boolean else true
            }
        }
        else -> {
            // The function creates the snapshot from the given id set, and the new snapshot is
            // returned unchanged once it is registered.
            val prev = function.invoke((p1 as SnapshotIdSet)) as Snapshot
            val lock = SnapshotKt.lock
            // openSnapshots is global state shared by all snapshots, so it is only replaced while
            // the snapshot lock is held.
            synchronized(lock) {
                SnapshotKt.openSnapshots = SnapshotKt.openSnapshots.set(prev.snapshotId)
                prev
            }
        }
    }
}
