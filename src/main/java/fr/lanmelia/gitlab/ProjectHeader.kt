/*
 * Composes the top of a project screen: a back row, the project's mark, name and path, a stats
 * row, then a segmented tab picker and a spacer. The issue and merge request lists are used only
 * for their sizes, in the stats row and the tab labels. The selected tab lives in the caller's
 * MutableIntState, which is read while composing and written back when a segment is chosen.
 */
package fr.lanmelia.gitlab

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class ProjectHeader(
    private val issues: ArrayList<*>,
    private val mergeRequests: ArrayList<*>,
    private val selectedTab: MutableIntState,
    private val onBack: () -> Unit,
    private val project: Project,
) {
    @Composable
    operator fun invoke() {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            ActionIcon(Glyph.BACK, "Retour aux projets", onBack)
            // The weighted spacer takes all the free width, which pushes the label to the row's
            // right edge.
            Spacer(Modifier.weight(1f))
            Text("DÉMONSTRATION", color = c.muted, fontSize = 10.sp)
        }
        Row(Modifier.padding(vertical = 16.dp), Arrangement.spacedBy(14.dp), Alignment.CenterVertically) {
            ProjectMark(project, 50)
            Column(horizontalAlignment = Alignment.Start) {
                Text(project.name, color = c.text, fontSize = 28.sp, fontWeight = FontWeight.Bold)
                Text(project.path, color = c.muted, fontSize = 14.sp, modifier = Modifier.padding(top = 4.dp))
            }
        }
        Row(
            modifier = Modifier.padding(bottom = 14.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Symbol(Glyph.STAR, size = 16)
            Text(project.stars.toString(), color = c.muted, fontSize = 13.sp)
            Text("·", color = c.muted)
            Symbol(Glyph.BRANCH, size = 16)
            Text("3", color = c.muted, fontSize = 13.sp)
            Text("·", color = c.muted)
            Symbol(Glyph.ISSUE, size = 16)
            Text(issues.size.toString(), color = c.muted, fontSize = 13.sp)
        }
        // A label's position is the tab index stored in selectedTab; with four issues, index 1
        // reads "Tickets 4".
        val labels = listOf(
            "Aperçu",
            "Tickets ${issues.size}",
            "Revues ${mergeRequests.size}"
        )
        // Writing the chosen index into the shared state is what lets both this header and the
        // caller recompose.
        Segments(
            labels,
            selectedTab.intValue,
            { index -> selectedTab.intValue = index }
        )
        Spacer(Modifier.height(16.dp))
    }
}
