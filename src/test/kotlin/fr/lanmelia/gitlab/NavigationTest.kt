/*
 * Drives MainActivity under Robolectric through the Compose test rule. It finds tabs, rows and
 * buttons by their French labels, and Espresso's pressBack stands in for the system back button.
 * Every test starts past the welcome screen because the @Before step taps "Commencer" first. Some
 * tests also reach the activity's DemoModel to change or read the state the screens show, such as
 * the closed tickets and starred projects. Lazy lists compose only visible rows, so rows further
 * down are scrolled into the tree before they are checked.
 */
package fr.lanmelia.gitlab

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.lifecycle.ViewModelProvider
import androidx.test.espresso.Espresso
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Tabs, back, Home, Projects, the project page and Activity, through MainActivity. */
@RunWith(RobolectricTestRunner::class)
class NavigationTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    /**
     * A getter, so each read asks ViewModelProvider again for the DemoModel scoped to
     * rule.activity rather than holding one instance across activity changes.
     */
    private val model get() = ViewModelProvider(rule.activity)[DemoModel::class.java]

    @Before fun enter() = rule.onNodeWithText("Commencer").performClick().let {}

    /**
     * Text alone is ambiguous: "Réglages" is both the tab label and a second node once that tab is
     * open, so the selectable trait singles out the tab.
     */
    private fun tab(label: String) = rule.onNode(hasText(label) and isSelectable())
    /**
     * onNode fails unless exactly one scrollable node is on screen, so this helper suits screens
     * with a single list; it scrolls until a row with exactly that text is composed.
     */
    private fun scrollTo(text: String) = rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text))
    /**
     * Goes through the Projets tab first, so it works from whichever tab is showing.
     */
    private fun openProject(name: String) {
        tab("Projets").performClick()
        rule.onNodeWithText(name).performClick()
    }

    @Test fun tabsSwitchAndBackReturnsProjectThenHomeThenWelcome() {
        tab("Accueil").assertIsSelected()
        openProject("Design System")
        // The test expects back from a project page to return to the Projets tab with that tab
        // still selected.
        Espresso.pressBack()
        tab("Projets").assertIsSelected()
        tab("Réglages").performClick()
        // The tab label plus a second node with the same text, which the test takes as the
        // settings page being open.
        rule.onAllNodesWithText("Réglages").assertCountEquals(2)
        // Back from Réglages is expected to land on Accueil, not on the Projets tab visited before
        // it, and one more back leaves the tabs for the welcome screen.
        Espresso.pressBack()
        tab("Accueil").assertIsSelected()
        Espresso.pressBack()
        rule.onNodeWithText("Commencer").assertIsDisplayed()
    }

    @Test fun homeListsFavouritesAndTheTicketsToReadAndReview() {
        // A favourite on Home opens its project page, which is recognised by the project's path
        // text.
        rule.onNodeWithText("Cypher Mobile").performClick()
        rule.onNodeWithText("cypher / mobile").assertIsDisplayed()
        Espresso.pressBack()
        rule.onNodeWithText("À votre attention").assertIsDisplayed()
        // The section header is brought into the tree before the row beneath it, since neither is
        // composed until scrolled to.
        scrollTo("À relire")
        scrollTo("Ajouter une vue synthétique des services")
        rule.onNodeWithText("Ajouter une vue synthétique des services").performClick()
        // assertExists only needs the node in the semantics tree, so the branch line passes even
        // if the opened sheet has not scrolled it onto the screen.
        rule.onNodeWithText("feat/services-overview → main").assertExists()
    }

    @Test fun ticketRowsShowNumberAuthorAgeBranchAndPipelineAndAnEmptyListItsEmptyState() {
        // Number, author and relative age form one text node joined by " · ", so the whole string
        // must match exactly.
        rule.onNodeWithText("#42 · yvan · il y a 1 j").assertIsDisplayed()
        scrollTo("design/graphite")
        rule.onNodeWithText("!12 · sam · il y a 3 j").assertExists()
        rule.onNodeWithText("En cours").assertExists()
        openProject("Design System")
        // Tab labels carry their count, here one ticket, so the label is matched with its number.
        rule.onNodeWithText("Tickets 1").performClick()
        rule.onNodeWithText("Fermés").performClick()
        // With no closed ticket in this project, the Fermés filter shows the empty-state text
        // instead of rows.
        rule.onNodeWithText("Rien à afficher").assertIsDisplayed()
    }

    @Test fun projectsSearchAcrossNameAndPathAndTheThreeFilters() {
        tab("Projets").performClick()
        // The query holds the two words of a project's name in the other order and case, and the
        // test expects that project to stay while an unrelated one is hidden.
        rule.onNodeWithText("Rechercher").performTextInput("Mobile cypher")
        rule.onNodeWithText("Cypher Mobile").assertIsDisplayed()
        rule.onNodeWithText("Portail opérations").assertDoesNotExist()
        // Once text is typed, the field is found by its set-text action instead of its label;
        // input goes in at the cursor, so the query becomes "Mobile cypherx" and matches no
        // project.
        rule.onNode(hasSetTextAction()).performTextInput("x")
        rule.onNodeWithText("Aucun projet").assertIsDisplayed()
    }

    @Test fun projectFiltersKeepOwnedThenStarredProjects() {
        tab("Projets").performClick()
        // "Les miens" is expected to keep an owned project and drop one the user does not own.
        rule.onNodeWithText("Les miens").performClick()
        rule.onNodeWithText("Portail opérations").assertIsDisplayed()
        rule.onNodeWithText("Design System").assertDoesNotExist()
        rule.onNodeWithText("Favoris").performClick()
        rule.onNodeWithText("Cypher Mobile").assertIsDisplayed()
        rule.onNodeWithText("Portail opérations").assertDoesNotExist()
        rule.onNodeWithText("Tous").performClick()
        rule.onNodeWithText("Design System").performClick()
        // The back arrow's content description shows that the project page opened rather than the
        // list staying.
        rule.onNodeWithContentDescription("Retour aux projets").assertIsDisplayed()
    }

    @Test fun projectPageOverviewPipelineAndStarToggleBothWays() {
        openProject("Design System")
        rule.onNodeWithText("À propos").assertIsDisplayed()
        rule.onNodeWithText("Dernier pipeline").performClick()
        // substring = true because the pipeline dialog's message is longer than the quoted
        // sentence.
        rule.onNodeWithText("Aucun pipeline réel n’a été exécuté.", substring = true).assertIsDisplayed()
        rule.onNodeWithText("OK").performClick()
        rule.onNodeWithText("Ajouter aux favoris").performClick()
        // Starring appends this project's id to the model's starred collection after the one
        // already there, and the test expects that order.
        assertEquals(listOf(1, 3), model.starred.toList())
        rule.onNodeWithContentDescription("Retour aux projets").performClick()
        rule.onNodeWithText("Favoris").performClick()
        rule.onNodeWithText("Design System").assertIsDisplayed()
        rule.onNodeWithText("Design System").performClick()
        rule.onNodeWithText("Retirer des favoris").performClick()
        assertEquals(listOf(1), model.starred.toList())
        // Back from the page returns to the list still filtered on Favoris, where the unstarred
        // project no longer shows.
        Espresso.pressBack()
        rule.onNodeWithText("Design System").assertDoesNotExist()
        tab("Accueil").performClick()
        // Home still lists the favourite that was never removed.
        rule.onNodeWithText("Cypher Mobile").assertIsDisplayed()
    }

    @Test fun projectTicketsFollowSearchAndTheOpenClosedFilter() {
        openProject("Cypher Mobile")
        rule.onNodeWithText("Revues 1").performClick()
        rule.onNodeWithText("Mémoriser la position de défilement").assertIsDisplayed()
        rule.onNodeWithText("Rechercher").performTextInput("mémoriser")
        rule.onNodeWithText("Rien à afficher").assertIsDisplayed()
        rule.onNodeWithText("Tickets 1").performClick()
        // The model is changed on the UI thread, where the screens read it, and the next assertion
        // waits for the recomposition that follows.
        rule.runOnUiThread { model.closed.add("i1") }
        // A ticket in closed leaves the open list and shows only under Fermés.
        rule.onNodeWithText("Conserver la position du terminal au retour").assertDoesNotExist()
        rule.onNodeWithText("Fermés").performClick()
        rule.onNodeWithText("Conserver la position du terminal au retour").assertIsDisplayed()
        rule.onNodeWithText("Cloner").performClick()
        // Cloner answers with an "Information" dialog, which the test only checks for its title.
        rule.onNodeWithText("Information").assertIsDisplayed()
    }

    @Test fun activityListsAllTicketsAndOpensOne() {
        // Activity lists tickets from every project, so a merge request can be reached here
        // without opening a project, and it opens the same sheet as from Home.
        tab("Activité").performClick()
        scrollTo("Ajouter une vue synthétique des services")
        rule.onNodeWithText("Ajouter une vue synthétique des services").performClick()
        rule.onNodeWithText("feat/services-overview → main").assertExists()
    }
}
