/*
 * Composables that lay out a ticket's body and its settings panel. TicketDescription shows the
 * description text and, only for merge tickets, adds the label, a DÉTAILS heading and MergeDetails
 * inside a Group. TicketSettings fills a column with fixed setting rows separated by dividers,
 * with the ticket's own label in the middle row.
 */
package fr.lanmelia.gitlab

import fr.lanmelia.gitlab.DemoData.projects
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun LazyItemScope.TicketDescription(ticket: Ticket) {
    Text(ticket.description, fontSize = 17.sp, color = c.text, lineHeight = 25.sp)
    // Non-merge tickets show only the description text.
    if (ticket.merge) {
        Spacer(Modifier.height(16.dp))
        Label(ticket.label)
        SettingsLabel("DÉTAILS")
        Group {
            MergeDetails(ticket)
        }
    }
}

@Composable
internal fun ColumnScope.TicketSettings(ticket: Ticket) {
    SettingRow("Assignée à", "Camille")
    Divider()
    Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        Text("Étiquettes", Modifier.weight(1f), fontSize = 17.sp, color = c.text)
        Label(ticket.label)
    }
    Divider()
    SettingRow("Jalon", "Prochaine version")
    Divider()
    SettingRow("Échéance", "12 décembre")
}

@Composable
internal fun ColumnScope.MergeDetails(ticket: Ticket) {
    // first throws NoSuchElementException when no entry in projects has the ticket's project id,
    // so every merge ticket must reference an existing project.
    val project = projects.first { it.id == ticket.project }
    SettingRow("Projet", project.name)
    Divider()
    SettingRow("Fichiers modifiés", "2")
}
