/*
 * Adds a ticket's notes to a lazy list and draws each one. noteItems emits one list item per note,
 * wrapping NoteContent in a Group and following it with a 10 dp gap; an empty list adds nothing.
 * NoteContent puts the avatar and author name in a row above the note text.
 */
package fr.lanmelia.gitlab

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal fun LazyListScope.noteItems(notes: List<Note>) {
    items(notes) { note ->
        Group {
            NoteContent(note)
        }
        // The gap follows every note, including the last one.
        Spacer(Modifier.height(10.dp))
    }
}

/** One note: the author's avatar and name, then the text. */
@Composable
internal fun NoteContent(note: Note) {
    Row(
        Modifier.padding(start = 16.dp, top = 14.dp, end = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Avatar(note.author, 26)
        Text(note.author, color = c.text, fontSize = 15.sp, fontWeight = FontWeight.Medium)
    }
    // Padding on all sides keeps the text apart from the author row above it.
    Text(note.text, Modifier.padding(16.dp), color = c.text, fontSize = 16.sp, lineHeight = 23.sp)
}
