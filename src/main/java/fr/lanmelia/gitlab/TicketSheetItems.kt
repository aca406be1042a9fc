package fr.lanmelia.gitlab

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal fun LazyListScope.noteItems(notes: List<Note>) {
    // The spacer sits inside each item, so every note, including the last, gets a 10dp gap after
    // it.
    items(notes) { note ->
        Group {
            NoteContent(note)
        }
        Spacer(Modifier.height(10.dp))
    }
}
