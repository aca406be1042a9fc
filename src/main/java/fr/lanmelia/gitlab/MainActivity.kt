/*
 * Hosts the Compose UI and connects it to performance measurement and stored appearance settings.
 * onCreate samples uptime, initializes Performance and binds it to the window, keeping the
 * returned unbind callback for onDestroy. onStart and onStop report foreground changes. Theme and
 * text size are read from the "appearance" preferences and held in saveable state, and each change
 * coming back from GitApp updates both. exportReport is handed to GitApp as its share action.
 */
package fr.lanmelia.gitlab

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelProvider
import java.io.File

class MainActivity : ComponentActivity() {
  /**
   * Holds the callback returned by Performance.bind in onCreate; onDestroy invokes it once the
   * activity goes away.
   */
  private var unbindMetrics: (() -> Unit)? = null
  /**
   * Registered as a field initializer so registration happens before the activity starts; the
   * result callback is empty because nothing is read back from the chooser.
   */
  private val exportMetrics =
      registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

  override fun onCreate(savedInstanceState: Bundle?) {
    // Sampled before any work so the startup measurement covers super.onCreate().
    val startupUptime = SystemClock.uptimeMillis()
    super.onCreate(savedInstanceState)
    Performance.init(applicationContext)
    unbindMetrics =
        Performance.bind(
            window = window,
            startupUptime = startupUptime,
            recreation = savedInstanceState != null,
        )

    enableEdgeToEdge()

    val model = ViewModelProvider(this).get(DemoModel::class.java)
    val prefs = getSharedPreferences("appearance", Context.MODE_PRIVATE)
    setContent {
      // Preferences only seed the first composition; after that rememberSaveable keeps the value
      // across recreation. 0 follows the system, 1 forces light, 2 forces dark.
      var theme by rememberSaveable { mutableIntStateOf(prefs.getInt("theme", 0)) }
      // Indexes the scale list below: 0 gives 0.9, the default 1 gives 1.0, and 2 gives 1.15.
      var textSize by rememberSaveable { mutableIntStateOf(prefs.getInt("textSize", 1)) }
      val dark =
          when (theme) {
            1 -> false
            2 -> true
            else -> isSystemInDarkTheme()
          }
      val colors = if (dark) Dark else Light
      val density = LocalDensity.current
      // Runs after each successful composition, so bar icons track the theme; in dark mode the
      // light-appearance flags are false.
      SideEffect {
        val window = this@MainActivity.window
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        controller.isAppearanceLightStatusBars = !dark
        controller.isAppearanceLightNavigationBars = !dark
      }
      // Only fontScale changes, so dp sizes stay fixed; a system fontScale of 1.2 with textSize 2
      // gives sp a scale of 1.38.
      CompositionLocalProvider(
          LocalColors provides colors,
          // Scales sp units by the chosen text size.
          LocalDensity provides Density(density.density, density.fontScale * listOf(0.9f, 1f, 1.15f)[textSize])) {
            val scheme =
                (if (dark)
                    darkColorScheme(
                        primary = colors.accent,
                        background = colors.background,
                        surface = colors.surface,
                        onSurface = colors.text,
                    )
                else
                    lightColorScheme(
                        primary = colors.accent,
                        background = colors.background,
                        surface = colors.surface,
                        onSurface = colors.text,
                    ))
            MaterialTheme(colorScheme = scheme) {
                  GitApp(model, theme, textSize, { t ->
                    theme = t
                    // State is set first so the UI recomposes immediately, while apply() persists
                    // the value for the next launch.
                    prefs.edit().putInt("theme", t).apply()
                  }, { s ->
                    textSize = s
                    prefs.edit().putInt("textSize", s).apply()
                  }, ::exportReport)
                }
          }
    }
  }

  /** Shares the latest measurement report, performance-latest.json, through a chooser. */
  private fun exportReport() {
    val report = File(noBackupFilesDir, "performance-latest.json")
    // When no report has been written yet, nothing is launched.
    if (!report.exists()) return
    val send =
        Intent(Intent.ACTION_SEND)
            .setType("application/json")
            .putExtra(Intent.EXTRA_SUBJECT, report.name)
            .putExtra(Intent.EXTRA_TEXT, report.readText())
    exportMetrics.launch(Intent.createChooser(send, "Exporter le rapport"))
  }

  override fun onDestroy() {
    unbindMetrics?.invoke()
    super.onDestroy()
  }

  override fun onStart() {
    super.onStart()
    Performance.foreground(value = true)
  }

  override fun onStop() {
    // Reported before super.onStop(), mirroring onStart, which reports after super.onStart().
    Performance.foreground(value = false)
    super.onStop()
  }
}
