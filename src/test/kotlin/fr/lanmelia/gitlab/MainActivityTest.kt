/*
 * Launches MainActivity under Robolectric and checks the welcome screen, then checks that pressing
 * Commencer leads to the home screen with all four bottom tabs.
 */
package fr.lanmelia.gitlab

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test fun startsOnWelcomeAndCommencerShowsHomeWithTheFourTabs() {
        rule.onNodeWithText("Cypher Git").assertIsDisplayed()
        rule.onNodeWithText("Commencer").performClick()
        rule.onAllNodesWithText("Accueil").assertCountEquals(2) // the title and its tab
        // Each of the other three tab labels must match exactly one node, since onNodeWithText
        // fails on zero or several matches.
        for (tab in listOf("Projets", "Activité", "Réglages")) rule.onNodeWithText(tab).assertIsDisplayed()
    }
}
