/*
 * Launches MainActivity itself through ActivityScenario under an empty Compose rule, so a test can
 * close and relaunch the app and check which settings survive. start() closes any earlier
 * scenario, launches a new one, passes the welcome screen and selects the Réglages tab.
 * Performance.enabled is a flag that outlives each activity; the tests switch it off and @After
 * sets it back to true. Rows near the end of the list are triggered through their semantics click
 * action after scrolling.
 */
package fr.lanmelia.gitlab

import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.core.view.WindowCompat
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Réglages: theme and text size, about and sign out, and the diagnostics group. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * An empty rule attaches to whatever Compose content the scenario's activity shows, which lets
     * one test run several launches.
     */
    @get:Rule val rule = createEmptyComposeRule()
    private val context get() = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Null until start() runs, and set back to null when a test closes the scenario by hand, so
     * start() does not close it a second time.
     */
    private var scenario: ActivityScenario<MainActivity>? = null

    /** Starts the app (again) and opens Réglages. */
    private fun start() {
        scenario?.close()
        scenario = ActivityScenario.launch(MainActivity::class.java)
        rule.onNodeWithText("Commencer").performClick()
        rule.onNode(hasText("Réglages") and isSelectable()).performClick()
    }
    // The rows at the end of the list may sit under the tab bar: they are tapped by their action.
    private fun tapRow(text: String) {
        // Rows further down are not composed until the list scrolls to them, so onNodeWithText
        // would otherwise find nothing.
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text))
        rule.onNodeWithText(text).performSemanticsAction(SemanticsActions.OnClick)
    }
    /**
     * Dismissing with OK brings the settings list back for the next step, and substring = true
     * accepts longer dialog text.
     */
    private fun dialogShows(text: String) {
        rule.onNodeWithText(text, substring = true).assertExists()
        rule.onNodeWithText("OK").performClick()
    }

    @After fun close() {
        scenario?.close()
        // The flag outlives the activity, so a test that switched measurements off would otherwise
        // leave them off for the tests after it.
        Performance.enabled = true
    }

    @Test fun themeAndTextSizeApplyAtOnceAndAreKeptAcrossARestart() {
        start()
        rule.onNodeWithText("Apparence · Système").performClick()
        rule.onNodeWithText("Sombre").performClick()
        rule.waitForIdle()
        scenario!!.onActivity {
            // The dark theme is checked on the window itself: its status bar icons must no longer
            // be set for a light background.
            assertFalse(WindowCompat.getInsetsController(it.window, it.window.decorView).isAppearanceLightStatusBars)
        }
        rule.onNodeWithText("Taille du texte · Standard").performClick()
        rule.onNodeWithText("Grande").performClick()
        // Grande is read back as a font scale of 1.15 from the node's layout density, so the
        // choice is applied to the running UI and not only stored.
        assertEquals(1.15f, rule.onNodeWithText("Taille du texte · Grande").fetchSemanticsNode().layoutInfo.density.fontScale)
        // A fresh activity must show both choices again, read from what the app kept.
        start()
        rule.onNodeWithText("Apparence · Sombre").assertExists()
        rule.onNodeWithText("Taille du texte · Grande").assertExists()
    }

    @Test fun aboutShowsItsTextAndSignOutReturnsToWelcome() {
        start()
        rule.onNodeWithText("À propos").performClick()
        dialogShows("Une interface Android native en Kotlin et Jetpack Compose.")
        rule.onNodeWithText("Se déconnecter").performClick()
        rule.onNodeWithText("Commencer").assertExists()
    }

    @Test fun theMeasurementSwitchIsKeptAndReadBackAtStart() {
        start()
        // Only one toggleable node is on screen here, and measurements start switched on.
        rule.onNode(isToggleable()).assertIsOn()
        tapRow("Mesures techniques")
        assertFalse(Performance.enabled)
        // The choice is written under "enabled" in the "diagnostics" preferences; reading with a
        // default of true means that a missing key would count as on.
        assertFalse(context.getSharedPreferences("diagnostics", Context.MODE_PRIVATE).getBoolean("enabled", true))
        scenario!!.close()
        scenario = null
        // Setting the flag back to true, as a new process would start, means that reading false
        // after the relaunch can only come from the stored preference.
        Performance.enabled = true // as in a new process
        start()
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(isToggleable())
        rule.onNode(isToggleable()).assertIsOff()
        assertFalse(Performance.enabled)
    }

    @Test fun reportPrivacyAndDemoTextsAndTheExportOfTheLatestReport() {
        start()
        tapRow("Rapport de mesure")
        // The report dialog names the current session through Performance.runId.
        dialogShows("Session : " + Performance.runId)
        tapRow("Confidentialité")
        dialogShows("Aucun texte saisi ni contenu d’écran n’est envoyé.")
        tapRow("Démonstration")
        dialogShows("Tous les projets, tickets et échanges sont des exemples.")
        // A known JSON body in the latest-report file, so the export's payload can be compared
        // with it byte for byte.
        File(context.noBackupFilesDir, "performance-latest.json").writeText("{\"kind\":\"sample\"}")
        tapRow("Exporter le rapport")
        scenario!!.onActivity {
            // nextStartedActivity returns and removes the last intent the activity started: a
            // chooser wrapping the actual share intent.
            val chooser = shadowOf(it).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertEquals(Intent.ACTION_SEND, send.action)
            assertEquals("application/json", send.type)
            // The report is sent as the text extra itself, with the JSON type, not as an attached
            // file.
            assertEquals("{\"kind\":\"sample\"}", send.getStringExtra(Intent.EXTRA_TEXT))
        }
    }
}
