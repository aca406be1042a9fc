/*
 * Renders one card body chosen by an int code and reports every tap through a single callback that
 * receives a Project, a Ticket or the string "pipelines". Code 0 either shows an empty-state
 * message or wraps a second CardContent with code 1 over the same list inside a Group. Rows read
 * starred, closed and notes from the shared DemoModel to pick tints and counts. The project
 * actions card writes back to that model by toggling the star.
 */
package fr.lanmelia.gitlab

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Locale

/**
 * Card bodies of the main screen: the project list (0), its project rows (1),
 * the ticket rows (2) and the actions of a single project (3).
 */
class CardContent {
    /**
     * Selects the branch in invoke: the project constructor always sets 3, and the list
     * constructor takes the caller's value.
     */
    private val kind: Int
    /**
     * Holds an ArrayList for codes 0 to 2 and a Project otherwise; invoke casts it unchecked, so a
     * mismatch throws ClassCastException during composition.
     */
    private val subject: Any?
    private val onSelect: (Any?) -> Unit
    /**
     * Read for starred ids, closed ids and notes, and written only through toggleStar in the
     * actions branch.
     */
    private val model: DemoModel

    /**
     * Builds the actions card for one project, so invoke takes the else branch.
     */
    constructor(onSelect: (Any?) -> Unit, model: DemoModel, project: Project) {
        kind = 3
        this.onSelect = onSelect
        this.model = model
        subject = project
    }

    /**
     * The list elements must match the code: Project for 0 and 1, Ticket for 2, because each row
     * casts its item.
     */
    constructor(items: ArrayList<*>, onSelect: (Any?) -> Unit, model: DemoModel, kind: Int) {
        this.kind = kind
        subject = items
        this.onSelect = onSelect
        this.model = model
    }

    /**
     * Called as CardContent(...)() from inside a composition, so each call emits the chosen card
     * body in place.
     */
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                val projects = subject as ArrayList<*>
                // Only code 0 checks for an empty list; codes 1 and 2 simply emit nothing when
                // given one.
                if (projects.isEmpty()) {
                    EmptyState("Aucun projet", "Modifiez votre recherche ou ajoutez un favori.")
                } else {
                    // Reuses the same list with code 1, so the rows are drawn by the branch below
                    // rather than here.
                    Group {
                        CardContent(projects, onSelect, model, 1)()
                    }
                }
            }
            1 -> {
                val projects = subject as ArrayList<*>
                projects.forEachIndexed { projectIndex, item ->
                    val project = item as Project
                    // A divider goes before every row but the first, so three projects give two
                    // dividers.
                    if (projectIndex > 0) {
                        Divider(62)
                    }
                    // The whole row is the tap target and passes its Project to onSelect.
                    Row(
                        Modifier.fillMaxWidth().clickable { onSelect(project) }.padding(14.dp),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        ProjectMark(project)
                        Column(
                            Modifier.weight(1.0f),
                            verticalArrangement = Arrangement.spacedBy(4.dp)
                        ) {
                            Text(
                                text = project.name,
                                color = c.text,
                                fontSize = 18.sp,
                                fontWeight = FontWeight.Medium
                            )
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(6.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    text = project.path.substringBefore(" /"),
                                    color = c.muted,
                                    fontSize = 13.sp
                                )
                                // The star is tinted accent only when the project id is in
                                // model.starred; otherwise it uses the muted tint.
                                val starActionTint = if (model.starred.contains(project.id)) {
                                    c.accent
                                } else {
                                    c.muted
                                }
                                Symbol(
                                    glyph = Glyph.STAR,
                                    color = starActionTint,
                                    size = 13
                                )
                                // Shows the project's own star count whatever the user's star
                                // state.
                                Text(
                                    text = project.stars.toString(),
                                    color = c.muted,
                                    fontSize = 12.sp
                                )
                                Symbol(
                                    glyph = Glyph.LOCK,
                                    size = 12
                                )
                            }
                        }
                        Symbol(
                            glyph = Glyph.NEXT,
                            size = 16
                        )
                    }
                }
            }
            2 -> {
                val tickets = subject as ArrayList<*>
                tickets.forEachIndexed { ticketIndex, item ->
                    val ticket = item as Ticket
                    // As with projects, dividers sit only between ticket rows.
                    if (ticketIndex > 0) {
                        Divider(48)
                    }
                    Row(
                        Modifier.fillMaxWidth().clickable { onSelect(ticket) }.padding(14.dp),
                        horizontalArrangement = Arrangement.spacedBy(12.dp)
                    ) {
                        val merge = ticket.merge
                        val author = ticket.author
                        // Closed tickets, whether merge or issue, get the muted tint, and all
                        // others get green.
                        val stateTint = if (model.closed.contains(ticket.id)) c.muted else c.green
                        Symbol(
                            glyph = if (merge) Glyph.MERGE else Glyph.ISSUE,
                            color = stateTint,
                            size = 19
                        )
                        Column(
                            Modifier.weight(1.0f),
                            verticalArrangement = Arrangement.spacedBy(6.dp)
                        ) {
                            Text(
                                text = ticket.title,
                                color = c.text,
                                fontSize = 17.sp,
                                fontWeight = FontWeight.Medium,
                                lineHeight = 22.sp
                            )
                            Text(
                                text = (if (merge) "!" else "#") + ticket.number + " · " + author + " · " + ticket.age,
                                color = c.muted,
                                fontSize = 12.sp
                            )
                            // Only merge tickets show their branch, cut to one ellipsized line.
                            if (merge) {
                                Text(
                                    text = ticket.branch,
                                    color = c.muted,
                                    fontSize = 12.sp,
                                    fontFamily = FontFamily.Monospace,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1
                                )
                            }
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(7.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Merge rows show a green check next to the pipeline text; issue
                                // rows show a muted comment icon next to the note count.
                                val statusTint = if (merge) c.green else c.muted
                                Symbol(
                                    glyph = if (merge) Glyph.CHECK else Glyph.COMMENT,
                                    color = statusTint,
                                    size = 13
                                )
                                Text(
                                    text = if (merge) ticket.pipeline else model.notes(ticket).size.toString(),
                                    color = c.muted,
                                    fontSize = 12.sp
                                )
                                Label(ticket.label)
                            }
                        }
                        // Avatar shows the author with a capitalized first letter
                        Avatar(author.replaceFirstChar { it.uppercase(Locale.ROOT) }, 21)
                    }
                }
            }
            else -> {
                // Reached for code 3 and for any code outside 0 to 2, each of which needs a
                // Project subject.
                val project = subject as Project
                // Tapping sends the fixed string "pipelines" to onSelect instead of an object.
                SettingRow("Dernier pipeline", "Réussi", Glyph.PIPELINE, { onSelect("pipelines") })
                Divider(50)
                // The label follows the current star state, and tapping calls toggleStar to flip
                // it.
                val starLabel = if (model.starred.contains(project.id)) "Retirer des favoris" else "Ajouter aux favoris"
                SettingRow(starLabel, "", Glyph.STAR, { model.toggleStar(project) })
            }
        }
    }
}
