/*
 * Opens tickets through MainActivity from the Activity tab and checks what the sheet shows and
 * what its buttons change in the activity's DemoModel. The last two tests skip the UI: they build
 * TicketAction on a fresh DemoModel with a MutableState in place of the sheet's state and call it.
 * In these tests the last argument 0 goes with a comment draft and 1 with the close toggle. Within
 * the sheet, content further down is reached by scrolling the sheet's list before it is checked.
 */
package fr.lanmelia.gitlab

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The ticket sheet through MainActivity, and the comment, toggle and notes rules beneath it. */
@RunWith(RobolectricTestRunner::class)
class TicketSheetTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val model get() = ViewModelProvider(rule.activity)[DemoModel::class.java]
    /**
     * Fixtures are looked up by id, so the titles that open() taps follow the demo data.
     */
    private val issue = DemoData.tickets.first { it.id == "i1" }
    private val merge = DemoData.tickets.first { it.id == "m1" }

    /**
     * As in the navigation tests, every UI test starts past the welcome screen, and let {} keeps
     * the method void.
     */
    @Before fun enter() = rule.onNodeWithText("Commencer").performClick().let {}

    private fun open(title: String) {
        rule.onNode(hasText("Activité") and isSelectable()).performClick()
        rule.onNodeWithText(title).performClick()
    }
    /**
     * The sheet's list is taken as the last scrollable node in the tree, after the screen's own
     * list behind it; substring matching lets headers that carry counts match.
     */
    private fun scrollSheetTo(text: String) =
        rule.onAllNodes(hasScrollToNodeAction()).onLast().performScrollToNode(hasText(text, substring = true))

    @Test fun issueShowsDetailsDescriptionAndSettings() {
        open(issue.title)
        rule.onNodeWithText("Ouvert").assertIsDisplayed()
        rule.onNodeWithText("yvan · il y a 1 j").assertIsDisplayed()
        rule.onNodeWithText("Prochaine version").assertIsDisplayed()
        // The description's section sits below the fold, so scrolling to it checks that it is
        // composed.
        scrollSheetTo("Étapes pour reproduire")
    }

    @Test fun mergeRequestShowsBranchLabelAndDetails() {
        open(merge.title)
        rule.onNodeWithText("fix/restore-scroll → main").assertIsDisplayed()
        scrollSheetTo("DÉTAILS")
        scrollSheetTo("Fichiers modifiés")
    }

    @Test fun diffFilesExpandAndCollapse() {
        open(merge.title)
        rule.onNodeWithText("Modifications").performClick()
        // The changed-lines summary, four added and one removed, shows once the Modifications
        // section is open.
        rule.onNodeWithText("+4 −1").assertIsDisplayed()
        // The first file's diff is shown open, so tapping its name hides its lines, and tapping
        // the second file shows its own.
        rule.onNodeWithText("-     terminal.scrollToBottom()").assertIsDisplayed()
        rule.onNodeWithText("ui/TerminalPosition.kt").performClick()
        rule.onNodeWithText("-     terminal.scrollToBottom()").assertDoesNotExist()
        rule.onNodeWithText("ui/SessionState.kt").performClick()
        rule.onNodeWithText("+     val positions = mutableMapOf<String, Int>()").assertIsDisplayed()
    }

    @Test fun sendingACommentShowsTheNoteAndTheCountFollows() {
        open(issue.title)
        scrollSheetTo("COMMENTAIRES · 1")
        scrollSheetTo("Commentaire")
        // The draft has spaces on both sides, which the stored note must lose.
        rule.onNodeWithText("Commentaire").performTextInput("  Vu aussi  ")
        rule.onNodeWithContentDescription("Envoyer dans la démonstration").performClick()
        // The header's count moves from one to two once the note is added.
        scrollSheetTo("COMMENTAIRES · 2")
        scrollSheetTo("Vu aussi")
        // comments holds only notes added in the app, keyed by ticket id; the ticket's existing
        // note is not in it, which is why the list has one entry.
        assertEquals(listOf(Note("Camille", "Vu aussi")), model.comments[issue.id])
    }

    @Test fun approvingAMergeRequestAndItsButtonDisabledWhileClosed() {
        open(merge.title)
        rule.onNodeWithText("Approuver").performClick()
        rule.onNodeWithText("Approuvée ✓").assertIsDisplayed()
        // approved holds the ids of approved merge requests, here just this one.
        assertEquals(listOf(merge.id), model.approved.toList())
        rule.runOnUiThread { model.closed.add(merge.id) }
        // Once the ticket is in closed, the approved button stays visible but cannot be pressed.
        rule.onNodeWithText("Approuvée ✓").assertIsNotEnabled()
    }

    @Test fun closeThenReopenMovesTheTicketBetweenTheProjectFilters() {
        open(issue.title)
        scrollSheetTo("Fermer")
        rule.onNodeWithText("Fermer").performClick()
        // Closing goes through a confirmation step before the model changes.
        rule.onNodeWithText("Confirmer").performClick()
        assertEquals(listOf(issue.id), model.closed.toList())
        rule.onNode(hasText("Projets") and isSelectable()).performClick()
        rule.onNodeWithText("Cypher Mobile").performClick()
        rule.onNodeWithText("Tickets 1").performClick()
        // A closed ticket leaves the project's open list, leaving it empty, and appears under
        // Fermés.
        rule.onNodeWithText("Rien à afficher").assertIsDisplayed()
        rule.onNodeWithText("Fermés").performClick()
        rule.onNodeWithText(issue.title).performClick()
        scrollSheetTo("Rouvrir")
        rule.onNodeWithText("Rouvrir").performClick()
        rule.onNodeWithText("Confirmer").performClick()
        assertTrue(model.closed.isEmpty())
        // The list is still filtered on Fermés, so the reopened ticket leaves it empty again.
        rule.onNodeWithText("Rien à afficher").assertIsDisplayed()
    }

    @Test fun aDraftIsTrimmedCutTo2000AndABlankOneAddsNothing() {
        val model = DemoModel()
        val draft = mutableStateOf<Any?>("   ")
        // TicketAction is built and then invoked at once; a blank draft adds no entry to comments
        // and is reset to an empty string.
        TicketAction(model, issue, draft, 0)()
        assertEquals(null, model.comments[issue.id])
        assertEquals("", draft.value)
        // Trimming leaves 2500 characters, and the stored note is cut to its first 2000.
        draft.value = "  " + "a".repeat(2500) + "  "
        TicketAction(model, issue, draft, 0)()
        draft.value = " deux "
        TicketAction(model, issue, draft, 0)()
        // notes puts the ticket's existing note first, then the two added ones in order, making
        // three.
        val notes = model.notes(issue)
        assertEquals(3, notes.size)
        assertEquals(2000, notes[1].text.length)
        assertEquals(Note("Camille", "deux"), notes[2])
        assertTrue(notes[0].text.startsWith("Je retrouve"))
        // The merge request has its own first note, so notes keeps each ticket's notes apart.
        assertTrue(model.notes(merge)[0].text.startsWith("La modification"))
    }

    @Test fun theToggleClosesThenReopensAndDisarms() {
        val model = DemoModel()
        val confirming = mutableStateOf<Any?>(true)
        TicketAction(model, issue, confirming, 1)()
        assertEquals(listOf(issue.id), model.closed.toList())
        // With the flag true, the call closes the ticket and resets the flag to false.
        assertEquals(false, confirming.value)
        TicketAction(model, issue, confirming, 1)()
        // A second call takes the ticket back out of closed.
        assertFalse(issue.id in model.closed)
    }
}
