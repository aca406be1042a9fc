/*
 * Wraps an int and a target object as a no-argument function returning Any. For codes 0 and 1 it
 * writes the int into the snapshot int state and yields Unit. Otherwise it reads the GapBuffer's
 * buffer field as a TextLayoutResult and yields the index of the line that holds the offset.
 */
package fr.lanmelia.gitlab

import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.input.GapBuffer

/**
 * Action bound to an int: stores it in an int state (0, 1) or returns the
 * line of the text layout that holds that offset (2).
 */
class IntValueAction : () -> Any {
    private val classId: Int
    private val value: Int
    private val target: Any

    constructor(buffer: GapBuffer, offset: Int) {
        classId = 2
        target = buffer
        value = offset
    }

    constructor(value: Int, state: ParcelableSnapshotMutableIntState, classId: Int) {
        this.classId = classId
        this.value = value
        target = state
    }

    override fun invoke(): Any {
        // Codes 0 and 1 behave identically; every other code takes the layout path.
        return when (classId) {
            0 -> {
                (target as ParcelableSnapshotMutableIntState).intValue = value
                Unit
            }
            1 -> {
                (target as ParcelableSnapshotMutableIntState).intValue = value
                Unit
            }
            else -> ((target as GapBuffer).buffer as TextLayoutResult).multiParagraph.getLineForOffset(value)
        }
    }
}
